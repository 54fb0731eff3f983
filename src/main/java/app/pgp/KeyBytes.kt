package app.pgp

import org.bouncycastle.asn1.ASN1ObjectIdentifier
import org.bouncycastle.asn1.cryptlib.CryptlibObjectIdentifiers
import org.bouncycastle.asn1.gnu.GNUObjectIdentifiers
import org.bouncycastle.asn1.x9.ECNamedCurveTable
import org.bouncycastle.bcpg.ECPublicBCPGKey
import org.bouncycastle.openpgp.PGPPublicKey

/** Facts read from a key's public material. */
object KeyBytes {
    /**
     * The curve of an EC key: "Curve25519" and "Ed25519" for the 25519 curves, the curve table's
     * name ("P-256", "brainpoolP256r1", ...) for the others; null for a key without a curve.
     */
    @JvmStatic
    fun curveName(key: PGPPublicKey): String? {
        val oid: ASN1ObjectIdentifier = (key.publicKeyPacket.key as? ECPublicBCPGKey)?.curveOID ?: return null
        return when (oid) {
            CryptlibObjectIdentifiers.curvey25519 -> "Curve25519"
            GNUObjectIdentifiers.Ed25519 -> "Ed25519"
            else -> ECNamedCurveTable.getName(oid) ?: oid.id
        }
    }
}
