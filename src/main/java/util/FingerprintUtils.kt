package util

import java.util.Locale

object FingerprintUtils {
    /** A fingerprint without spaces or colons, in upper case, so two spellings compare equal. */
    @JvmStatic
    fun normalize(fingerprint: String): String =
        fingerprint.filterNot { it.isWhitespace() || it == ':' }.uppercase(Locale.ROOT)
}
