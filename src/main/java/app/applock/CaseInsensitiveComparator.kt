package app.applock

import com.zaldavia.android.data.PGPKeyEntity

/**
 * Case-insensitive string comparison (both sides lowercased with the root locale).
 */
internal fun caseInsensitiveComparator(a: String, b: String): Int {
    // lowercase() uses the root locale, so the order does not depend on the device language.
    return compareValues(a.lowercase(), b.lowercase())
}

/**
 * Orders pairs by their first element, or keys by user name, ignoring case.
 */
internal class CaseInsensitiveComparator(private val kind: Kind) : Comparator<Any?> {

    /**
     * Both arguments must be Pairs with a String first, or PGPKeyEntity, to match kind; otherwise
     * the cast throws.
     */
    override fun compare(a: Any?, b: Any?): Int = when (kind) {
        Kind.PairFirst -> caseInsensitiveComparator(
            (a as Pair<*, *>).first as String,
            (b as Pair<*, *>).first as String,
        )
        Kind.UserName -> caseInsensitiveComparator(
            (a as PGPKeyEntity).userName,
            (b as PGPKeyEntity).userName,
        )
    }

    internal enum class Kind { PairFirst, UserName }
}
