/*
 * Runs one encryption request for EncryptViewModel as a single suspend call and drives its uiState
 * from start to finish. It loads recipient and sender keys, then resolves a signing key, its
 * secret ring and its unlock info on the IO dispatcher. It may stop to ask for signing
 * confirmation, and otherwise writes the encrypted output and publishes it. Passphrase exceptions
 * reopen the passphrase prompt, and any other failure clears the scratch directory and reports a
 * message.
 */
package app.pgp.ui

import app.pgp.IncorrectSigningKeyPassphraseException
import app.pgp.UnlockPassphraseRequiredException
import app.pgp.util.ErrorMessages
import com.zaldavia.android.ZaldaViaApp
import com.zaldavia.android.R
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.isActive
import kotlinx.coroutines.withContext
import java.io.File

private class EncryptOperation(
    private val viewModel: EncryptViewModel,
    private val inputSize: Long,
    private val request: EncryptUiState,
    private val fileName: String,
) {
    suspend operator fun invoke(scope: CoroutineScope) {
        val state = viewModel.uiState
        // For example, an inputSize of 3000 gives 4000 + 3000 + 1024 = 8024 as progressTotal.
        state.value = state.value.copy(
            isProcessing = true,
            errorMessage = null,
            signFilePassphrase = "",
            showSignPassphrasePrompt = false,
            progressBytes = 0L,
            // Estimated output size: armored payload plus the input and some headroom.
            progressTotal = 4 * inputSize / 3 + inputSize + 1024,
        )
        try {
            val keyLists = viewModel.refreshKeys(request.selectedRecipients)
            val recipientKeys = keyLists.first
            val senderSecretKeys = keyLists.second
            val signingKey = withContext(Dispatchers.IO) { viewModel.findEncryptionKey(request) }
            val secretRing = withContext(Dispatchers.IO) { viewModel.loadSecretKeyRing(signingKey) }
            val signingInfo = withContext(Dispatchers.IO) { viewModel.loadSigningInfo(signingKey, fileName) }
            // A composite-algorithm signing key with no unlocked secret cannot sign, so the
            // passphrase prompt is raised through the catch below.
            if (signingKey != null && signingKey.algorithm.isComposite() && signingInfo?.signingSecret == null) {
                throw UnlockPassphraseRequiredException()
            }
            // The || short-circuits, so verifySigningKey runs on the Default dispatcher only when
            // no signingInfo was found.
            val hasSinger = signingInfo != null ||
                withContext(Dispatchers.Default) { viewModel.verifySigningKey(secretRing, request) }
            val shouldSign = hasSinger &&
                viewModel.keyValidator.requiresConfirmation(recipientKeys, request.recipientOptions, senderSecretKeys)
            // pendingOutcome is read once and cleared, so each stored outcome applies to a single
            // run.
            val pendingSigned = viewModel.pendingOutcome
            viewModel.pendingOutcome = null
            // On the first run that needs signing, fileName is kept in pendingSecret and the
            // confirmation dialog is shown instead of encrypting; a later run with a stored
            // outcome goes on past this point.
            if (shouldSign && pendingSigned == null) {
                viewModel.pendingSecret = fileName
                state.value = state.value.copy(
                    isProcessing = false,
                    showSignPassphrasePrompt = false,
                    progressBytes = 0L,
                    progressTotal = 0L,
                    showSignConfirmation = true,
                )
                return
            }
            // A null pendingSigned with shouldSign true has already returned above, so reallySign
            // is true only when the stored outcome is exactly false.
            val reallySign = shouldSign && pendingSigned == false
            // The signing key was requested but neither a secret ring nor signing info could be
            // loaded, so the run stops with an error before any output is written.
            if (request.signMessage && request.signingKey != null && secretRing == null && signingInfo == null) {
                state.value = state.value.copy(
                    isProcessing = false,
                    errorMessage = ZaldaViaApp.instance.getString(
                        R.string.encdec_error_bundle_signing_key,
                    ),
                    progressBytes = 0L,
                    progressTotal = 0L,
                )
                return
            }
            val result = withContext(Dispatchers.IO) {
                viewModel.encryptToFile(
                    request = request,
                    recipients = recipientKeys,
                    senders = senderSecretKeys,
                    signingKeyRing = secretRing,
                    signingInfo = signingInfo,
                    signMessage = reallySign,
                    fileName = fileName,
                    inputSize = inputSize,
                )
            }
            state.value = state.value.copy(
                isProcessing = false,
                signFilePassphrase = "",
                showSignPassphrasePrompt = false,
                progressBytes = 0L,
                progressTotal = 0L,
                isSigned = reallySign,
                outputText = result.first,
                encryptedFile = result.second,
                hasResult = true,
            )
            // trySend does not suspend, so the state update above stands even if the event cannot
            // be delivered.
            viewModel.events.trySend(EncryptEvent.PlainOutput)
        } catch (_: UnlockPassphraseRequiredException) {
            state.value = state.value.copy(
                isProcessing = false,
                errorMessage = null,
                signFilePassphrase = "",
                showSignPassphrasePrompt = true,
            )
        } catch (_: IncorrectSigningKeyPassphraseException) {
            state.value = state.value.copy(
                isProcessing = false,
                errorMessage = ZaldaViaApp.instance.getString(
                    R.string.encdec_error_incorrect_passphrase_retry,
                ),
                signFilePassphrase = "",
                showSignPassphrasePrompt = true,
            )
        } catch (t: Throwable) {
            // The scratch directory is cleared before the cancellation check, so partial output is
            // removed even when the scope was cancelled.
            cleanupScratch()
            // A cancelled scope leaves uiState untouched.
            if (!scope.isActive) return
            val message = when (t) {
                is OutOfMemoryError -> ZaldaViaApp.instance
                    .getString(R.string.encdec_error_file_too_large)

                else -> ZaldaViaApp.instance.getString(
                    R.string.encdec_error_encryption_failed_format,
                    ErrorMessages.sanitize(t.message) ?: "",
                )
            }
            state.value = state.value.copy(
                isProcessing = false,
                errorMessage = message,
                progressBytes = 0L,
                progressTotal = 0L,
            )
        }
    }

    /**
     * Deletes cacheDir/scratch/encrypt and its contents. Any exception is swallowed, so a cleanup
     * failure never replaces the error being reported.
     */
    private fun cleanupScratch() {
        val context = ZaldaViaApp.instance
        try {
            val file = File(File(context.cacheDir, "scratch"), "encrypt")
            if (file.exists()) {
                file.deleteRecursively()
            }
        } catch (_: Throwable) {
            // Cleanup is best effort.
        }
    }
}
