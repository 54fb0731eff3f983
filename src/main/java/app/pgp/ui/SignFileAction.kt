/*
 * Creates a detached signature for a file by streaming its content through the composite document
 * signer, using the signing suite and fingerprint from the key info. The signature is
 * ASCII-armoured or binary according to the UI state. When the file cannot be opened, this throws
 * NoSigningKeyException with a localised unreadable-file message.
 */
package app.pgp.ui

import android.net.Uri
import com.zaldavia.android.R
import com.zaldavia.android.crypto.pqc.CompositeDocumentSigner
import com.zaldavia.android.crypto.pqc.CompositeKeyFacade
import app.ui.util.AppHelpers
import app.pgp.NoSigningKeyException

class SignFileAction(
    val fileUri: Uri,
    val signingInfo: CompositeKeyFacade.Info,
    val content: ByteArray,
    val state: EncryptUiState,
) {
    fun run(): ByteArray {
        // Signs the file straight from its content stream.
        var signed: ByteArray? = null
        // A null stream skips the block, so signed stays null.
        AppHelpers.getInstance().contentResolver.openInputStream(fileUri)?.use { stream ->
            signed = CompositeDocumentSigner.signDetachedStream(
                signingInfo.signingSuite, content, signingInfo.signingFingerprint,
                stream, state.signFileArmor,
            )
        }
        // A null result here means the stream could not be opened.
        val bytes = signed
            ?: throw NoSigningKeyException(
                "Signing failed: ${AppHelpers.getInstance()
                    .getString(R.string.sign_verify_error_file_unreadable)}",
            )
        return bytes
    }
}
