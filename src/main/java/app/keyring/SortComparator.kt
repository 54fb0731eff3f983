/*
 * Orders rows, key entities, recipient groups, ratios, timestamps or public keys, with mode
 * choosing both the casts and the rule on each compare call. Most modes ask inner first and apply
 * their own tie-breaker only when it returns 0. This lets SortComparator instances nest into
 * chains where each link adds one more key. Modes 5, 6, 10 and 15 and the else branch use inner as
 * data rather than as a comparator.
 */
package app.keyring

import android.util.Rational
import app.obleza.KeyEmailComparator
import app.keyring2.NameComparator
import app.keyring2.RecipientGroup
import app.pgp.ui.CardBackedFirstComparator
import app.records.KeyRecord
import app.rows.KeySortRow
import app.time.TimestampFormatter
import com.zaldavia.android.crypto.pqc.BooleanPredicate
import com.zaldavia.android.data.PGPKeyEntity
import org.bouncycastle.openpgp.PGPPublicKey

/**
 * Comparator whose ordering is chosen by [mode]; most modes break the ties of the wrapped [inner] comparator.
 */
class SortComparator(
    val mode: Int,
    val inner: Any?
) : Comparator<Any?> {

    /**
     * Mode 8 sorts by the given comparator, then by KeyRecord.COMPARATOR on each KeySortRow's
     * record.
     */
    constructor(inner: Comparator<*>) : this(8, inner)

    /**
     * Each operand must match the type its mode casts to; a mismatch throws ClassCastException
     * from inside the sort.
     */
    override fun compare(lhs: Any?, rhs: Any?): Int = when (mode) {
        // Ties are broken by the row's "id" entry
        0 -> (inner as SortComparator).compare(lhs, rhs).let { c0 -> if (c0 != 0) c0 else compareValues((lhs as Map<*, *>)["id"] as String, (rhs as Map<*, *>)["id"] as String) }
        // Ties are broken by creation time, newest first
        1 -> { val r = (inner as KeyComparator).compare(lhs, rhs); if (r != 0) r else compareValues(KeyRowUtils.getLong("createdAt", rhs as Map<*, *>) ?: 0L, KeyRowUtils.getLong("createdAt", lhs as Map<*, *>) ?: 0L) }
        // Ties are broken by user name, or by e-mail where the name is blank
        2 -> (inner as SortComparator).compare(lhs, rhs).let { c2 -> if (c2 != 0) c2 else { val userid1 = (lhs as PGPKeyEntity).userName.ifBlank { lhs.userEmail }.lowercase(); val userid2 = (rhs as PGPKeyEntity).userName.ifBlank { rhs.userEmail }.lowercase(); compareValues(userid1, userid2) } }
        // Ties are broken by decrypt use count, highest first
        3 -> (inner as CardBackedFirstComparator).compare(lhs, rhs).let { c -> if (c != 0) c else compareValues((rhs as PGPKeyEntity).decryptUseCount, (lhs as PGPKeyEntity).decryptUseCount) }
        // Ties are broken with the default key first, since compareValues orders false before true
        // and the operands are swapped.
        4 -> (inner as SortComparator).compare(lhs, rhs).let { c2 -> if (c2 != 0) c2 else compareValues((rhs as PGPKeyEntity).isDefault, (lhs as PGPKeyEntity).isDefault) }
        // Entries matching the predicate come first
        5 -> { val predicate = inner as BooleanPredicate; compareValues(if (predicate.invoke(lhs) as Boolean) 0 else 1, if (predicate.invoke(rhs) as Boolean) 0 else 1) }
        // Order given by the cached positions; unknown entries go last
        6 -> { val indexCache = inner as LinkedHashMap<String, Int>; compareValues(indexCache[lhs as String] ?: Int.MAX_VALUE, indexCache[rhs as String] ?: Int.MAX_VALUE) }
        // Ties are broken by creation time, oldest first.
        7 -> (inner as NameComparator).compare(lhs, rhs).let { c3 -> if (c3 != 0) c3 else compareValues((lhs as RecipientGroup).createdAt, (rhs as RecipientGroup).createdAt) }
        8 -> (inner as Comparator<Any?>).compare(lhs, rhs).let { c4 -> if (c4 != 0) c4 else { val prefix1 = (lhs as KeySortRow).record; val prefix2 = (rhs as KeySortRow).record; KeyRecord.COMPARATOR.compare(prefix1, prefix2) } }
        // Ties are broken by the row's index, lowest first, which keeps the earlier order for
        // otherwise equal rows.
        9 -> (inner as SortComparator).compare(lhs, rhs).let { c5 -> if (c5 != 0) c5 else compareValues((lhs as KeySortRow).index, (rhs as KeySortRow).index) }
        // Ratios closest to the target ratio come first
        10 -> { val ratio1 = lhs as Rational; val ratio2 = rhs as Rational; val caseSensitiveRatio = inner as Rational; val r1 = ratio1.toFloat(); val s1 = caseSensitiveRatio.toFloat(); val d1 = if (r1 > s1) s1 / r1 else r1 / s1; val r2 = ratio2.toFloat(); val s2 = caseSensitiveRatio.toFloat(); val d2 = if (r2 > s2) s2 / r2 else r2 / s2; d2.compareTo(d1) }
        // Ties are broken by the lowercased user name alone; unlike mode 2, a blank name does not
        // fall back to the e-mail.
        11 -> (inner as SortComparator).compare(lhs, rhs).let { c7 -> if (c7 != 0) { c7 } else { val userid5 = (lhs as PGPKeyEntity).userName.lowercase(); val userid6 = (rhs as PGPKeyEntity).userName.lowercase(); compareValues(userid5, userid6) } }
        // Ties after the e-mail comparison put the default key first.
        12 -> (inner as KeyEmailComparator).compare(lhs, rhs).let { c -> if (c != 0) c else compareValues((rhs as PGPKeyEntity).isDefault, (lhs as PGPKeyEntity).isDefault) }
        13 -> { val _obleza_base = inner as KeyEmailComparator; _obleza_base.compare(lhs, rhs).let { c8 -> if (c8 != 0) c8 else { val email5 = (lhs as PGPKeyEntity).userName.ifBlank { lhs.userEmail }.lowercase(); val email6 = (rhs as PGPKeyEntity).userName.ifBlank { rhs.userEmail }.lowercase(); compareValues(email5, email6) } } }
        // Ties are broken by lowercased e-mail, so case differences alone never reorder keys.
        14 -> (inner as SortComparator).compare(lhs, rhs).let { c10 -> if (c10 != 0) c10 else { val email1 = (lhs as PGPKeyEntity).userEmail.lowercase(); val email2 = (rhs as PGPKeyEntity).userEmail.lowercase(); compareValues(email1, email2) } }
        // Both timestamps are formatted and the resulting strings compared, so order follows the
        // text, and timestamps that format alike compare equal.
        15 -> (inner as TimestampFormatter).let { val w1 = it.format((lhs as Number).toLong()); val w2 = it.format((rhs as Number).toLong()); compareValues(w1, w2) }
        // The key whose ID equals the preferred key ID comes first
        else -> {
            // Reached by any mode other than 0 to 15.
            val key = rhs as PGPPublicKey
            // A null preferred key ID makes both sides false, so every pair compares equal.
            val preferredKeyId = inner as Long?
            val rhsMatches = preferredKeyId != null && key.keyID == preferredKeyId
            val key1 = lhs as PGPPublicKey
            val lhsMatches = preferredKeyId != null && key1.keyID == preferredKeyId
            // The swapped operands put a match first: lhs matching and rhs not gives
            // compareValues(false, true), which is negative.
            compareValues(rhsMatches, lhsMatches)
        }
    }
}
