/*
 * Pairs a public ring with an optional secret ring; hashCode and toString are overridden, while
 * equals stays the data-class comparison of both rings.
 */
package app.pgp

import org.bouncycastle.openpgp.PGPPublicKeyRing
import org.bouncycastle.openpgp.PGPSecretKeyRing

data class UpdatedRings2(
    val secretRing: PGPSecretKeyRing?,
    val publicRing: PGPPublicKeyRing,
) {
    override fun hashCode(): Int = publicRing.hashCode() * 31 + (secretRing?.hashCode() ?: 0)

    override fun toString(): String = "UpdatedRings(publicRing=$publicRing, secretRing=$secretRing)"
}
