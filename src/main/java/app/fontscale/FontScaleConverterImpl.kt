/*
 * Converts between sp and dp through ThemeLabels.interpolate over two paired tables, which
 * construction requires to be nonempty and equal in length. Equality, hashing and the string form
 * follow array contents rather than identity, so converters built from equal tables compare equal.
 */
package app.fontscale

import app.util.ThemeLabels

/** A [FontScaleConverter] that maps values between two paired tables. */
class FontScaleConverterImpl(
    @JvmField val fromSpValues: FloatArray,
    @JvmField val toDpValues: FloatArray,
) : FontScaleConverter {

    init {
        if (fromSpValues.size != toDpValues.size || fromSpValues.size == 0) {
            throw IllegalArgumentException("Array lengths must match and be nonzero")
        }
    }
    /**
     * Passes the input, the target table, then the source table; toSp passes the same two tables
     * in swapped order.
     */
    override fun toDp(sp: Float): Float = ThemeLabels.interpolate(sp, toDpValues, fromSpValues)

    override fun toSp(dp: Float): Float = ThemeLabels.interpolate(dp, fromSpValues, toDpValues)

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is FontScaleConverterImpl) return false
        return fromSpValues.contentEquals(other.fromSpValues) &&
                toDpValues.contentEquals(other.toDpValues)
    }

    /**
     * Combines both content hashes, so converters that are equal under equals also hash equal.
     */
    override fun hashCode(): Int = 31 * fromSpValues.contentHashCode() + toDpValues.contentHashCode()

    override fun toString(): String {
        return "FontScaleConverter{" +
                "fromSpValues=${fromSpValues.contentToString()}, " +
                "toDpValues=${toDpValues.contentToString()}" +
                "}"
    }
}
