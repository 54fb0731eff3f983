package app.pgp

import org.bouncycastle.bcpg.ECPublicBCPGKey
import org.bouncycastle.openpgp.PGPPublicKey

/** Conversions of OpenPGP key material the card signer needs. */
object KeyConverters {

    /** The dotted OID of the curve of an EC public key (ECDSA, ECDH, EdDSA); null for other keys. */
    @JvmStatic
    fun curveOid(publicKey: PGPPublicKey): String? =
        (publicKey.publicKeyPacket.key as? ECPublicBCPGKey)?.curveOID?.id
}
