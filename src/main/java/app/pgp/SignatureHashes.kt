package app.pgp

import org.bouncycastle.asn1.sec.SECObjectIdentifiers
import org.bouncycastle.asn1.teletrust.TeleTrusTObjectIdentifiers
import org.bouncycastle.bcpg.ECPublicBCPGKey
import org.bouncycastle.bcpg.HashAlgorithmTags
import org.bouncycastle.bcpg.PublicKeyAlgorithmTags
import org.bouncycastle.openpgp.PGPPublicKey

/** The hash a signature by a key is made with. */
object SignatureHashes {
    /**
     * Ed448 and the 384- and 512-bit ECDSA curves need a hash at least as long as their order;
     * every other key signs with [default].
     */
    @JvmStatic
    fun forKey(key: PGPPublicKey, default: Int): Int {
        if (key.algorithm == PublicKeyAlgorithmTags.Ed448) return HashAlgorithmTags.SHA512
        if (key.algorithm == PublicKeyAlgorithmTags.ECDSA) {
            val curve = (key.publicKeyPacket.key as? ECPublicBCPGKey)?.curveOID
            if (curve == SECObjectIdentifiers.secp384r1 || curve == TeleTrusTObjectIdentifiers.brainpoolP384r1) {
                return HashAlgorithmTags.SHA384
            }
            if (curve == SECObjectIdentifiers.secp521r1 || curve == TeleTrusTObjectIdentifiers.brainpoolP512r1) {
                return HashAlgorithmTags.SHA512
            }
        }
        return default
    }
}
