package app.pgp

/** The bytes a cleartext signature covers (RFC 9580, 7.1). */
object CleartextSigning {
    /**
     * Each line without its trailing spaces and tabs, lines joined by CRLF; the line break that
     * ends [text] is not signed.
     */
    @JvmStatic
    fun signedBytes(text: String): ByteArray =
        text.removeSuffix("\n").split("\n")
            .joinToString("\r\n") { it.removeSuffix("\r").trimEnd(' ', '\t') }
            .toByteArray(Charsets.UTF_8)
}
