/*
 * Produces a detached signature for a file that is read through the content resolver. The key's
 * suite and fingerprint come from keyInfo, the secret bytes come from data, and the armor flag
 * comes from the encrypt state.
 */
package app.decrypt2

import android.net.Uri

import com.zaldavia.android.R
import com.zaldavia.android.crypto.pqc.CompositeDocumentSigner
import com.zaldavia.android.crypto.pqc.CompositeKeyFacade

import app.pgp.MissingKeyException
import app.shared.PgpHelpers

/**
 * Signs the file behind [fileUri] with the signing key in [keyInfo] and returns the detached signature bytes.
 */
class SignFileJob(
    private val fileUri: Uri,
    private val keyInfo: CompositeKeyFacade.Info,
    private val data: ByteArray,
    private val state: EncryptUiState
) {
    /**
     * The stream is closed by use once signing returns or throws. A null stream leaves signed
     * null, and that is reported as MissingKeyException carrying the unreadable-file message.
     */
    suspend fun run(): ByteArray =
        PgpHelpers.getInstance().contentResolver.openInputStream(fileUri).use { input ->
            val signed = input?.let {
                CompositeDocumentSigner.signDetachedStream(
                    signingSuite = keyInfo.signingSuite,
                    signingSecret = data,
                    fingerprintHex = keyInfo.signingFingerprint,
                    data = it,
                    armor = state.signFileArmor
                )
            }
            signed ?: throw MissingKeyException("Signing failed: ${PgpHelpers.getInstance().getString(R.string.sign_verify_error_file_unreadable)}")
        }
}
