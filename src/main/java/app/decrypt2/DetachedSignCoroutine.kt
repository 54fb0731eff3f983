/*
 * Builds a detached signature over an attachment's bytes by reading them through a
 * ProgressInputStream. That stream is given a predicate built from the caller's Job and a progress
 * target built from the view model. A composite key is signed through CompositeDocumentSigner, and
 * otherwise the signature comes from the secret key ring and passphrase through the view model's
 * default format.
 */
package app.decrypt2

import com.zaldavia.android.crypto.pqc.CompositeDocumentSigner
import com.zaldavia.android.crypto.pqc.CompositeKeyFacade
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import org.bouncycastle.openpgp.PGPSecretKeyRing
import app.batchsave.ProgressInputStream

suspend fun CoroutineScope.detachedSignCoroutine(
    attachment: Attachment,
    viewModel: DecryptViewModel,
    compositeInfo: CompositeKeyFacade.Info?,
    keyRing: PGPSecretKeyRing?,
    passphrase: String,
    state: BundleSummaryState
): ByteArray {
    return ProgressInputStream(
            attachment.openStream(),
            NotCancelledPredicate(coroutineContext[Job], 1),
            DetachedSignCoroutinePQC3(viewModel, 2)
    ).use { inputStream ->

        // Composite keys sign with their own signer; other keys use the secret key ring.
        if (compositeInfo != null) {
            CompositeDocumentSigner.signDetachedStream(
                    compositeInfo.signingSuite,
                    compositeInfo.signingSecret!!,
                    compositeInfo.signingFingerprint, inputStream, false)
        } else {
            viewModel.defaultFormat.signStream(
                    inputStream, keyRing!!, passphrase,
                    selectEncoding = state.selectedSigningKeyId)
        }
    }
}
