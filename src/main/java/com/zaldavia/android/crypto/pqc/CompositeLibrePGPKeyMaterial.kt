package com.zaldavia.android.crypto.pqc

import java.io.ByteArrayInputStream
import org.bouncycastle.openpgp.PGPPublicKeyRing
import org.bouncycastle.openpgp.PGPUtil
import org.bouncycastle.openpgp.operator.bc.BcKeyFingerprintCalculator

/**
 * Checks on the composite (ML-KEM / ML-DSA) key material of stored keys: a key whose composite
 * material is not in the form of the final IETF draft (made by an earlier version) has to be
 * generated again.
 */
object CompositeLibrePGPKeyMaterial {

    /** A composite secret that is passphrase-protected where it has to be read in the clear. */
    class ProtectedKeyException(message: String) : Exception(message)

    /** Public material length (ECC part + ML-KEM / ML-DSA part) of the IETF composite algorithms. */
    private val PUBLIC_LENGTHS = mapOf(
        30 to 32 + 1952,
        31 to 57 + 2592,
        35 to 32 + 1184,
        36 to 56 + 1568,
    )

    /**
     * Whether the armored public key [armored] has to be generated again: it cannot be read, or
     * one of its composite keys has material of the wrong length or sits in a key version the
     * draft does not allow (only ML-KEM-768 + X25519 may be in a v4 key, the rest need v6).
     */
    @JvmStatic
    fun keyNeedsRegeneration(armored: String): Boolean {
        val ring = try {
            PGPPublicKeyRing(PGPUtil.getDecoderStream(ByteArrayInputStream(armored.toByteArray())), BcKeyFingerprintCalculator())
        } catch (e: Exception) {
            return true
        }
        for (key in ring.publicKeys) {
            val expected = PUBLIC_LENGTHS[key.algorithm] ?: continue
            if (key.version != 6 && !(key.version == 4 && key.algorithm == 35)) return true
            if (key.publicKeyPacket.key.encoded.size != expected) return true
        }
        return false
    }
}
