/*
 * Returns the body of the share target's sign step as a suspend block for the caller to launch.
 * The block works out the passphrase, then on the IO dispatcher reads the file, unlocks the key
 * through ShareTargetViewModel and builds the armored signature, either with the composite signer
 * or with an OpenPGP generator. The result or the error is written into viewModel._uiState, which
 * is the block's only output.
 */
package signing

import app.bundle.PgpFile
import app.sharetarget.SecretKeyRingState
import app.sharetarget.CoroutinePhase
import app.sharetarget.ShareTargetUiState
import app.sharetarget.ShareTargetViewModel
import com.zaldavia.android.R
import com.zaldavia.android.ZaldaViaApp
import com.zaldavia.android.data.PGPKeyEntity
import java.io.ByteArrayOutputStream
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.withContext
import app.keyring.armoredOutput
import org.bouncycastle.bcpg.ArmoredOutputStream
import org.bouncycastle.openpgp.PGPSignature
import passphrase.cache.PassphraseCache

/**
 * Signs the shared file [input] with [key] (ShareTargetViewModel.sign): an armored detached
 * signature over its bytes (read from its URI when not held), shown as the signature text.
 * The passphrase is the one typed in [state], else the cached one.
 */
fun SignFileCoroutine(
    viewModel: ShareTargetViewModel,
    state: ShareTargetUiState,
    key: PGPKeyEntity,
    input: PgpFile,
    continuation: Any?,
): suspend CoroutineScope.() -> Unit = {
    try {
        // An empty typed passphrase counts as none, so the cached one for the key's fingerprint is
        // tried instead.
        val passphrase = state.signingKeyPassphrase.ifEmpty { null } ?: PassphraseCache.getPassphrase(key.fingerprint)
        val text = withContext(Dispatchers.IO) {
            val data = input.data ?: input.uri?.let { uri ->
                ZaldaViaApp.instance.contentResolver.openInputStream(uri)?.use { it.readBytes() }
            } ?: ByteArray(0)
            // The unlocked state picks the branch below: a composite key state or a secret key
            // ring; any other state throws at the next check.
            val unlocked = ShareTargetViewModel.unlockSigningKey(viewModel, key, passphrase)
            // A composite (ML-DSA) key signs with its unlocked composite secret.
            (unlocked as? app.sharetarget.CompositeKeyState)?.let {
                return@withContext com.zaldavia.android.crypto.pqc.CompositeDocumentSigner.signDetachedArmored(it.info.signingSuite, it.bytes, it.info.signingFingerprint, data)
            }
            val ring = (unlocked as? SecretKeyRingState)?.ring ?: throw app.pgp.NoSigningKeyException(0)
            val secretKey = keys.signingSecretKey(ring) ?: throw app.pgp.NoSigningKeyException(0)
            // BINARY_DOCUMENT signs the bytes exactly as read, with no line-ending
            // canonicalisation.
            val generator = keys.signatureGenerator(secretKey, passphrase, PGPSignature.BINARY_DOCUMENT)
            generator.update(data)
            val out = ByteArrayOutputStream()
            // Closing the armor stream through use finishes the armor before out is read on the
            // next line.
            armoredOutput(out).use { generator.generate().encode(it) }
            String(out.toByteArray(), Charsets.UTF_8)
        }
        viewModel._uiState.update { it.copy(outputPhase = CoroutinePhase.SignResult, signatureText = text, message = null) }
    } catch (e: Exception) {
        // Errors that handlePassphraseError does not claim fall through to the generic error
        // phase.
        if (!ShareTargetViewModel.handlePassphraseError(viewModel, e, state, CoroutinePhase.PickSigner)) {
            // An exception without a message shows its class name instead, such as
            // IllegalStateException.
            val detail = e.message ?: e.javaClass.simpleName
            viewModel._uiState.update {
                it.copy(outputPhase = CoroutinePhase.Error, message = ZaldaViaApp.instance.getString(R.string.share_target_error_generic_format, detail))
            }
        }
    }
}
