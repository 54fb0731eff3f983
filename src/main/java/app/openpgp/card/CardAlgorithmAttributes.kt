/*
 * Describes the algorithm attributes of one card key slot: the raw algorithm id, a display name,
 * the mapped KeyAlgorithm (null if none), and an optional modulus size or curve name, both null by
 * default.
 */
package app.openpgp.card

import app.pgp.KeyAlgorithm

data class CardAlgorithmAttributes(
    val rawAlgoId: Int,
    val displayName: String,
    val mappedAlgorithm: KeyAlgorithm?,
    val modulusBits: Int? = null,
    val curveName: String? = null,
) {
    /**
     * These constants are shared mutable arrays exposed as fields, so callers must not write into
     * them, and comparisons need contentEquals rather than ==.
     */
    companion object {
        // DER-encoded curve OIDs.
        @JvmField
        val OID_ED25519 = byteArrayOf(43, 6, 1, 4, 1, -38, 71, 15, 1)

        @JvmField
        val OID_CURVE25519 = byteArrayOf(43, 6, 1, 4, 1, -105, 85, 1, 5, 1)

        @JvmField
        val OID_NIST_P256 = byteArrayOf(42, -122, 72, -50, 61, 3, 1, 7)

        @JvmField
        val OID_NIST_P384 = byteArrayOf(43, -127, 4, 0, 34)

        @JvmField
        val OID_NIST_P521 = byteArrayOf(43, -127, 4, 0, 35)

        @JvmField
        val OID_SECP256K1 = byteArrayOf(43, -127, 4, 0, 10)

        @JvmField
        val OID_BRAINPOOL_P256R1 = byteArrayOf(43, 36, 3, 3, 2, 8, 1, 1, 7)

        @JvmField
        val OID_BRAINPOOL_P384R1 = byteArrayOf(43, 36, 3, 3, 2, 8, 1, 1, 11)

        @JvmField
        val OID_BRAINPOOL_P512R1 = byteArrayOf(43, 36, 3, 3, 2, 8, 1, 1, 13)

        // The names the card data parser uses for the same OIDs.
        @JvmField val ED25519_OID = OID_ED25519
        /**
         * Each alias is the same array object as its OID_ constant, not a copy, so a write through
         * either name shows through both.
         */
        @JvmField val CV25519_OID = OID_CURVE25519
        @JvmField val P256_OID = OID_NIST_P256
        @JvmField val P384_OID = OID_NIST_P384
        @JvmField val P521_OID = OID_NIST_P521
        @JvmField val SECP256K1_OID = OID_SECP256K1
        @JvmField val BRAINPOOL_P256_OID = OID_BRAINPOOL_P256R1
        @JvmField val BRAINPOOL_P384_OID = OID_BRAINPOOL_P384R1
        @JvmField val BRAINPOOL_P512_OID = OID_BRAINPOOL_P512R1
    }
}
