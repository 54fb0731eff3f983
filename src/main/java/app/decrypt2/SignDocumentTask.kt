/*
 * Signs the request's input text with the resolved key and puts the armored result into the
 * encrypt state. The result is either a cleartext-signed message or a detached armored signature.
 * run first marks the state as processing and resolves the signing key through the view model.
 * Non-composite keys are then signed with the view model's OpenPGP signer, and composite keys with
 * CompositeDocumentSigner. Each failure type maps to its own UI state. InvalidKeyException2
 * reopens the passphrase dialog with no error, CryptoFailureException clears the cached passphrase
 * and shows an incorrect-passphrase error, and other exceptions only set an error message.
 */
package app.decrypt2

import app.pgp.CryptoFailureException
import app.pgp.InvalidKeyException2
import app.pgp.MissingKeyException
import app.pgp.PgpException
import app.shared.PgpHelpers
import com.zaldavia.android.R
import com.zaldavia.android.crypto.pqc.CompositeDocumentSigner
import com.zaldavia.android.data.PGPKeyEntity
import crypto.errors.ErrorMessages
import passphrase.PassphraseCache

/**
 * Sign the inline input as an inline signed message (cleartext) or as an armored detached
 * signature. On success the armored result becomes the output text.
 */
internal class SignDocumentTask(
    private val viewModel: DecryptViewModel,
    private val keyEntity: PGPKeyEntity,
    private val passphrase: String?,
    private val request: EncryptUiState,
) {
    suspend fun run() {
        val asDetached = request.detachedSignature
        val input = request.inputText
        // Clearing errorMessage and hiding the dialog first lets a retry from the passphrase
        // dialog start from a clean state.
        viewModel._encryptState.value =
            viewModel._encryptState.value.copy(
                isProcessing = true,
                errorMessage = null,
                showSignPassphraseDialog = false,
            )
        val resolved =
            try {
                // A resolution failure returns early, before any passphrase is looked up, so the
                // cache is neither read nor changed.
                viewModel.resolveSigningKey(keyEntity, emptyList(), promptIfLegacy = true)
            } catch (e: Exception) {
                showSigningFailed(e)
                return
            }
        val identity = resolved.fingerprint
        // An explicit passphrase takes precedence; otherwise the cached one for this fingerprint
        // is used, and it may still be null.
        val passphraseChars = passphrase ?: PassphraseCache.getPassphrase(identity)
        try {
            val armored: String =
                if (!resolved.algorithm.isComposite()) {
                    // Non-composite key: sign with its OpenPGP secret key ring.
                    val privateRing =
                        viewModel.repository.getSecretKeyRing(identity)
                            ?: throw MissingKeyException()
                    val signer = viewModel.pgpSigner
                    // Detached mode signs the UTF-8 bytes of the input and decodes the returned
                    // armored bytes back to text as UTF-8.
                    if (asDetached) {
                        signer
                            .signBinary(
                                input.toByteArray(Charsets.UTF_8),
                                privateRing,
                                passphraseChars,
                                request.selectedSigningKeyId,
                            ).toString(Charsets.UTF_8)
                    } else {
                        signer.signClearText(
                            input,
                            privateRing,
                            passphraseChars,
                            request.selectedSigningKeyId,
                        )
                    }
                } else {
                    // Any failure to open the composite key is reported as a wrong passphrase.
                    val parsed =
                        try {
                            // Any exception while opening the key becomes CryptoFailureException;
                            // the elvis sits outside the try, so a null result stays a
                            // MissingKeyException.
                            viewModel.repository.parseCompositeKey(identity, passphraseChars?.toCharArray())
                        } catch (_: Exception) {
                            throw CryptoFailureException()
                        } ?: throw MissingKeyException()
                    // A key without a signing secret raises InvalidKeyException2, which reopens
                    // the passphrase dialog.
                    val secret = parsed.signingSecret ?: throw InvalidKeyException2()
                    if (passphraseChars != null) {
                        // Here the passphrase is cached as soon as the key opens, before signing,
                        // and an empty one is cached too, unlike the check after signing.
                        PassphraseCache.put(identity, passphraseChars)
                    }
                    if (asDetached) {
                        CompositeDocumentSigner.signDetachedArmored(
                            parsed.signingSuite,
                            secret,
                            parsed.signingFingerprint,
                            input.toByteArray(Charsets.UTF_8),
                        )
                    } else {
                        CompositeDocumentSigner.signCleartext(
                            parsed.signingSuite,
                            secret,
                            parsed.signingFingerprint,
                            input,
                        )
                    }
                }
            // Only a non-empty passphrase is cached, and only after signing has returned.
            if (!passphraseChars.isNullOrEmpty()) {
                PassphraseCache.put(identity, passphraseChars)
            }
            // The result is marked as text output, not file or binary, and the dialog's passphrase
            // input is cleared.
            viewModel._encryptState.value =
                viewModel._encryptState.value.copy(
                    outputText = armored,
                    isProcessing = false,
                    signPassphraseInput = "",
                    showSignPassphraseDialog = false,
                    showOutput = true,
                    outputIsFile = false,
                    outputIsBinary = false,
                )
            // SignatureCreated is emitted only after the output state has been set.
            viewModel._events.f(SignatureCreated)
        } catch (_: InvalidKeyException2) {
            viewModel._encryptState.value =
                viewModel._encryptState.value.copy(
                    isProcessing = false,
                    errorMessage = null,
                    showSignPassphraseDialog = true,
                )
        } catch (_: CryptoFailureException) {
            // Removing the cached passphrase stops the next attempt from silently reusing the
            // rejected one.
            PassphraseCache.remove(identity)
            viewModel._encryptState.value =
                viewModel._encryptState.value.copy(
                    isProcessing = false,
                    errorMessage = PgpHelpers.appContext().getString(R.string.encdec_error_incorrect_passphrase),
                    showSignPassphraseDialog = true,
                )
        } catch (e: PgpException) {
            // Other PGP errors show a described message but leave the dialog visibility unchanged.
            viewModel._encryptState.value =
                viewModel._encryptState.value.copy(
                    isProcessing = false,
                    errorMessage = ErrorMessages.describeFailure(e.message),
                )
        } catch (e: Exception) {
            // Any remaining exception falls back to the generic signing-failed message.
            showSigningFailed(e)
        }
    }

    /**
     * The format argument is ErrorMessages.describe(e.message), with a null description replaced
     * by an empty string.
     */
    private fun showSigningFailed(e: Exception) {
        viewModel._encryptState.value =
            viewModel._encryptState.value.copy(
                isProcessing = false,
                errorMessage =
                    PgpHelpers.appContext().getString(
                        R.string.encdec_error_signing_failed_format,
                        ErrorMessages.describe(e.message) ?: "",
                    ),
            )
    }
}
