/*
 * Pairs a non-null secret ring with its public ring after an update. equals and hashCode both use
 * the public ring first and then the secret ring, so two results are equal only when both rings
 * match.
 */
package app.pgp

import org.bouncycastle.openpgp.PGPPublicKeyRing
import org.bouncycastle.openpgp.PGPSecretKeyRing

class UpdatedRings(val secretRing: PGPSecretKeyRing, val publicRing: PGPPublicKeyRing) {
    override fun equals(other: Any?): Boolean {
        return when {
            this === other -> true
            other !is UpdatedRings -> false
            publicRing != other.publicRing -> false
            secretRing != other.secretRing -> false
            else -> true
        }
    }

    override fun hashCode(): Int {
        var result = publicRing.hashCode()
        result = 31 * result + secretRing.hashCode()
        return result
    }
    override fun toString(): String {
        return "UpdatedRings(publicRing=$publicRing, secretRing=$secretRing)"
    }
}
