package util.collections

/** String prefix tests (kotlin.text's) the decompiled code calls by this name. */
object FingerprintMatcher {
    @JvmStatic
    fun startsWith(text: String, prefix: String): Boolean = text.startsWith(prefix)
}
