package app.pgp

/** Content had no signature */
data class UnsignedContent(
    val content: String,
) : SignatureResult() {
    /**
     * Prints the whole content, however long.
     */
    override fun toString(): String = "Unsigned(content=$content)"
}
