/*
 * Encryption runs as one pass through the view model, and every UI change is written back into its
 * encrypt state flow. The signing key, then the secret key ring, then the composite unlock are
 * loaded on the IO dispatcher, in that order, because each later step takes the signing key. The
 * confirmation answer is read from and cleared in the view model's shared pendingConfirmation
 * field. A run that needs confirmation but has no answer stops early and shows the prompt; a later
 * run with an answer carries on. Each failure becomes a passphrase dialog or an error message
 * rather than a thrown exception.
 */
package app.decrypt2

import com.zaldavia.android.ZaldaViaApp
import com.zaldavia.android.R
import com.zaldavia.android.crypto.pqc.CompositeKeyFacade
import com.zaldavia.android.data.PGPKeyEntity
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.currentCoroutineContext
import kotlinx.coroutines.isActive
import kotlinx.coroutines.withContext
import app.pgp.MissingSigningSecretException
import app.pgp.WrongPassphraseException
import org.bouncycastle.openpgp.PGPSecretKeyRing
import crypto.errors.ErrorMessages

/**
 * Runs one encryption job: resolves the recipient keys and the optional signing
 * key, asks for recipient confirmation when required, encrypts off the main
 * thread and publishes the result or the failure to the encrypt UI state.
 */
internal class EncryptDecryptJob(
    private val viewModel: EncDecViewModel,
    private val uiState: EncryptUiState,
    private val filename: String
) {
    internal suspend fun run() {
        val viewModel = this.viewModel
        val stateFlow = viewModel._encryptUiState
        // Clearing errorText and the dialog first keeps messages from an earlier attempt from
        // showing during this one.
        stateFlow.value = stateFlow.value.copy(
            isProcessing = true,
            errorText = null,
            showSigningPassphraseDialog = false
        )
        try {
            val pruned = viewModel.pruneBatchKeys(uiState.selectedRecipients)
            val batchKeys = pruned.first
            val fileKeysData = pruned.second
            // The signing key is looked up only when signing is on and a key id is chosen;
            // otherwise null is passed to both loaders below.
            val signingKey: PGPKeyEntity? = if (uiState.signEnabled && uiState.signingKeyId != null) {
                withContext(Dispatchers.IO) { viewModel.loadSigningKey(uiState) }
            } else {
                null
            }
            val secretKeyRing: PGPSecretKeyRing? = withContext(Dispatchers.IO) {
                viewModel.loadSecretKeyRing(signingKey)
            }
            val info: CompositeKeyFacade.Info? = withContext(Dispatchers.IO) {
                viewModel.unlockCompositeKey(signingKey, filename)
            }
            // A composite signing key cannot sign without its unlocked signing secret.
            if (signingKey != null && signingKey.algorithm.isComposite && info?.signingSecret == null) {
                throw MissingSigningSecretException()
            }
            // With no unlocked composite info, confirmation is never requested, whatever the
            // recipient policy says.
            val needsConfirmation = info != null &&
                viewModel.recipientPolicy.requiresConfirmation(batchKeys, uiState.recipientStatuses, fileKeysData)
            // Answer to an earlier confirmation prompt; it is consumed by this run.
            val confirmation = viewModel.pendingConfirmation
            // The stored answer is cleared before it is checked, so it applies to this run only
            // and never to a later encryption.
            viewModel.pendingConfirmation = null
            // Example: the first run needs confirmation with no stored answer, so it shows the
            // prompt and returns. A rerun with the answer true encrypts with confirmationDeclined
            // false. A rerun with false still encrypts, but with confirmationDeclined true.
            if (needsConfirmation && confirmation == null) {
                viewModel.pendingPassphrase = filename
                stateFlow.value = stateFlow.value.copy(
                    isProcessing = false,
                    showSigningPassphraseDialog = false,
                    progressBytes = 0L,
                    progressTotal = 0L,
                    showRecipientConfirmation = true
                )
                return
            }
            val confirmationDeclined = needsConfirmation && confirmation == false
            // Encryption runs on the Default dispatcher, which is meant for CPU-bound work, while
            // the key loading above uses IO.
            val encryptedBytes: ByteArray = withContext(Dispatchers.Default) {
                viewModel.encryptPayload(
                    uiState, batchKeys, secretKeyRing, filename, fileKeysData, info, confirmationDeclined
                )
            }
            if (!uiState.asciiArmor) {
                // Binary output is kept as bytes; the text field stays empty.
                stateFlow.value = stateFlow.value.copy(
                    outputText = "",
                    isProcessing = false,
                    signingPassphrase = "",
                    showSigningPassphraseDialog = false,
                    outputFileName = "message",
                    processedBytes = encryptedBytes,
                    hasTextOutput = false,
                    hasBinaryOutput = true,
                    binaryOutputSaved = false,
                    confirmationDeclined = confirmationDeclined
                )
            } else {
                // Armored output is ASCII, so decoding it as UTF-8 keeps it intact, and
                // processedBytes is set to null so no earlier binary output remains.
                stateFlow.value = stateFlow.value.copy(
                    outputText = String(encryptedBytes, Charsets.UTF_8),
                    isProcessing = false,
                    signingPassphrase = "",
                    showSigningPassphraseDialog = false,
                    processedBytes = null,
                    hasTextOutput = true,
                    hasBinaryOutput = false,
                    textOutputCopied = false,
                    confirmationDeclined = confirmationDeclined
                )
            }
            // The event is sent only after the final state is written, so anything reacting to it
            // sees the output.
            viewModel.encryptEvents.tryEmit(EncryptionCompleted)
        } catch (e: MissingSigningSecretException) {
            // The composite key has no signing secret, so the passphrase dialog opens without an
            // error message.
            stateFlow.value = stateFlow.value.copy(
                isProcessing = false,
                errorText = null,
                signingPassphrase = "",
                showSigningPassphraseDialog = true
            )
        } catch (e: WrongPassphraseException) {
            // The entered passphrase is cleared and the dialog reopens with a retry message.
            stateFlow.value = stateFlow.value.copy(
                isProcessing = false,
                errorText = ZaldaViaApp.appContext.getString(R.string.encdec_error_incorrect_passphrase_retry),
                signingPassphrase = "",
                showSigningPassphraseDialog = true
            )
        } catch (error: Throwable) {
            cleanupScratch()
            // Cancellation is also caught here as a Throwable; a cancelled job returns without
            // posting an error message.
            if (!currentCoroutineContext().isActive) return
            emitEncryptFailure(error)
        }
    }

    /**
     * OutOfMemoryError gets the file-too-large text. Any other error's message is sanitized and
     * put into the format string, and a null result becomes an empty string.
     */
    private fun emitEncryptFailure(error: Throwable?) {
        val stateFlow = viewModel._encryptUiState
        val currentState = stateFlow.value
        val errMsg = if (error is OutOfMemoryError) {
            ZaldaViaApp.appContext
                .getString(R.string.encdec_error_file_too_large)
        } else {
            val safe = ErrorMessages.sanitize(error?.message)
            ZaldaViaApp.appContext
                .getString(R.string.encdec_error_encryption_failed_format, safe ?: "")
        }
        stateFlow.value = currentState.copy(
            isProcessing = false,
            errorText = errMsg,
            progressBytes = 0L,
            progressTotal = 0L
        )
    }

    /**
     * Deletes cacheDir/scratch/encrypt. runCatching swallows any failure here, so cleanup cannot
     * replace the original error.
     */
    private fun cleanupScratch() {
        val context = ZaldaViaApp.appContext
        runCatching {
            val scratchDir = File(File(context.cacheDir, "scratch"), "encrypt")
            if (scratchDir.exists()) scratchDir.deleteRecursively()
        }
    }
}
