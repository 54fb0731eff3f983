package app.pgp.ui

import android.net.Uri

import app.ui.util.AppHelpers
import com.zaldavia.android.R

import java.io.ByteArrayInputStream
import java.io.IOException
import java.io.InputStream

/**
 * A file attachment, backed either by in-memory data or by a content URI.
 */
class Attachment(
    /** Filename of the [Attachment]. */
    val name: String?,
    /** Content type of the [Attachment]. */
    val contentType: String,
    /** Size of the [Attachment]. */
    val size: Long,
    /** Data contained in the [Attachment]. */
    val data: ByteArray? = null,
    /** URI pointing to the [Attachment]. */
    val uri: Uri? = null,
) {
    /** Opens an InputStream for the [Attachment], no matter whether it is backed by [data] or [uri]. */
    fun openStream(): InputStream {
        // In-memory data wins whenever it is set; uri is only read when data is null.
        if (data != null) {
            // Each call returns a new stream that starts at the first byte of data.
            return ByteArrayInputStream(data)
        }
        // AppHelpers.getInstance() is the running application.
        val resolver = AppHelpers.getInstance().contentResolver
        // If data is null, uri must be non-null.
        val stream = resolver.openInputStream(uri!!)
            ?: throw IOException(AppHelpers.getInstance().getString(R.string.encdec_error_cannot_open_attachment_format, name))
        return stream
    }
}
