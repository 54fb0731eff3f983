package app.settings

import com.zaldavia.android.data.PGPKeyEntity
import java.util.Comparator
import java.util.Locale

/** Orders pairs by their first string, or keys by user name, ignoring case. */
class CaseInsensitiveComparator(private val kind: Int) : Comparator<Any?> {
    override fun compare(a: Any?, b: Any?): Int = when (kind) {
        // Lowercasing with Locale.ROOT keeps the order the same under every device locale,
        // including Turkish dotted and dotless I.
        0 -> ((a as Pair<*, *>).first as String).lowercase(Locale.ROOT).compareTo(((b as Pair<*, *>).first as String).lowercase(Locale.ROOT))
        else -> (a as PGPKeyEntity).userName.lowercase(Locale.ROOT).compareTo((b as PGPKeyEntity).userName.lowercase(Locale.ROOT))
    }
}
