package app.pairing2

/** Starts with [prefix] at [offset]. */
private fun ByteArray.hasAt(offset: Int, vararg prefix: Int): Boolean =
    size >= offset + prefix.size && prefix.indices.all { this[offset + it] == prefix[it].toByte() }

/**
 * The file extension of the image format [bytes] start with (png, jpg, gif, webp, bmp), or null
 * when they are no known image.
 */
fun detectImageType(bytes: ByteArray): String? = when {
    bytes.hasAt(0, 0x89, 'P'.code, 'N'.code, 'G'.code) -> "png"
    bytes.hasAt(0, 0xFF, 0xD8, 0xFF) -> "jpg"
    bytes.hasAt(0, 'G'.code, 'I'.code, 'F'.code, '8'.code) -> "gif"
    bytes.hasAt(0, 'R'.code, 'I'.code, 'F'.code, 'F'.code) && bytes.hasAt(8, 'W'.code, 'E'.code, 'B'.code, 'P'.code) -> "webp"
    bytes.hasAt(0, 'B'.code, 'M'.code) -> "bmp"
    else -> null
}

/** Whether [this] starts with the signature of a known binary format: an image, PDF, ZIP or gzip. */
fun ByteArray.isKnownFileFormat(): Boolean =
    detectImageType(this) != null ||
        hasAt(0, '%'.code, 'P'.code, 'D'.code, 'F'.code) ||
        hasAt(0, 'P'.code, 'K'.code, 3, 4) ||
        hasAt(0, 0x1F, 0x8B)

@JvmName("isKnownFileFormatOf")
fun isKnownFileFormat(bytes: ByteArray): Boolean = bytes.isKnownFileFormat()
