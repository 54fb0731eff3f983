/*
 * Runs one encrypt-and-sign pass and drives vm.encryptStateFlow through its busy, confirmation,
 * error and finished states. invoke marks the state busy, resolves recipients, then finds, loads
 * and unlocks the signing key on Dispatchers.IO. It may stop early to ask for confirmation,
 * keeping the passphrase in vm.pendingPassphrase, before it calls vm.encryptToFile and publishes
 * the result. Each run reads and clears vm.pendingConfirmation. Failures become state: a crypto
 * failure reopens the passphrase dialog, a bad key does the same with a retry message, and any
 * other throwable clears the scratch cache and shows an error.
 */
package app.decrypt2

import app.pgp.CryptoFailureException
import app.pgp.InvalidKeyException2
import crypto.errors.ErrorMessages
import com.zaldavia.android.ZaldaViaApp
import com.zaldavia.android.R
import java.io.File
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.isActive
import kotlinx.coroutines.withContext

/**
 * Holds the inputs for a single run; invoke reads and writes the view model's state and its
 * pending confirmation and passphrase fields.
 */
internal class MutationSlot(
    private val vm: DecryptViewModel,
    private val inputSize: Long,
    private val initialState: BundleSummaryState,
    private val passphrase: String,
) {

    suspend operator fun invoke(scope: CoroutineScope) {
        // Worked example: with integer division, a 3000-byte input sets totalBytes to 4000 + 3000
        // + 1024 = 8024.
        val stateFlow = vm.encryptStateFlow
        // Expected output size: base64 expansion of the input plus the input itself and some header room
        stateFlow.value = stateFlow.value.copy(
            isBusy = true,
            errorMessage = null,
            showPassphraseDialog = false,
            progressBytes = 0L,
            totalBytes = 4 * inputSize / 3 + inputSize + 1024
        )
        try {
            val (keys, recipients) = vm.resolveRecipients(initialState.selectedRecipientIds)
            val signingKey = withContext(Dispatchers.IO) { vm.findSigningKey(initialState) }
            val secretKeyRing = withContext(Dispatchers.IO) { vm.loadSecretKeyRing(signingKey) }
            val unlocked = withContext(Dispatchers.IO) { vm.unlockSigningKey(signingKey, passphrase) }

            if (signingKey != null) {
                // If a composite-algorithm key unlocks without a signing secret, the run is thrown
                // to the CryptoFailureException handler, which reopens the passphrase dialog.
                if (signingKey.algorithm.isComposite() && unlocked?.signingSecret == null) {
                    throw CryptoFailureException()
                }
            }

            // A confirmation is only ever required when the signing key was unlocked.
            val needsConfirmation = if (unlocked != null) {
                vm.keyRingParser.requiresConfirmation(keys, initialState.recipientKeyMap, recipients)
            } else {
                false
            }

            // The user's answer to the confirmation is consumed once
            val confirmation = vm.pendingConfirmation
            // The field is cleared even when no confirmation is needed, so an answer is never
            // carried over to a later run.
            vm.pendingConfirmation = null

            // Stops before encrypting and keeps the passphrase, so the run can be repeated once
            // the user answers.
            if (needsConfirmation && confirmation == null) {
                vm.pendingPassphrase = passphrase
                stateFlow.value = stateFlow.value.copy(
                    isBusy = false,
                    showPassphraseDialog = false,
                    progressBytes = 0L,
                    totalBytes = 0L,
                    showConfirmation = true
                )
                return
            }

            // Only an explicit false answer to a required confirmation counts as declined; it is
            // passed to encryptToFile and stored in the state.
            val declined = needsConfirmation && confirmation == false

            if (initialState.signEnabled) {
                // Fails only when a signing key ID was chosen but neither its secret key ring nor
                // an unlocked key could be obtained.
                if (initialState.signingKeyId != null && secretKeyRing == null && unlocked == null) {
                    stateFlow.value = stateFlow.value.copy(
                        isBusy = false,
                        errorMessage = ZaldaViaApp.appContext()
                            .getString(R.string.encdec_error_bundle_signing_key),
                        progressBytes = 0L,
                        totalBytes = 0L
                    )
                    return
                }
            }

            val (outputName, outputFile) = withContext(Dispatchers.IO) {
                vm.encryptToFile(
                    inputSize,
                    initialState,
                    keys,
                    secretKeyRing,
                    passphrase,
                    recipients,
                    unlocked,
                    declined
                )
            }
            stateFlow.value = stateFlow.value.copy(
                isBusy = false,
                passphraseInput = "",
                showPassphraseDialog = false,
                progressBytes = 0L,
                totalBytes = 0L,
                confirmationDeclined = declined,
                outputName = outputName as String,
                outputFile = outputFile as File,
                finished = true
            )
            // trySend does not suspend; if the channel cannot take the event, it is dropped and
            // the state still shows finished.
            vm.events.trySend(EncryptionCompleted)
        } catch (e: CryptoFailureException) {
            // No error text here; the reopened dialog is the only signal.
            stateFlow.value = stateFlow.value.copy(
                isBusy = false,
                errorMessage = null,
                passphraseInput = "",
                showPassphraseDialog = true
            )
        } catch (e: InvalidKeyException2) {
            stateFlow.value = stateFlow.value.copy(
                isBusy = false,
                errorMessage = ZaldaViaApp.appContext()
                    .getString(R.string.encdec_error_incorrect_passphrase_retry),
                passphraseInput = "",
                showPassphraseDialog = true
            )
        } catch (e: Throwable) {
            val context = ZaldaViaApp.appContext()
            // Wrapped so that a failed cleanup cannot replace the original error.
            runCatching {
                val scratch = File(File(context.cacheDir, "scratch"), "encrypt")
                if (scratch.exists()) scratch.deleteRecursively()
            }
            // A cancelled scope leaves the state untouched.
            if (!scope.isActive) return

            // Running out of memory gets a file-too-large message; any other failure is formatted
            // with ErrorMessages.userMessage, or an empty string when that returns null.
            val message = if (e is OutOfMemoryError) {
                ZaldaViaApp.appContext().getString(R.string.encdec_error_file_too_large)
            } else {
                ZaldaViaApp.appContext().getString(
                    R.string.encdec_error_encryption_failed_format,
                    ErrorMessages.userMessage(e.message) ?: ""
                )
            }
            stateFlow.value = stateFlow.value.copy(
                isBusy = false,
                errorMessage = message,
                progressBytes = 0L,
                totalBytes = 0L
            )
        }
    }
}
