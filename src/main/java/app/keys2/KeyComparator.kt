/*
 * Compares values by a strategy picked by kind, and most kinds chain: they ask the delegate first
 * and only break its ties with a field of PGPKeyEntity or KeyHolder. Nesting instances therefore
 * builds a multi-level sort, as in KeyComparator(0, KeyComparator(1, ...)). Kind 6 ranks Rational
 * values by closeness to a target ratio, and any unknown kind compares numbers through a
 * LongKeyExtractor.
 */
package app.keys2

import android.util.Rational
import app.decrypt2.CardBackedFirstComparator
import app.util.MiscUtils
import com.zaldavia.android.data.PGPKeyEntity
import extractors.LongKeyExtractor
import holders.KeyHolder
import records.KeyRecord
import util.collections.StringUtils

/**
 * The delegate's expected type depends on kind: a KeyComparator, a KeyEmailComparator, a
 * CardBackedFirstComparator, a Comparator, a Rational or a LongKeyExtractor. It must match the
 * cast in that kind's branch, and the compared values must be of the cast type as well.
 */
class KeyComparator(
    val kind: Int,
    val delegate: Any?
) : Comparator<Any?> {

    /**
     * Any comparator wrapped this way gets kind 4, whose ties fall back to KeyRecord.COMPARATOR on
     * the holders' records.
     */
    constructor(delegate: Comparator<*>) : this(4, delegate)

    override fun compare(a: Any?, b: Any?): kotlin.Int {
        when (this.kind) {
            0 -> {
                var result = (this.delegate as KeyComparator).compare(a, b)
                if (result == 0) {
                    // Names are lowercased, so "alice" and "Alice" tie here.
                    val aUserName = (a as PGPKeyEntity).userName.lowercase()
                    val bUserName = (b as PGPKeyEntity).userName.lowercase()
                    result = MiscUtils.compareValues(aUserName, bUserName)
                }
                return result
            }
            1 -> {
                val result = (this.delegate as KeyEmailComparator).compare(a, b)
                return if (result == 0) {
                    // b and a are passed in swapped order, which reverses the order compareValues
                    // gives for isDefault.
                    MiscUtils.compareValues((b as PGPKeyEntity).isDefault, (a as PGPKeyEntity).isDefault)
                } else {
                    result
                }
            }
            2 -> {
                var result = (this.delegate as KeyEmailComparator).compare(a, b)
                if (result == 0) {
                    val aEntity = a as PGPKeyEntity
                    val aName = (if (StringUtils.isBlank(aEntity.userName)) aEntity.userEmail else aEntity.userName).lowercase()
                    val bEntity = b as PGPKeyEntity
                    val bName = (if (StringUtils.isBlank(bEntity.userName)) bEntity.userEmail else bEntity.userName).lowercase()
                    result = MiscUtils.compareValues(aName, bName)
                }
                return result
            }
            3 -> {
                var result = (this.delegate as KeyComparator).compare(a, b)
                if (result == 0) {
                    val aEmail = (a as PGPKeyEntity).userEmail.lowercase()
                    val bEmail = (b as PGPKeyEntity).userEmail.lowercase()
                    result = MiscUtils.compareValues(aEmail, bEmail)
                }
                return result
            }
            4 -> {
                val delegateComparator = this.delegate as Comparator<Any?>
                var result = delegateComparator.compare(a, b)
                if (result == 0) {
                    val aKey = (a as KeyHolder).record
                    val bKey = (b as KeyHolder).record
                    result = KeyRecord.COMPARATOR.compare(aKey, bKey)
                }
                return result
            }
            5 -> {
                val result = (this.delegate as KeyComparator).compare(a, b)
                return if (result == 0) {
                    MiscUtils.compareValues((a as KeyHolder).order, (b as KeyHolder).order)
                } else {
                    result
                }
            }
            6 -> {
                val aRational = a as Rational
                val bRational = b as Rational
                val delRational = this.delegate as Rational
                val aValue = aRational.floatValue()
                val target = delRational.floatValue()
                // smaller over larger value, so 1 means equal to the target ratio
                val aCloseness = if (aValue > target) target / aValue else aValue / target
                val bValue = bRational.floatValue()
                val target2 = delRational.floatValue()
                val bCloseness = if (bValue > target2) target2 / bValue else bValue / target2
                // ratios closest to the target come first
                return bCloseness.compareTo(aCloseness)
            }
            7 -> {
                var result = (this.delegate as KeyComparator).compare(a, b)
                if (result == 0) {
                    val aEntity = a as PGPKeyEntity
                    // Uses the same name-or-email tie-break as kind 2, but behind a KeyComparator
                    // delegate.
                    val aName = (if (StringUtils.isBlank(aEntity.userName)) aEntity.userEmail else aEntity.userName).lowercase()
                    val bEntity = b as PGPKeyEntity
                    val bName = (if (StringUtils.isBlank(bEntity.userName)) bEntity.userEmail else bEntity.userName).lowercase()
                    result = MiscUtils.compareValues(aName, bName)
                }
                return result
            }
            8 -> {
                var result = (this.delegate as CardBackedFirstComparator).compare(a, b)
                if (result == 0) {
                    // The swapped arguments order by decryptUseCount in reverse, so the more-used
                    // key comes first under ascending compareValues.
                    result = MiscUtils.compareValues((b as PGPKeyEntity).decryptUseCount, (a as PGPKeyEntity).decryptUseCount)
                }
                return result
            }
            9 -> {
                var result = (this.delegate as KeyComparator).compare(a, b)
                if (result == 0) {
                    // Uses the same reversed isDefault tie-break as kind 1, but behind a
                    // KeyComparator delegate.
                    result = MiscUtils.compareValues((b as PGPKeyEntity).isDefault, (a as PGPKeyEntity).isDefault)
                }
                return result
            }
            else -> {
                // Both values are taken as Numbers, truncated to Long, and ordered only by what
                // the extractor returns for each.
                val aLong = (a as Number).toLong()
                val extractor = this.delegate as LongKeyExtractor
                return MiscUtils.compareValues(
                    extractor.extract(aLong),
                    extractor.extract((b as Number).toLong())
                )
            }
        }
    }
}
