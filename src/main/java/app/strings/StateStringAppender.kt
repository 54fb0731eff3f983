package app.strings

/** String concatenation the decompiled code calls by this name. */
object StateStringAppender {
    @JvmStatic
    fun join(vararg parts: String?): String = parts.joinToString("") { it.toString() }
}
