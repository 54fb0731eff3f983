package app.pgp

/** The canonical form of a cleartext-signed text (RFC 4880 7.1). */
object CanonicalText {
    /**
     * [text] as UTF-8 with each line's trailing spaces and tabs removed and lines joined by CR LF;
     * the line ending after the last line is not part of it.
     */
    @JvmStatic
    fun canonicalTextBytes(text: String): ByteArray =
        text.removeSuffix("\n").split("\n")
            .joinToString("\r\n") { it.removeSuffix("\r").trimEnd(' ', '\t') }
            .toByteArray(Charsets.UTF_8)
}
