/*
 * Verifies a signed document on the Default dispatcher and publishes the outcome into the view
 * model's decrypt state. First it sets loading and clears any old error, then it stores the
 * plaintext and the verification details.
 */
package app.decrypt2

import app.pgp.SignedMessage
import app.pgp.UnknownSigner
import com.zaldavia.android.crypto.pqc.CompositeDocumentVerifier
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal class SignedDocumentLoader(
    private val viewModel: DecryptViewModel,
    private val documentBytes: ByteArray,
) {
    suspend operator fun invoke() {
        viewModel.decryptState.value = viewModel.decryptState.value.copy(
            isLoading = true,
            errorMessage = null,
        )
        val keys = viewModel.loadKeysForInput()
        val graded = withContext(Dispatchers.Default) {
            PageVerifyCoroutine(keys, documentBytes)
        }
        // If verification returns no content, the body is read from the document itself, and a
        // null result here leaves the plaintext empty.
        val rawBody = graded.content ?: CompositeDocumentVerifier.inlineContent(documentBytes)
        val bodyText = rawBody?.let { String(it, Charsets.UTF_8) }
        val result = DecryptViewModel.buildVerificationResult(graded, keys, bodyText)
        // isSigned is true only for a SignedMessage, and the claimed fingerprint is set only for
        // an UnknownSigner; otherwise it is null.
        viewModel.decryptState.value = viewModel.decryptState.value.copy(
            isLoading = false,
            plaintext = bodyText.orEmpty(),
            verificationResult = viewModel.resolveCertificate(result),
            isSigned = result is SignedMessage,
            claimedVerificationFingerprint = (result as? UnknownSigner)
                ?.claimedFingerprint,
        )
    }
}
