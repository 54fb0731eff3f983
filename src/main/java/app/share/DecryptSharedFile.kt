/*
 * Decrypts one shared file for the share-target screen and reports the outcome by updating the
 * view model's state flow. decrypt runs key-ID extraction and streaming decryption on the IO
 * dispatcher, then checks the signature and builds the decrypting-user info, and finally sets
 * either a DecryptFileResult or an Error action. Each caught exception deletes the scratch cache
 * entry before it is handled.
 */
package app.share

import android.net.Uri
import app.pgp.DecryptAbortException
import app.shared.PgpHelpers
import com.zaldavia.android.R
import crypto.errors.ErrorMessages
import java.io.File
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.withContext

internal class DecryptSharedFile(
    private val viewModel: ShareTargetViewModel,
    private val fileName: String?,
    private val initialState: ShareTargetUiState,
    private val uri: Uri,
) {
    suspend fun decrypt() {
        try {
            val (keyIds, inlineParts) = withContext(Dispatchers.IO) { viewModel.extractKeyIds(initialState) }
            // With neither key IDs nor inline parts there is nothing to decrypt with, so the
            // screen shows an error and decryption is never attempted.
            if (keyIds.isEmpty() && inlineParts.isEmpty()) {
                viewModel.state.update { it.copy(action = ShareAction.Error, errorMessage = PgpHelpers.getInstance().getString(R.string.share_target_decrypt_no_key_pairs)) }
                return
            }

            // Suffixes are stripped in order .pgp, .gpg, .asc, so "notes.txt.gpg" becomes
            // "notes.txt". A null name gives "decrypted_file".
            val baseName = fileName?.removeSuffix(".pgp")?.removeSuffix(".gpg")?.removeSuffix(".asc") ?: "decrypted_file"
            val (outputFile, decryptResult) = withContext(Dispatchers.IO) {
                viewModel.streamDecrypt(baseName, uri, inlineParts, initialState, keyIds)
            }
            val sigStatus = viewModel.verifySignature(
                decryptResult.sigMatchFound,
                decryptResult.sigVerified,
                decryptResult.verificationKeyId,
                decryptResult.signedByUserProfileEmail,
                decryptResult.signedByUserProfileKeyId,
                decryptResult.signedByUserProfileFingerprint,
                decryptResult.verificationPublicKeyRing,
                decryptResult.signerPackets,
                decryptResult.verifyKeyId,
            )
            val decryptingInfo = viewModel.buildSignerInfo(decryptResult.decryptKeyId, keyIds, initialState)
            // signatureNeedsPassphrase is reset to null. The shown name prefers the file name
            // carried in the decrypt result and falls back to baseName when that name is null or
            // blank.
            viewModel.state.update {
                it.copy(
                    action = ShareAction.DecryptFileResult,
                    hasValidSignature = sigStatus.hasValidSignature,
                    signerEmail = sigStatus.signerEmail,
                    signerFingerprint = sigStatus.signerFingerprint,
                    signatureError = sigStatus.signatureError,
                    signatureNeedsPassphrase = null,
                    decryptingUserInfo = decryptingInfo,
                    hasSignaturePackets = sigStatus.hasSignaturePackets,
                    decryptedOutputFile = outputFile,
                    decryptedFileName = decryptResult.fileName?.takeIf { it.isNotBlank() } ?: baseName,
                )
            }
        } catch (_: DecryptAbortException) {
            // An aborted decryption is reported as needing a passphrase.
            cleanScratch()
            viewModel.state.update { it.copy(action = ShareAction.Error, errorMessage = PgpHelpers.getInstance().getString(R.string.share_target_decrypt_passphrase_required)) }
        } catch (e: CancellationException) {
            // This catch sits before the generic Exception catch, so cancellation is rethrown to
            // the coroutine rather than turned into an error state.
            cleanScratch()
            throw e
        } catch (e: Exception) {
            cleanScratch()
            // When ErrorMessages.describe returns null for the exception message, a generic
            // no-input message is used.
            viewModel.state.update {
                it.copy(
                    action = ShareAction.Error,
                    errorMessage = ErrorMessages.describe(e.message) ?: PgpHelpers.getInstance().getString(R.string.share_target_error_no_input)
                )
            }
        }
    }

    // Removes the temporary decryption output; failures are ignored.
    private fun cleanScratch() {
        val context = PgpHelpers.getInstance()
        runCatching {
            // The path is cacheDir/scratch/quick. deleteRecursively removes it whether it is a
            // file or a directory.
            val scratchFile = File(File(context.cacheDir, "scratch"), "quick")
            if (scratchFile.exists()) {
                scratchFile.deleteRecursively()
            }
        }
    }
}
