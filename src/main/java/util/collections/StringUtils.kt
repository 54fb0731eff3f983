package util.collections

/** The string helpers (kotlin.text's) the decompiled code calls by this name. */
object StringUtils {
    /** True for null, empty or only whitespace. */
    @JvmStatic
    fun isBlank(text: CharSequence?): Boolean = text == null || text.isBlank()

    /** [text] without leading and trailing whitespace. */
    @JvmStatic
    fun trim(text: CharSequence): CharSequence = text.trim()
}
