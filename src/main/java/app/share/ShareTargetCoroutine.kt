/*
 * Holds suspend helpers for the share flow: encrypting a payload into a ShareTargetViewModel's
 * state, sending a request tagged with a sequence number, and certifying a key through KeyManager.
 * encryptPayload prepares recipients on Dispatchers.IO and encrypts on Dispatchers.Default. It
 * then writes either a file result or a text result into uiState. Failures other than cancellation
 * become an Error phase with a formatted message.
 */
package app.share

import app.keys3.KeyManager
import app.keys3.KeyNotFoundException
import app.pgp.CertificationSpec
import app.pgp.KeyCertificationException
import app.share.request.RequestSender
import app.datastore.SequencedVersionedItem
import app.share.sync.ShareSender
import app.shared.PgpHelpers
import com.zaldavia.android.R
import crypto.errors.ErrorMessages
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.withContext
import kotlin.jvm.internal.Ref

class ShareTargetCoroutine {
    suspend fun encryptPayload(viewModel: ShareTargetViewModel, stateOrList: ShareViewState, payload: ByteArray, text: String?, extra: String?, generateSignature: Boolean) {
        val state = stateOrList
        try {
            val processedInput = withContext(Dispatchers.IO) {
                viewModel.prepareRecipients(state)
            }
            // A non-null result is an error message about the recipients, and it stops the flow
            // before any encryption.
            val progress = viewModel.getRecipientError(state, processedInput)
            if (progress != null) {
                viewModel.uiState.update { it.copy(phase = SharePhase.Error, errorMessage = progress) }
                return
            }
            val targetError = withContext(Dispatchers.Default) {
                ShareCryptorHelper.encrypt(payload, processedInput, text, generateSignature)
            }
            // The same flag given to encrypt picks the output: when true, the bytes and the name
            // passed as extra are stored as a file result; otherwise the bytes are decoded as
            // UTF-8 text.
            if (generateSignature) {
                viewModel.uiState.update { it.copy(phase = SharePhase.EncryptFileResult, encryptedFileBytes = targetError, encryptedFileName = extra) }
            } else {
                viewModel.uiState.update { it.copy(phase = SharePhase.EncryptResult, outputText = String(targetError, Charsets.UTF_8)) }
            }
        } catch (e: CancellationException) {
            // Rethrowing lets coroutine cancellation propagate instead of being shown to the user
            // as an error.
            throw e
        } catch (p3: Throwable) {
            viewModel.uiState.update {
                val shared = PgpHelpers.getInstance()
                // The exception's simple class name is used when no friendly message is available
                // for it.
                val obj = ErrorMessages.friendlyMessage(p3.message) ?: p3.javaClass.simpleName
                it.copy(phase = SharePhase.Error, errorMessage = shared.getString(R.string.share_target_error_generic_format, obj))
            }
        }
    }
    suspend fun sendSequenced(ref: Ref.IntRef, sender: ShareSender, target: String?, secureFile: Boolean, reqSender: RequestSender) {
        // incrementAndGet on the shared counter gives each send a new number, which is also
        // written into ref for the caller to read.
        ref.element = sender.sequencer().state.counter.incrementAndGet()
        reqSender.send(target)
        if (secureFile) {
            // Only secure files are queued; a null target hashes to 0 through Kotlin's nullable
            // hashCode.
            sender.pending.enqueue(SequencedVersionedItem(target, target.hashCode(), ref.element))
        }
    }
    suspend fun certifyWithUserIds(keysManager: KeyManager, targetFp: String, certifierFp: String, currentSpecs: List<CertificationSpec>, newUserIds: List<String>, fromShare: Boolean) {
        val dao = keysManager.keyDao
        // A fingerprint with no stored key ring fails with KeyNotFoundException.
        val targetKeyRing = dao.getByFingerprint(targetFp) ?: throw KeyNotFoundException(targetFp, 1)
        if (!keysManager.isPublicKeyImportable(targetKeyRing)) {
            throw KeyCertificationException("This key cannot be certified here")
        }
        val findPublicKeyRing = keysManager.findPublicKeyRing(targetFp) ?: throw KeyCertificationException("This key cannot be certified here")
        val certifierKeyRing = keysManager.findPublicKeyRing(certifierFp) ?: throw KeyCertificationException("This key cannot certify other keys")
        // Each existing spec must verify against the certifier's and the target's public keys; one
        // failure aborts before anything is written.
        if (!currentSpecs.isEmpty()) {
            for (spec in currentSpecs) {
                val value = certifierKeyRing.getPublicKey()
                if (!keysManager.verifyCertification(spec, value, findPublicKeyRing.getPublicKey())) {
                    throw KeyCertificationException("This key cannot certify other keys")
                }
            }
        }
        // This point is reached only after every check passes; the stored ring is then updated
        // with the certifier key, specs, new user IDs and the fromShare flag.
        keysManager.updateKeyRing(targetKeyRing, findPublicKeyRing, certifierKeyRing.getPublicKey(), currentSpecs, newUserIds, fromShare)
    }
}
