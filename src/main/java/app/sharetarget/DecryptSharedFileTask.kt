/*
 * Decrypts a shared file in the background and publishes the outcome to the view model's uiState.
 * Key pairs are loaded on the IO dispatcher, and if none exist the state becomes an error and
 * nothing is decrypted. Otherwise the stream is decrypted on IO into an output file. The signature
 * result is checked, signer labels are built, and a single state update publishes the file result.
 * Any failure first deletes the scratch cache directory. A missing passphrase and other exceptions
 * become error states, while cancellation is rethrown.
 */
package app.sharetarget

import android.net.Uri
import com.zaldavia.android.ZaldaViaApp
import com.zaldavia.android.R
import errors.ErrorMessages
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.withContext
import app.pgp.PassphraseRequiredException
import java.io.File

private suspend fun ShareTargetViewModel.decryptSharedFile(
    displayName: String?,
    fileUri: Uri,
    keyData: ShareTargetUiState,
) {
    val appContext = ZaldaViaApp.getInstance()
    try {
        // Load data off the main thread
        val (keyPairs, cryptoKeyPairs) = withContext(Dispatchers.IO) {
            loadKeyPairsAndCryptoKeys(keyData)
        }

        // Only when both lists are empty; one kind of key is enough to attempt decryption.
        if (keyPairs.isEmpty() && cryptoKeyPairs.isEmpty()) {
            uiState.update {
                it.copy(
                    dataSourceState = DataSourceState.Error,
                    errorMessage = appContext.getString(R.string.share_target_decrypt_no_key_pairs),
                )
            }
            return
        }

        // Each suffix is stripped at most once, in order .pgp, .gpg, .asc, so "a.asc.gpg" becomes
        // "a.asc" and then "a". A null name yields "decrypted_file".
        val baseName = displayName?.let {
            it.removeSuffix(".pgp").removeSuffix(".gpg").removeSuffix(".asc")
        } ?: "decrypted_file"

        val (outputFile, streamResult) = withContext(Dispatchers.IO) {
            decryptStream(baseName, fileUri, keyPairs, cryptoKeyPairs, keyData)
        }

        // Check the signature of the decrypted stream
        val verifiedKey = verifySignature(
            streamResult.signatureVerified,
            streamResult.signerKeyId,
            streamResult.hasSignature,
            streamResult.compositeInline,
            streamResult.compositeInlineBytes,
            streamResult.compositeClaimedSignerFp,
            streamResult.signerPrimaryFingerprint,
            streamResult.compositeStreamed,
            streamResult.signingKeyFingerprint,
        )

        val defaultKeyIdText = buildSignerLabel(streamResult.decryptingKeyIdRaw, keyPairs, keyData)
        // A blank embedded file name falls back to the shared file's name
        val decryptedName = streamResult.filename?.takeIf { it.isNotBlank() } ?: baseName

        uiState.update {
            // decryptedText is cleared so a text result cannot be shown alongside the file result.
            it.copy(
                dataSourceState = DataSourceState.DecryptFileResult,
                decryptedText = null,
                decryptedFile = outputFile,
                decryptedFileName = decryptedName,
                signerName = verifiedKey.signerName,
                defaultSignerFingerprint = defaultKeyIdText,
                decryptedBy = verifiedKey.keyLine,
                signatureStatus = verifiedKey.status,
                signatureValid = verifiedKey.isValid,
                signerDetails = verifiedKey.details,
            )
        }
    } catch (e: PassphraseRequiredException) {
        uiState.clearScratch(appContext)
        uiState.update {
            it.copy(
                dataSourceState = DataSourceState.Error,
                errorMessage = appContext.getString(R.string.share_target_decrypt_passphrase_required),
            )
        }
    } catch (e: CancellationException) {
        // This catch comes before the generic Exception catch so coroutine cancellation propagates
        // instead of becoming an error state, with scratch files still removed.
        uiState.clearScratch(appContext)
        throw e
    } catch (e: Exception) {
        uiState.clearScratch(appContext)
        // When describe yields null, a generic localized message is used instead.
        val errorMsg = ErrorMessages.describe(e.message)
            ?: appContext.getString(R.string.share_target_error_no_input)
        uiState.update {
            it.copy(
                dataSourceState = DataSourceState.Error,
                errorMessage = errorMsg,
            )
        }
    }
}

private fun MutableStateFlow<ShareTargetUiState>.clearScratch(appContext: ZaldaViaApp?) {
    // Cleanup failures are swallowed so the caller's error-state update still runs.
    runCatching {
        val scratch = File(appContext!!.cacheDir, "scratch/quick")
        if (scratch.exists()) scratch.deleteRecursively()
    }
}
