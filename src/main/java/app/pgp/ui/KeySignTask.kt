/*
 * Runs one text-signing request against the repository's UI state. It marks signing as started,
 * resolves the key, and takes the passphrase from the caller or else from the cache. It then signs
 * with either the OpenPGP signer or the composite signer, in detached or cleartext form. Success
 * writes the signature as output and emits SignatureCreated, and each known failure sets a prompt
 * or error message in the state.
 */
package app.pgp.ui

import app.errors.ErrorMessages
import passphrase.cache.PassphraseCache
import app.signing.IncorrectPassphraseException
import app.signing.KeyOperationException
import app.pgp.NoSigningKeyException
import app.signing.PassphraseRequiredException
import com.zaldavia.android.ZaldaViaApp
import com.zaldavia.android.R
import com.zaldavia.android.crypto.pqc.CompositeDocumentSigner
import com.zaldavia.android.data.PGPKeyEntity
import org.bouncycastle.openpgp.PGPSecretKeyRing

/**
 * Signs the input text with the chosen key and puts the signature, or the
 * reason it failed, into the UI state.
 */
internal class KeySignTask(
    private val repo: EncryptRepository, private val keyEntity: PGPKeyEntity,
    private val passphrase: String?, private val options: EncryptUiState,
) {
    suspend operator fun invoke() {
        val inputText = options.input
        val p = options.detachedSignature

        // Clears the typed passphrase and any old error before work starts, so a retry begins from
        // a blank prompt.
        repo.uiState.value = repo.uiState.value.copy(
            isSigning = true, errorMessage = null, passphraseInput = "", showPassphrasePrompt = false,
        )
        val resolved = repo.resolveKey(keyEntity, emptyList(), true)
        val fingerprint = resolved.fingerprint
        // An explicit passphrase wins; with none, the cached one for this fingerprint is tried,
        // and the result may still be null.
        val effectivePassphrase = passphrase ?: PassphraseCache.get(fingerprint)
        try {
            val signed = if (!resolved.algorithm.isComposite()) {
                val secretRing: PGPSecretKeyRing = repo.keys.getSecretKeyRing(fingerprint)
                    ?: throw NoSigningKeyException()
                // When p is set, the UTF-8 bytes get a detached signature that is decoded back to
                // a string for display; otherwise the text is wrapped as a cleartext-signed
                // message.
                if (p) {
                    val plaintext = inputText.toByteArray(Charsets.UTF_8)
                    val inline = repo.signer.signDetached(
                        plaintext, secretRing, effectivePassphrase, options.hashAlgorithm,
                    )
                    String(inline, Charsets.UTF_8)
                } else {
                    repo.signer.signCleartext(
                        inputText, secretRing, effectivePassphrase, hashAlgorithm = options.hashAlgorithm,
                    )
                }
            } else {
                // Any unlock failure but an I/O error is reported as a wrong passphrase, which
                // evicts the cached entry and reopens the prompt.
                val info = try {
                    repo.keys.unlockCompositeKey(fingerprint, effectivePassphrase?.toCharArray())
                } catch (e: java.io.IOException) {
                    throw e
                } catch (e: Exception) {
                    throw IncorrectPassphraseException()
                }
                if (info == null) throw NoSigningKeyException()
                // A null signing secret means the key is still locked, so the prompt reopens
                // without an error message.
                val signingSecret = info.signingSecret ?: throw PassphraseRequiredException()
                // Stores any non-null passphrase as soon as unlock succeeds, even an empty one;
                // the later put covers both branches but skips empty strings.
                if (effectivePassphrase != null) {
                    PassphraseCache.put(fingerprint, effectivePassphrase)
                }
                if (p) {
                    CompositeDocumentSigner.signDetachedArmored(
                        info.signingSuite, signingSecret, info.signingFingerprint,
                        inputText.toByteArray(Charsets.UTF_8),
                    )
                } else {
                    CompositeDocumentSigner.signCleartext(
                        info.signingSuite, signingSecret, info.signingFingerprint, inputText,
                    )
                }
            }
            // For the OpenPGP branch this is the only caching, so a passphrase reaches the cache
            // only after a signature was made.
            if (!effectivePassphrase.isNullOrEmpty()) {
                PassphraseCache.put(fingerprint, effectivePassphrase)
            }
            repo.uiState.value = repo.uiState.value.copy(
                output = signed, isSigning = false, passphraseInput = "", showPassphrasePrompt = false,
                outputIsSignature = true, outputIsEncrypted = false, outputIsDecrypted = false,
            )
            repo.events.tryEmit(SignatureCreated)
        } catch (e: PassphraseRequiredException) {
            repo.uiState.value = repo.uiState.value.copy(
                isSigning = false, errorMessage = null, showPassphrasePrompt = true,
            )
        } catch (e: IncorrectPassphraseException) {
            // A rejected passphrase is dropped from the cache so the next attempt does not reuse
            // it, and the prompt reopens with an error.
            PassphraseCache.remove(fingerprint)
            repo.uiState.value = repo.uiState.value.copy(
                isSigning = false,
                errorMessage = ZaldaViaApp.appContext().getString(R.string.encdec_error_incorrect_passphrase),
                showPassphrasePrompt = true,
            )
        } catch (e: KeyOperationException) {
            // Key errors leave the prompt flags as they were and only show a mapped message.
            repo.uiState.value = repo.uiState.value.copy(
                isSigning = false, errorMessage = ErrorMessages.forKeyError(e.message),
            )
        } catch (e: Exception) {
            val context = ZaldaViaApp.appContext()
            val detail = ErrorMessages.describe(e.message)
            // Any other failure gets a generic message, and a null detail is formatted as an empty
            // string.
            repo.uiState.value = repo.uiState.value.copy(
                isSigning = false,
                errorMessage = context.getString(R.string.encdec_error_signing_failed_format, detail ?: ""),
            )
        }
    }
}
