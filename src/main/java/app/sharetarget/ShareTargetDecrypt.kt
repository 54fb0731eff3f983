package app.sharetarget

import androidx.lifecycle.viewModelScope
import app.decrypt2.DecryptUiState
import app.decrypt2.PgpOperations
import app.pgp.IncorrectPassphraseException
import app.pgp.KeyNotFoundException
import app.pgp.PassphraseRequiredException
import com.zaldavia.android.R
import com.zaldavia.android.ZaldaViaApp
import crypto.errors.ErrorMessages
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import passphrase.cache.PassphraseCache

/**
 * Decrypts the shared OpenPGP message (text or file) with the key pairs of the keyring, the picked
 * decryption key first, and shows the result through [ShareTargetViewModel.showDecryptResult].
 */
fun ShareTargetViewModel.decrypt() {
    val state = _uiState.value
    val app = ZaldaViaApp.instance
    val bytes = ShareTargetViewModel.contentBytes(state.content)
    // A shared file too large to hold is decrypted from its URI into a file.
    val uri = (state.content as? shareinput.SharedInput)?.uri
    if (bytes == null && uri == null) {
        showError(app.getString(R.string.share_target_error_not_pgp_for_decrypt))
        return
    }
    // The task keeps the typed passphrase while the visible state drops it.
    _uiState.update { it.copy(outputPhase = CoroutinePhase.Processing, signingKeyPassphrase = "", message = null) }
    viewModelScope.launch {
        try {
            val keys = listOfNotNull(state.selectedDecryptKey) +
                state.availableKeyPairs.filter { it.fingerprint != state.selectedDecryptKey?.fingerprint }
            val (rings, _) = withContext(Dispatchers.IO) { ShareTargetViewModel.collectDecryptionKeys(this@decrypt, state) }
            // A typed passphrase, else one still cached for the first key pair.
            val passphrase = state.signingKeyPassphrase.ifEmpty { null }
                ?: keys.firstNotNullOfOrNull { PassphraseCache.getCached(it.fingerprint) } ?: ""
            val sourceName = (state.content as? shareinput.SharedInput)?.fileName
            if (bytes == null) {
                decryptSharedUri(uri!!, sourceName, passphrase, keys, rings)
                return@launch
            }
            val result = withContext(Dispatchers.IO) {
                PgpOperations.decryptBytes(DecryptUiState(passphrase = passphrase), bytes, keys)
            }
            ShareTargetViewModel.showDecryptResult(this@decrypt, result, sourceName, rings, _uiState.value)
        } catch (e: Exception) {
            // A locked key asks for its passphrase and the user tries again.
            if (e is PassphraseRequiredException || e is IncorrectPassphraseException) {
                val resId = if (e is IncorrectPassphraseException) R.string.encdec_error_incorrect_passphrase
                else R.string.share_target_decrypt_passphrase_required
                _uiState.update { it.copy(outputPhase = CoroutinePhase.NeedPassphrase, message = app.getString(resId)) }
                return@launch
            }
            val message = when (e) {
                is KeyNotFoundException -> app.getString(R.string.batch_error_no_matching_key)
                else -> ErrorMessages.humanize(e.message)?.takeIf { it.isNotBlank() }
                    ?: app.getString(R.string.share_target_error_generic_format, app.getString(R.string.share_target_error_unknown_detail))
            }
            showError(message)
        }
    }
}

/**
 * Decrypts the shared file behind [uri] into the scratch folder and shows it as a decrypted file:
 * its embedded name, else the shared name without .pgp/.gpg/.asc, with the signature check.
 */
private suspend fun ShareTargetViewModel.decryptSharedUri(
    uri: android.net.Uri,
    sourceName: String?,
    passphrase: String,
    keys: List<com.zaldavia.android.data.PGPKeyEntity>,
    rings: List<org.bouncycastle.openpgp.PGPSecretKeyRing>,
) {
    val baseName = sourceName?.removeSuffix(".pgp")?.removeSuffix(".gpg")?.removeSuffix(".asc") ?: "decrypted_file"
    val value = DecryptUiState(passphrase = passphrase, fileName = sourceName)
    val result = withContext(Dispatchers.IO) { PgpOperations.decryptUri(value, uri, keys) }
    val output = PgpOperations.decryptTarget(value)
    val signature = verifySignature(
        result.signatureVerified, result.signerKeyID, result.hasSignature, result.compositeInline,
        result.compositeInlineBytes, result.compositeClaimedSignerFp,
        result.signerPrimaryFingerprint ?: result.signingKeyFingerprint, null, null,
    )
    val decryptedBy = ShareTargetViewModel.findDecryptedBy(result.decryptingKeyIdRaw, rings, _uiState.value)
    _uiState.update {
        it.copy(
            outputPhase = CoroutinePhase.DecryptFileResult,
            decryptedFile = output,
            decryptedFileName = result.filename?.takeIf { name -> name.isNotBlank() } ?: baseName,
            signerUserId = signature.signerUserId,
            signerKeyId = signature.signerKeyId,
            signatureDetails = signature.details,
            decryptedBy = decryptedBy,
            signatureVerified = signature.verified,
            signerUnknown = signature.signerUnknown,
        )
    }
}
