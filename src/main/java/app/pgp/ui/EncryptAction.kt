/*
 * Runs one encryption request and reports every step through the view model's uiState. run loads
 * recipient and signer keys, unlocks the signing key off the main thread, and then either stops
 * behind a progress dialog or encrypts at once and passes the bytes to applySuccess. Passphrase
 * errors reopen the passphrase field, and any other Throwable clears a scratch directory and shows
 * a message. pendingOutcome and pendingPassphrase on the view model carry state from a deferred
 * call to the later call that completes it.
 */
package app.pgp.ui

import com.zaldavia.android.R
import java.io.File
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.isActive
import kotlinx.coroutines.withContext
import app.pgp.IncorrectSigningKeyPassphraseException
import app.pgp.UnlockPassphraseRequiredException
import app.ui.util.AppHelpers
import app.util2.FileUtils
import app.ui.util.ErrorMessages

/**
 * source is handed to UnlockKeyCoroutine and EncryptPayload, and it is kept as pendingPassphrase
 * when the run is deferred.
 */
class EncryptAction(private val viewModel: EncryptViewModel, private val state: EncryptUiState, private val source: String) {
    suspend fun run(scope: CoroutineScope) {
        val _uiState = viewModel.uiState
        // Clears the earlier error and passphrase text before any work, so a retry never shows
        // stale values.
        _uiState.value = _uiState.value.copy(
            isProcessing = true,
            errorMessage = null,
            passphraseInput = "",
            passwordVisible = false,
        )
        try {
            val (recipientKeys, signerEntities) = viewModel.refreshKeys(state.selectedRecipients)
            // The signing key entity loads only when signing is on and a key is chosen; otherwise
            // null flows into SigningRingLoad and UnlockKeyCoroutine.
            val signingKeyEntity = if (state.signMessage && state.signingKey != null) {
                withContext(Dispatchers.IO) { KeyLoadSuspend(viewModel, state) }
            } else null
            val signerRing = withContext(Dispatchers.IO) {
                SigningRingLoad(signingKeyEntity, viewModel)
            }
            val pqcResult = withContext(Dispatchers.IO) {
                UnlockKeyCoroutine(viewModel, signingKeyEntity, source, null)
            }
            // A post-quantum signing key cannot sign without its composite signing secret.
            if (signingKeyEntity?.algorithm?.isPostQuantum() == true && pqcResult?.signingSecret == null) {
                throw UnlockPassphraseRequiredException()
            }
            // This short-circuits: a non-null pqcResult skips SecretKeyImport entirely.
            val signerUsable = pqcResult != null || withContext(Dispatchers.Default) {
                SecretKeyImport(viewModel, signerRing, state, null)
            }
            // When the signer is not usable this is false, so the code encrypts at once without
            // consulting needsProgress.
            val typicallySlowRecipient = signerUsable && viewModel.pgpFormat.needsProgress(
                recipientKeys, state.recipientSubkeyChoices, signerEntities
            )
            // pendingOutcome is read and then cleared, so it applies to one run only. For example,
            // a slow first call sees null, shows the dialog and returns. If a later call sees
            // false, it encrypts with skippedProgress set.
            val cachedSkip = viewModel.pendingOutcome
            viewModel.pendingOutcome = null
            if (typicallySlowRecipient && cachedSkip == null) {
                // Show the progress dialog first; the passphrase is kept for the deferred run.
                viewModel.pendingPassphrase = source
                viewModel.uiState.value = viewModel.uiState.value.copy(
                    isProcessing = false,
                    passwordVisible = false,
                    progressBytes = 0L,
                    progressTotal = 0L,
                    showProgressDialog = true,
                )
                return
            }
            // skippedProgress is true only when the run is slow and cachedSkip is false;
            // cachedSkip true encrypts with skippedProgress false.
            val skippedProgress = typicallySlowRecipient && cachedSkip == false
            val resultPlain = withContext(Dispatchers.Default) {
                EncryptPayload(
                    viewModel, state, recipientKeys, signerRing, source, signerEntities,
                    pqcResult, skippedProgress
                )
            }
            applySuccess(resultPlain, skippedProgress)
        } catch (e: UnlockPassphraseRequiredException) {
            viewModel.uiState.value = viewModel.uiState.value.copy(
                isProcessing = false,
                errorMessage = null,
                passphraseInput = "",
                passwordVisible = true,
            )
        } catch (e: IncorrectSigningKeyPassphraseException) {
            val current2 = viewModel.uiState.value
            viewModel.uiState.value = current2.copy(
                isProcessing = false,
                errorMessage = AppHelpers.appContext().getString(R.string.encdec_error_incorrect_passphrase_retry),
                passphraseInput = "",
                passwordVisible = true,
            )
        } catch (e: Throwable) {
            val context = AppHelpers.appContext()
            // runCatching keeps a failed cleanup from replacing the original error.
            runCatching {
                val cache = File(context.cacheDir, "scratch")
                val tempDir = File(cache, "encrypt")
                if (tempDir.exists()) FileUtils.deleteRecursively(tempDir)
            }
            // A cancelled scope leaves uiState untouched.
            if (!scope.isActive) return
            val current = viewModel.uiState.value
            // OutOfMemoryError gets the file-too-large text instead of the sanitized exception
            // message.
            val msg = if (e is OutOfMemoryError) {
                AppHelpers.appContext().getString(R.string.encdec_error_file_too_large)
            } else {
                val detail = ErrorMessages.sanitize(e.message)
                // A null sanitized detail is formatted as an empty string.
                AppHelpers.appContext().getString(R.string.encdec_error_encryption_failed_format, detail ?: "")
            }
            viewModel.uiState.value = current.copy(
                isProcessing = false,
                errorMessage = msg,
                progressBytes = 0L,
                progressTotal = 0L,
            )
        }
    }

    private fun applySuccess(resultPlain: ByteArray, skippedProgress: Boolean) {
        // File output keeps the raw bytes, while text output decodes them as UTF-8 and sets
        // outputBytes to null.
        if (!state.outputAsText) {
            viewModel.uiState.value = viewModel.uiState.value.copy(
                outputText = "",
                isProcessing = false,
                passphraseInput = "",
                passwordVisible = false,
                outputFileBaseName = "message",
                outputBytes = resultPlain,
                showTextResult = false,
                showFileResult = true,
                fileSaved = false,
                skippedProgress = skippedProgress,
            )
        } else {
            viewModel.uiState.value = viewModel.uiState.value.copy(
                outputText = String(resultPlain, Charsets.UTF_8),
                isProcessing = false,
                passphraseInput = "",
                passwordVisible = false,
                outputBytes = null,
                showTextResult = true,
                showFileResult = false,
                textCopied = false,
                skippedProgress = skippedProgress,
            )
        }
        // The event is emitted only after uiState holds the finished result.
        viewModel.events.tryEmit(PlainOutput)
    }

}
