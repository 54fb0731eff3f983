package com.zaldavia.android.crypto.pqc

/**
 * ECC curve descriptor for the composite algorithms: key length, OID tail,
 * encoded point length, KDF hash size and whether the curve is Weierstrass.
 */
enum class EccCurve(
    val keyLen: Int,
    val oidTail: ByteArray,
    val pointLen: Int,
    val kdfHashBits: Int,
    val weierstrass: Boolean,
) {
    X25519(
        keyLen = 32,
        oidTail = byteArrayOf(),
        pointLen = 32,
        kdfHashBits = 256,
        weierstrass = false,
    ),
    X448(
        keyLen = 56,
        oidTail = byteArrayOf(),
        pointLen = 56,
        kdfHashBits = 512,
        weierstrass = false,
    ),
    BRAINPOOL_P384R1(
        keyLen = 48,
        oidTail = byteArrayOf(),
        pointLen = 97,
        kdfHashBits = 512,
        weierstrass = true,
    ),
    BRAINPOOL_P256R1(
        keyLen = 32,
        oidTail = byteArrayOf(),
        pointLen = 65,
        kdfHashBits = 256,
        weierstrass = true,
    );

    /**
     * Normalise a native (Montgomery) public point to [keyLen] bytes: drop
     * leading bytes when longer, left-pad with zeros when shorter.
     *
     * Only valid for native curves; a Weierstrass curve throws.
     */
    fun normalizePoint(x: ByteArray): ByteArray {
        require(!weierstrass) { "normalizePoint is for native (Montgomery) curves; $name uses an uncompressed point" }
        return when (x.size) {
            keyLen -> x
            else -> if (x.size > keyLen) x.copyOfRange(x.size - keyLen, x.size)
            else ByteArray(keyLen - x.size) + x
        }
    }

    companion object {
        fun fromOidTail(bytes: ByteArray): EccCurve? = entries.firstOrNull { it.oidTail.contentEquals(bytes) }
    }
}
