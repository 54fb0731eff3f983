/*
 * Signs one file with the key in entity and publishes the outcome to viewModel.encryptState. run
 * picks one of two paths, based on whether the key's algorithm is composite. A composite key is
 * loaded as CompositeKeyFacade.Info through PgpToolsSignableKey and signed by
 * CompositeFileSignJob. Any other key is loaded as a PGPSecretKeyRing through
 * CardKeyDetailfetchFileJob and signed by KeyRingFileSignJob. In both paths the two steps run one
 * after the other on Dispatchers.IO, because the signing step needs the loaded key. On success,
 * and on each caught exception, a single state copy sets signingFile to false and stores either
 * the signature or an error string.
 */
package app.decrypt2

import android.net.Uri
import app.pgp.CryptoFailureException
import app.pgp.InvalidKeyException2
import app.pgp.MissingKeyException
import app.shared.KeyRingFileSignJob
import app.shared.PgpHelpers
import com.zaldavia.android.R
import com.zaldavia.android.crypto.pqc.CompositeKeyFacade
import com.zaldavia.android.data.PGPKeyEntity
import crypto.errors.ErrorMessages
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import org.bouncycastle.openpgp.PGPSecretKeyRing

/**
 * Signs the file at [fileUri] with [entity] and stores the signature, or an error message,
 * in the view model's state.
 */
internal class FileSignJob(
    private val entity: PGPKeyEntity,
    private val fileState: EncryptUiState,
    private val viewModel: DecryptViewModel,
    private val fileUri: Uri,
) {

    /**
     * Nothing is returned: callers learn the result only by reading encryptState, which holds
     * either signFileResult or an error.
     */
    suspend fun run() {
        try {
            val resultBytes: ByteArray
            if (entity.algorithm.isComposite()) {
                // The block's result is cast to CompositeKeyFacade.Info?. A null info, or one
                // whose signingSecret is null, becomes InvalidKeyException2, which the first catch
                // turns into the passphrase-required message.
                val info = withContext(
                    Dispatchers.IO,
                    (PgpToolsSignableKey(
                        viewModel,
                        entity,
                        fileState,
                        null,
                    ) as suspend CoroutineScope.() -> Any?),
                ) as CompositeKeyFacade.Info?
                val signingSecret = info?.signingSecret ?: throw InvalidKeyException2()
                resultBytes = withContext(
                    Dispatchers.IO,
                    (CompositeFileSignJob(
                        fileUri,
                        info,
                        signingSecret,
                        fileState,
                        null,
                    ) as suspend CoroutineScope.() -> Any?),
                ) as ByteArray
            } else {
                // A null key ring is turned into MissingKeyException(0) here, so the signing step
                // never receives a missing key.
                val keyRing = withContext(
                    Dispatchers.IO,
                    (CardKeyDetailfetchFileJob(
                        viewModel,
                        entity,
                        null,
                        5,
                    ) as suspend CoroutineScope.() -> Any?),
                ) as PGPSecretKeyRing?
                    ?: throw MissingKeyException(0)
                resultBytes = withContext(
                    Dispatchers.IO,
                    (KeyRingFileSignJob(
                        fileUri,
                        viewModel,
                        keyRing,
                        fileState,
                        null,
                        5,
                    ) as suspend CoroutineScope.() -> Any?),
                ) as ByteArray
            }
            // The output name is the sign file name plus an extension: ".asc" when armor is on,
            // ".sig" when it is off. For example, "report.pdf" with armor on gives
            // "report.pdf.asc", and a null name with armor off gives "file.sig".
            val extension = if (fileState.signFileArmor) ".asc" else ".sig"
            val outputName = (fileState.signFileName ?: "file") + extension
            val encryptState = viewModel.encryptState
            // The result bytes, the output name, the emptied passphrase, the cleared error and
            // signingFile = false are all written in one assignment, so observers see a single
            // combined update.
            encryptState.value = encryptState.value.copy(
                error = null,
                signFilePassphrase = "",
                signFileResult = resultBytes,
                signFileResultName = outputName,
                signingFile = false,
            )
        } catch (e: InvalidKeyException2) {
            val encryptState = viewModel.encryptState
            encryptState.value = encryptState.value.copy(
                error = PgpHelpers.getInstance()
                    .getString(R.string.sign_file_error_passphrase_required),
                signingFile = false,
            )
        } catch (e: CryptoFailureException) {
            // A CryptoFailureException is always reported as an incorrect passphrase, whatever its
            // own message says.
            val encryptState = viewModel.encryptState
            encryptState.value = encryptState.value.copy(
                error = PgpHelpers.getInstance()
                    .getString(R.string.encdec_error_incorrect_passphrase),
                signingFile = false,
            )
        } catch (e: Exception) {
            // The catches are tried in order, so the two specific cases above must stay before
            // this general one. When ErrorMessages.messageFor returns null for e.message, the
            // exception's simple class name fills the format instead, e.g.
            // "IllegalStateException".
            val encryptState = viewModel.encryptState
            val value = encryptState.value
            val pgpHelpers = PgpHelpers.getInstance()
            val message = ErrorMessages.messageFor(e.message)
            encryptState.value = value.copy(
                error = pgpHelpers.getString(
                    R.string.sign_file_error_failed_format,
                    message ?: e.javaClass.simpleName,
                ),
                signingFile = false,
            )
        }
    }
}
