package app.keyring2

import java.util.Locale

/**
 * Mode 0 orders left-out members by label; any other mode orders recipient
 * groups by trimmed name. Both ignore case.
 */
internal class NameComparator(
    private val mode: Int,
) : Comparator<Any> {
        override fun compare(o: Any?, o1: Any?): Int {
            // Only group names are trimmed. Member labels keep surrounding whitespace, so leading
            // spaces affect their order.
            if (this.mode != 0) {
                return compareValues(
                    (o as RecipientGroup).name.trim().lowercase(Locale.ROOT),
                    (o1 as RecipientGroup).name.trim().lowercase(Locale.ROOT)
                )
            }
            return compareValues(
                (o as LeftOutMember).label.lowercase(Locale.ROOT),
                (o1 as LeftOutMember).label.lowercase(Locale.ROOT)
            )
        }
    }
