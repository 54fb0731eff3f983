package app.pgp

import org.bouncycastle.openpgp.PGPPublicKeyRing
import org.bouncycastle.openpgp.PGPSecretKeyRing

/**
 * Updated public key ring and, if present, secret key ring.
 */
data class KeyRingPair(val secretRing: PGPSecretKeyRing?, val publicRing: PGPPublicKeyRing) {
    /**
     * A null secret ring contributes 0, leaving the public ring's hash scaled by 31.
     */
    override fun hashCode(): Int = publicRing.hashCode() * 31 + (secretRing?.hashCode() ?: 0)

    override fun toString(): String = "UpdatedRings(publicRing=$publicRing, secretRing=$secretRing)"
}
