/*
 * Holds one pairing of a signature with its data for verification, along with an optional problem,
 * a result and a running flag.
 */
package app.pgp.ui

import android.net.Uri
import app.pgp.FileRequest

data class VerifyPairRow(
    val signatureName: String?,
    val signatureBytes: ByteArray?,
    val dataName: String?,
    val dataUri: Uri?,
    val problem: VerifyStatus? = null,
    val result: FileRequest? = null,
    val running: Boolean = false,
)
