package app.keyring2

import android.graphics.RectF
import android.util.Rational
import com.zaldavia.android.crypto.pqc.BooleanPredicate
import java.util.Locale

/**
 * A comparator with three modes:
 * - 0: breaks ties of the comparator [next] by the trimmed, lower-cased text
 *   that [key] selects;
 * - 1: breaks ties of the comparator [next] by the normalized fingerprint
 *   that [key] selects;
 * - 2: orders aspect ratios by how their rectangles, fitted within the
 *   reference aspect [key], cover the rectangle [next].
 */
internal class CropRatioComparator(
    private val next: Any,
    private val key: Any,
    private val mode: Int,
) : Comparator<Any> {

    /** Aspect ordering against [aspect]'s rectangle; a null [reference] counts as 4:3. */
    constructor(
        aspect: Rational,
        reference: Rational?,
    ) : this(
        fitWithin(aspect, keyOf(reference)),
        keyOf(reference),
        2,
    )

    /**
     * Modes 0 and 1 cast [next] and [key] to the types that mode expects, so a mismatch throws
     * ClassCastException. Any mode other than 0 or 1 is treated as aspect ordering.
     */
    override fun compare(o: Any, o1: Any): Int {
        if (this.mode == 0) {
            val c = this.key as BooleanPredicate
            var compare = (this.next as CompositeNameComparator).compare(o, o1)
            if (compare == 0) {
                compare = compareValues(
                    (c.invoke(o) as String).trim().lowercase(Locale.ROOT),
                    (c.invoke(o1) as String).trim().lowercase(Locale.ROOT)
                )
            }
            return compare
        }
        if (this.mode != 1) {
            return compare(
                o as Rational,
                o1 as Rational,
                this.next as RectF,
                this.key as Rational
            )
        }
        val c2 = this.key as BooleanPredicate
        // Fingerprint ties are broken only after this nested comparator returns 0, whatever mode
        // it uses.
        val next = this.next as CropRatioComparator
        val compare = next.compare(o, o1)
        if (compare != 0) {
            return compare
        }
        return compareValues(
            KeyringUtils.normalizeFingerprint(
                c2.invoke(
                    o
                ) as String
            ), KeyringUtils.normalizeFingerprint(c2.invoke(o1) as String)
        )
    }

    companion object {
        /** A missing reference aspect counts as 4:3. */
        private fun keyOf(one: Rational?): Rational {
            return if (one != null) one else Rational(4, 3)
        }

        /** The largest rectangle of the given aspect that fits within a
         *  rectangle of one's aspect, anchored at the origin. */
        private fun fitWithin(aspect: Rational, one: Rational): RectF {
            // Equal aspects return the reference's own numbers without dividing, so float rounding
            // cannot shift the rectangle.
            if (aspect.toFloat() == one.toFloat()) {
                return RectF(
                    0.0f, 0.0f, one.numerator.toFloat(), one.denominator
                        .toFloat()
                )
            }
            // A wider aspect keeps the full reference width. With reference 4:3 and aspect 16:9
            // this gives 4 × (9·4/16) = 4 × 2.25.
            if (aspect.toFloat() > one.toFloat()) {
                return RectF(
                    0.0f, 0.0f, one.numerator.toFloat(), aspect.denominator.toFloat() *
                            one.numerator / aspect.numerator
                )
            }
            // A narrower aspect keeps the full reference height. With reference 4:3 and aspect 1:1
            // this gives (1·3/1) × 3 = 3 × 3.
            return RectF(
                0.0f, 0.0f, aspect.numerator.toFloat() * one.denominator /
                        aspect.denominator, one.denominator.toFloat()
            )
        }

        /**
         * Aspects whose rectangle contains [min] come first, smaller area
         * first; the rest follow by decreasing overlap with [min].
         */
        fun compare(a: Rational, b: Rational, min: RectF, result: Rational): Int {
            if (a == b) return 0
            val x = fitWithin(a, result)
            val y = fitWithin(b, result)
            // Both rectangles sit at the origin, so being at least as wide and as tall means
            // containing [min].
            val xContains = x.width() >= min.width() && x.height() >= min.height()
            val yContains = y.width() >= min.width() && y.height() >= min.height()
            if (xContains && yContains) {
                return Math.signum(x.width() * x.height() -
                                y.width() * y.height()).toInt()
            }
            if (xContains) return -1
            if (yContains) return 1
            // Negated so that a larger overlap with [min] sorts first.
            return -Math.signum(intersectionArea(x, min) -
                            intersectionArea(y, min)).toInt()
        }

        /** Area of the overlap of two origin-anchored rectangles. */
        private fun intersectionArea(x: RectF, y: RectF): Float {
            // For origin-anchored rectangles the overlap is the smaller width times the smaller
            // height. For example, 4×2.25 and 3×3 overlap in 3×2.25 = 6.75.
            val width = if (x.width() < y.width()) x.width() else y.width()
            val height =
                if (x.height() < y.height()) x.height() else y.height()
            return width * height
        }
    }
}
