/*
 * Builds the coroutine body that encrypts either in-memory bytes or the file behind a Uri, and
 * moves the view model's uiStateFlow through the processing, confirmation, passphrase-prompt,
 * result and error states. Recipients are resolved first, then the signer key, its secret ring and
 * any composite signing material. Next it decides whether the user must confirm signing, and only
 * then calls encryptBytes or encryptToFile. It shares pendingConfirmation and pendingPassphrase
 * with the view model, so a second run can pick up the user's answer. Thrown exceptions become a
 * reopened passphrase dialog or an error message.
 */
package app.pgp.ui

import android.net.Uri
import app.pgp.crypto.PassphraseRequiredException
import app.pgp.crypto.WrongPassphraseException
import app.pgp.util.ErrorSanitizer
import com.zaldavia.android.ZaldaViaApp
import com.zaldavia.android.R
import com.zaldavia.android.crypto.pqc.CompositeKeyFacade
import com.zaldavia.android.data.PGPKeyEntity
import java.io.File
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.isActive
import kotlinx.coroutines.withContext
import org.bouncycastle.openpgp.PGPSecretKeyRing

// Encrypts either the in-memory input or the file behind [uri] and publishes the outcome to the UI state.
internal fun encryptFileTask(
    viewModel: EncryptDecryptViewModel,
    uri: Uri?,
    snapshot: EncryptDecryptUiState,
    passphrase: String?,
    inputBytes: ByteArray?,
): suspend CoroutineScope.() -> Unit = scope@{
    val uiState = viewModel.uiStateFlow
    // Progress has a total only for a Uri with a known size; in-memory input or an unknown size
    // gives a total of 0.
    val fileSize = snapshot.fileSize
    uiState.value = uiState.value.copy(
        isProcessing = true,
        errorMessage = null,
        passphrase = "",
        showPassphraseDialog = false,
        progressBytes = 0L,
        progressTotal = if (uri != null && fileSize != null) fileSize else 0L,
    )
    try {
        val (recipients, extraKeys) = viewModel.resolveRecipients(snapshot.recipientIds)
        val signer: PGPKeyEntity? =
            if (snapshot.signEnabled && snapshot.signerKeyId != null) {
                // The signer is loaded only when signing is enabled and a signer id is set;
                // otherwise null is passed on to the ring and composite lookups.
                withContext(Dispatchers.IO) { viewModel.loadSignerKey(snapshot) }
            } else {
                null
            }
        val secretRing: PGPSecretKeyRing? =
            withContext(Dispatchers.IO) { viewModel.readSecretKeyRing(signer) }
        val compositeInfo: CompositeKeyFacade.Info? =
            withContext(Dispatchers.IO) { viewModel.unlockCompositeSigner(signer, passphrase) }
        // A composite signer can only be used once its signing secret has been unlocked.
        if (signer != null && signer.algorithm.isComposite() && compositeInfo?.signingSecret == null) {
            throw PassphraseRequiredException()
        }
        // With no composite info and a failing checkSigner, no confirmation is asked; otherwise
        // the signing policy weighs the recipients, their trust and the extra keys.
        val needsConfirmation =
            if (compositeInfo == null &&
                !withContext(Dispatchers.Default) { viewModel.checkSigner(secretRing, snapshot) }
            ) {
                false
            } else {
                viewModel.signingPolicy.needsConfirmation(recipients, snapshot.recipientTrust, extraKeys)
            }
        // The stored answer is taken and cleared at once, so one answer applies to exactly one
        // run; null means the user has not been asked yet.
        val confirmation = viewModel.pendingConfirmation
        viewModel.pendingConfirmation = null
        if (needsConfirmation && confirmation == null) {
            // Ask the user first; the passphrase is kept for the next attempt.
            viewModel.pendingPassphrase = passphrase
            uiState.value = uiState.value.copy(
                isProcessing = false,
                showPassphraseDialog = false,
                progressBytes = 0L,
                progressTotal = 0L,
                showSigningConfirmation = true,
            )
            return@scope
        }
        // Signing is skipped only when confirmation was needed and the answer was false;
        // needs=true with answer=true signs, and needs=false always signs.
        val skipSignature = needsConfirmation && confirmation == false
        // Non-null inputBytes selects the in-memory path on the Default dispatcher and leaves
        // outputFile null; otherwise the file path runs and uri must be non-null.
        val encryptedBytes: ByteArray? =
            if (inputBytes != null) {
                withContext(Dispatchers.Default) {
                    viewModel.encryptBytes(
                        inputBytes,
                        recipients,
                        secretRing,
                        passphrase,
                        snapshot,
                        extraKeys,
                        compositeInfo,
                        skipSignature,
                    )
                }
            } else {
                null
            }
        val outputFile: File? =
            if (inputBytes != null) {
                null
            } else {
                // A name of "report.pdf" gives "report.pdf.gpg", and a missing name gives
                // "file.gpg".
                val outputName = (snapshot.fileName ?: "file") + ".gpg"
                viewModel.encryptToFile(
                    uri!!,
                    outputName,
                    recipients,
                    secretRing,
                    passphrase,
                    snapshot.fileName,
                    null,
                    snapshot.sourceLastModified,
                    extraKeys,
                    fileSize ?: 0L,
                    compositeInfo?.signingSuite,
                    compositeInfo?.signingSecret,
                    compositeInfo?.signingFingerprint,
                    !skipSignature,
                    snapshot.recipientTrust,
                )
            }
        uiState.value = uiState.value.copy(
            isProcessing = false,
            passphrase = "",
            showPassphraseDialog = false,
            encryptedBytes = encryptedBytes,
            encryptedFile = outputFile,
            progressBytes = 0L,
            progressTotal = 0L,
            showEncryptResult = true,
            showDecryptResult = false,
            signatureSkipped = skipSignature,
        )
        // tryEmit signals completion without suspending, after the result state is already
        // published.
        viewModel.events.tryEmit(EncryptionFinished)
    } catch (e: PassphraseRequiredException) {
        // A non-empty passphrase means the supplied one was rejected, so a retry message is shown;
        // with no passphrase, the dialog opens without an error.
        val message =
            if (!passphrase.isNullOrEmpty()) {
                ZaldaViaApp.appContext.getString(R.string.encdec_error_incorrect_passphrase_retry)
            } else {
                null
            }
        uiState.value = uiState.value.copy(
            isProcessing = false,
            errorMessage = message,
            passphrase = "",
            showPassphraseDialog = true,
            progressBytes = 0L,
            progressTotal = 0L,
        )
    } catch (e: WrongPassphraseException) {
        // The retry message is always shown here and the dialog reopens, while the progress fields
        // keep their current values.
        uiState.value = uiState.value.copy(
            isProcessing = false,
            errorMessage = ZaldaViaApp.appContext.getString(R.string.encdec_error_incorrect_passphrase_retry),
            passphrase = "",
            showPassphraseDialog = true,
        )
    } catch (e: Throwable) {
        val context = ZaldaViaApp.appContext
        // Drop partial output left in the scratch area.
        runCatching {
            // runCatching keeps a failed cleanup from replacing the original error being reported.
            val scratchDir = File(File(context.cacheDir, "scratch"), "encrypt")
            if (scratchDir.exists()) {
                scratchDir.deleteRecursively()
            }
        }
        // A cancelled coroutine also lands in this handler, so it returns here without writing any
        // error to the UI state.
        if (!isActive) {
            return@scope
        }
        val current = uiState.value
        val message =
            if (e is OutOfMemoryError) {
                ZaldaViaApp.appContext.getString(R.string.encdec_error_file_too_large)
            } else {
                ZaldaViaApp.appContext.getString(
                    R.string.encdec_error_encryption_failed_format,
                    ErrorSanitizer.sanitize(e.message) ?: "",
                )
            }
        uiState.value = current.copy(
            isProcessing = false,
            errorMessage = message,
            progressBytes = 0L,
            progressTotal = 0L,
        )
    }
}
