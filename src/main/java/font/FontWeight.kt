/*
 * Wraps an integer font weight checked to lie in 1..1000, and orders, compares and hashes
 * instances by that integer alone, with named constants for the common weights.
 */
package font

class FontWeight(
    val weight: Int
) : Comparable<FontWeight> {
    init {
        // Out-of-range values throw IllegalArgumentException, so FontWeight(0) or FontWeight(1001)
        // fails, and so would any companion constant outside the range.
        require(weight in 1..1000) {
            "Font weight can be in range [1, 1000]. Current value: $weight"
        }
    }

    override fun compareTo(other: FontWeight): Int {
        return weight.compareTo(other.weight)
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is FontWeight) return false

        return weight == other.weight
    }

    override fun hashCode(): Int {
        // The hash is the weight itself, which keeps it consistent with equals.
        return weight
    }

    override fun toString(): String {
        return "FontWeight(weight=$weight)"
    }

    companion object {
        /**
         * Normal (Regular)
         */
        val Normal = FontWeight(400)

        /**
         * Medium
         */
        val Medium = FontWeight(500)

        /**
         * Semi Bold (Demi Bold)
         */
        val SemiBold = FontWeight(600)

        /**
         * Bold
         */
        val Bold = FontWeight(700)

        /**
         * DemiBold is the same instance as SemiBold, so both equal FontWeight(600).
         */
        val DemiBold = SemiBold

        private val allWeights = listOf(
            FontWeight(100),
            FontWeight(200),
            FontWeight(300),
            Normal,
            Medium,
            DemiBold,
            Bold,
            FontWeight(800),
            FontWeight(900)
        )
    }
}
