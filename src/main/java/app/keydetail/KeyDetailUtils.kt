package app.keydetail

import app.pairing2.isKnownFileFormat

object KeyDetailUtils {
    /** Whether [data] starts like a binary file (an image, PDF, ZIP or gzip), so it is no text to show. */
    @JvmStatic
    fun looksBinary(data: ByteArray): Boolean = data.isKnownFileFormat()
}
