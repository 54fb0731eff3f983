/*
 * Wraps the opened source in a progress stream, so each read checks that the calling coroutine is
 * still active and reports the byte count to the repository. That stream then goes to one of two
 * detached signers, and the signature bytes are returned. The stream is closed when signing ends,
 * whether it succeeds or throws.
 */
package app.pgp.ui

import app.batch.ProgressInputStream
import com.zaldavia.android.crypto.pqc.CompositeDocumentSigner
import com.zaldavia.android.crypto.pqc.CompositeKeyFacade
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.ensureActive
import org.bouncycastle.openpgp.PGPSecretKeyRing

/**
 * Makes a detached signature over the source stream, with the composite key
 * when one is given and with the OpenPGP secret key otherwise.
 */
internal class DetachedSignTask(
    private val source: ActionSource, private val repo: EncryptRepository,
    private val signingInfo: CompositeKeyFacade.Info?,
    private val secretRing: PGPSecretKeyRing?, private val passphrase: String?,
    private val options: EncryptUiState,
) {
    suspend operator fun invoke(scope: CoroutineScope): ByteArray {
        // This is null when the scope has no job, and then the cancellation check does nothing.
        val job = scope.coroutineContext[Job]
        return ProgressInputStream(
            source.open(),
            { job?.ensureActive() },
            { read -> repo.onBytesSigned(read) },
        ).use { input ->
            val info = signingInfo
            if (info != null) {
                // The composite path expects an already unlocked key, because the !! on
                // signingSecret throws if it is absent.
                CompositeDocumentSigner.signDetachedStream(
                    info.signingSuite, info.signingSecret!!, info.signingFingerprint, input, false,
                )
            } else {
                repo.signer.signDetachedStream(
                    input, secretRing!!, passphrase, hashAlgorithm = options.hashAlgorithm,
                )
            }
        }
    }
}
