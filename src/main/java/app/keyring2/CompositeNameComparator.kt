/*
 * Sorts items by the primary comparator first and, only on a tie, by a case-insensitive name key.
 * The key is the trimmed text of the first of selector or fallback that is non-blank, or else the
 * trimmed lastResort text.
 */
package app.keyring2

import com.zaldavia.android.crypto.pqc.BooleanPredicate
import java.util.Locale

/**
 * Orders by [primary], then case-insensitively by the first non-blank of the
 * texts [selector], [fallback] and [lastResort] select.
 */
internal class CompositeNameComparator(
    private val primary: PrimaryThenEmptyComparator,
    private val selector: BooleanPredicate,
    private val fallback: BooleanPredicate,
    private val lastResort: BooleanPredicate,
) : Comparator<Any> {
        override fun compare(o: Any, o1: Any): Int {
            val compare =
                this.primary.compare(o, o1)
            if (compare != 0) {
                return compare
            }
            // Lowercasing with Locale.ROOT keeps the order the same in any device language, so "
            // Bob" and "bob" tie here.
            return compareValues(
                KeyringUtils.firstNonBlank(
                    selector,
                    fallback,
                    o
                ).ifEmpty { (this.lastResort.invoke(
                    o
                ) as String).trim() }.lowercase(Locale.ROOT),
                KeyringUtils.firstNonBlank(selector, fallback, o1).ifEmpty {
                    (this.lastResort.invoke(o1) as String).trim()
                }.lowercase(Locale.ROOT)
            )
        }
    }
