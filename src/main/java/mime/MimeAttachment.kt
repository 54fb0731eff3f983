package mime

/** A decoded attachment with filename, MIME type and raw bytes. */
data class MimeAttachment(
    @JvmField val fileName: String,
    @JvmField val contentType: String,
    @JvmField val data: ByteArray
) {
    // Compares the bytes by content, not by reference.
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is MimeAttachment) return false
        return fileName == other.fileName && contentType == other.contentType && data.contentEquals(other.data)
    }

    /**
     * contentHashCode keeps the hash consistent with the content-based equals; the default array
     * hash depends on identity.
     */
    override fun hashCode(): Int {
        var result = fileName.hashCode() * 31
        result = (result + contentType.hashCode()) * 31
        return data.contentHashCode() + result
    }

    /**
     * Prints only the byte count, never the bytes themselves.
     */
    override fun toString() = "MimeAttachment(${fileName}, ${contentType}, ${data.size} bytes)"
}
