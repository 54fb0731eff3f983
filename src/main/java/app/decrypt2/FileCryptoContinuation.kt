/*
 * Runs one encryption attempt, for either in-memory bytes or a picked file, and moves the encrypt
 * state flow from loading to a result or an error. It first prunes the recipient keys, then loads
 * the signing key, the secret key ring and the composite signing info on the IO dispatcher. It
 * then decides whether composite signing applies, and may stop early to prompt the user for a sign
 * choice. The sign choice is consumed from the repository and the passphrase is parked there
 * before that prompt. Each outcome ends in a single state copy, and a success also sends
 * OperationDone.
 */
package app.decrypt2

import android.content.Context
import android.net.Uri
import app.pgp.CryptoFailureException
import app.pgp.InvalidKeyException2
import com.zaldavia.android.R
import com.zaldavia.android.crypto.pqc.CompositeKeyFacade
import com.zaldavia.android.crypto.pqc.CompositeSignSuite
import com.zaldavia.android.data.PGPKeyEntity
import crypto.errors.ErrorMessages
import app.shared.PgpHelpers
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.isActive
import kotlinx.coroutines.withContext
import java.io.File
import org.bouncycastle.openpgp.PGPSecretKeyRing

/** Coroutine body that encrypts either the given in-memory bytes or the
 *  selected file (optionally signing it) and publishes the outcome to the
 *  encrypt state. */
internal class FileCryptoContinuation(
    private val repository: EncDecViewModel,
    private val uri: Uri?,
    private val uiState: EncryptUiState,
    private val passphrase: String?,
    private val keyBytes: ByteArray?,
) {
    /**
     * The scope is used only after a failure, to check whether the work was cancelled before an
     * error state is published.
     */
    suspend operator fun invoke(scope: CoroutineScope) {
        val stateFlow = repository.encryptState
        // Switch to the loading state; the progress total is only known when a
        // file was picked.
        val loadingFileUri = uri
        // The progress total is the picked file's size, or 0 when the size is unknown or bytes are
        // encrypted instead. For example, a 5_000_000-byte file gives a total of 5_000_000.
        val loadingFileSize = if (loadingFileUri != null) {
            uiState.selectedFileSize ?: 0L
        } else {
            0L
        }
        stateFlow.value = stateFlow.value.copy(
            isLoading = true,
            error = null,
            showPassphraseError = false,
            loadingProgressBytes = 0L,
            loadingFileSize = loadingFileSize,
        )
        try {
            val selectedRecipients = uiState.selectedRecipients
            val (prunedEncryptionKeys, prunedSigningKeys) =
                repository.pruneBatchKeys(selectedRecipients)

            // A signing key is loaded only when signing is requested and a signing key is
            // selected; otherwise signing is off for this attempt.
            val signingKey: PGPKeyEntity? = if (uiState.signMessage && uiState.signingKey != null) {
                kotlinx.coroutines.withContext(Dispatchers.IO) {
                    repository.loadSigningKey(uiState)
                }
            } else {
                null
            }

            val secretKeyRing: PGPSecretKeyRing? =
                kotlinx.coroutines.withContext(Dispatchers.IO) {
                    repository.loadSecretKeyRing(signingKey)
                }

            val compositeSigningInfo: CompositeKeyFacade.Info? =
                kotlinx.coroutines.withContext(Dispatchers.IO) {
                    PassphraseLoader(
                        signingKey, passphrase, repository,
                    ).invoke()
                }
            // A composite signing key whose signing secret could not be
            // unlocked means the passphrase was wrong.
            if (signingKey != null && signingKey.algorithm.isComposite() && compositeSigningInfo?.signingSecret == null) {
                // Throwing here skips all encryption and lands in the CryptoFailureException
                // handler, which clears the passphrase and shows the passphrase error.
                throw CryptoFailureException()
            }

            // Composite signing applies only when composite info was unlocked and the parser
            // reports that the chosen keys need a sign choice.
            val useCompositeSigning = compositeSigningInfo != null &&
                    repository.keyRingParser.requiresSignChoice(
                        prunedEncryptionKeys,
                        uiState.recipientSubkeyOptions,
                        prunedSigningKeys,
                    )

            // Consume the user's one-shot sign choice.
            val fileSignChoice = repository.showSignFileObleZa
            // The stored choice is reset before any branch runs, so a choice applies to exactly
            // one attempt and later attempts ask again.
            repository.showSignFileObleZa = null

            // With no choice yet, the method returns without encrypting and clears loading. The
            // passphrase is kept in pendingPassphrase so the attempt can be repeated once the
            // prompt is answered.
            if (useCompositeSigning && fileSignChoice == null) {
                // No choice made yet: keep the passphrase and ask the user first.
                repository.pendingPassphrase = passphrase
                stateFlow.value = stateFlow.value.copy(
                    isLoading = false,
                    showPassphraseError = false,
                    loadingProgressBytes = 0L,
                    loadingFileSize = 0L,
                    showSignChoicePrompt = true,
                )
                return
            }
            // Signing is skipped only on an explicit false choice. For example,
            // useCompositeSigning true with choice true signs, with choice false skips, and
            // useCompositeSigning false never skips.
            val skipCompositeSignature = useCompositeSigning && fileSignChoice == false

            // The bytes path runs on the Default dispatcher, and the file path below runs only
            // when no bytes were given. Exactly one of the two results is therefore non-null on
            // success.
            val encryptedBytes: ByteArray? = if (keyBytes != null) {
                withContext(Dispatchers.Default) {
                    CryptoRunTask(
                        repository = repository,
                        keyBytes = keyBytes,
                        prunedEncryptionKeys = prunedEncryptionKeys,
                        secretKeyRing = secretKeyRing,
                        passphrase = passphrase,
                        uiState = uiState,
                        prunedSigningKeys = prunedSigningKeys,
                        compositeSigningInfo = compositeSigningInfo,
                        skipCompositeSignature = skipCompositeSignature,
                    ).invoke()
                }
            } else {
                null
            }

            val encryptedFile: File? = if (keyBytes == null) {
                // When no bytes are given, a picked file is required; a null uri throws here and
                // is reported by the general Throwable handler.
                val sourceUri = uri!!
                // The output name appends .gpg, so "report.pdf" becomes "report.pdf.gpg" and a
                // missing name becomes "file.gpg".
                val outputName = (uiState.selectedFileName ?: "file") + ".gpg"
                val signingSuiteForFile: CompositeSignSuite? = compositeSigningInfo?.signingSuite
                val signingSecretForFile = compositeSigningInfo?.signingSecret
                val signingFingerprintForFile = compositeSigningInfo?.signingFingerprint
                // The second-to-last flag is the inverse of skipCompositeSignature, so the file is
                // signed with the composite suite unless the user declined.
                repository.encryptFileToDisk(
                    sourceUri,
                    outputName,
                    prunedEncryptionKeys,
                    secretKeyRing,
                    passphrase,
                    uiState.selectedFileName,
                    null,
                    uiState.selectedFileLastModified,
                    prunedSigningKeys,
                    uiState.selectedFileSize ?: 0L,
                    signingSuiteForFile,
                    signingSecretForFile,
                    signingFingerprintForFile,
                    !skipCompositeSignature,
                    uiState.recipientSubkeyOptions,
                )
            } else {
                null
            }

            // Commit the result and clear the loading state in one transition.
            stateFlow.value = stateFlow.value.copy(
                isLoading = false,
                passphrase = "",
                showPassphraseError = false,
                encryptedBytes = encryptedBytes,
                encryptedFile = encryptedFile,
                loadingProgressBytes = 0L,
                loadingFileSize = 0L,
                encryptionSucceeded = true,
                resultDismissed = false,
                compositeSignatureSkipped = skipCompositeSignature,
            )
            // trySend does not suspend, so the success state above is already committed whether or
            // not the event is delivered.
            repository.events.trySend(OperationDone)
        } catch (_: InvalidKeyException2) {
            // Passphrase rejected: clear it and ask for it again.
            val errorState = stateFlow.value.copy(
                isLoading = false,
                error = PgpHelpers.getInstance()
                    .getString(R.string.encdec_error_incorrect_passphrase_retry),
                passphrase = "",
                showPassphraseError = true,
            )
            // A rejected passphrase clears the field and sets the passphrase error flag, so the UI
            // asks for it again.
            stateFlow.value = errorState
        } catch (_: CryptoFailureException) {
            // Signing secret could not be unlocked: clear the passphrase and
            // show the retry message only if one was entered.
            val errorState = stateFlow.value.copy(
                isLoading = false,
                error = if (passphrase.isNullOrEmpty()) {
                    // With no passphrase entered, no message is shown and only the passphrase
                    // error flag is raised.
                    null
                } else {
                    PgpHelpers.getInstance()
                        .getString(R.string.encdec_error_incorrect_passphrase_retry)
                },
                passphrase = "",
                showPassphraseError = true,
                loadingProgressBytes = 0L,
                loadingFileSize = 0L,
            )
            stateFlow.value = errorState
        } catch (e: Throwable) {
            // Remove leftover scratch output.
            val context: Context = PgpHelpers.getInstance()
            // Cleanup runs inside runCatching so that a failed delete cannot replace the original
            // error.
            runCatching {
                File(File(context.cacheDir, "scratch"), "encrypt")
                    .takeIf { it.exists() }?.deleteRecursively()
            }

            // Cancellation also reaches this handler as a Throwable. If the scope is no longer
            // active, no error state is published.
            if (!scope.isActive) return

            val logicalError = stateFlow.value
            // Running out of memory is reported as a file-too-large message; every other failure
            // is formatted with its sanitized message, or an empty string when there is none.
            val errorMessage = if (e is OutOfMemoryError) {
                PgpHelpers.getInstance()
                    .getString(R.string.encdec_error_file_too_large)
            } else {
                PgpHelpers.getInstance().getString(
                    R.string.encdec_error_encryption_failed_format,
                    ErrorMessages.sanitize(e.message) ?: ""
                )
            }
            // The error is published on the latest state value, so fields changed during the
            // attempt are kept while loading and progress are reset.
            stateFlow.value = logicalError.copy(
                isLoading = false,
                error = errorMessage,
                loadingProgressBytes = 0L,
                loadingFileSize = 0L,
            )
        }
    }
}
