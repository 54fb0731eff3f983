/*
 * Maps each ECDSA key kind to the curve it is made on, together with the hash and cipher tags used
 * for ECDH key derivation, and generates key pairs on that curve. A caller first looks up a Spec
 * with spec() and passes it to generate(), which resolves the curve through Bouncy Castle's
 * named-curve table and uses the caller's SecureRandom. Kinds that are not one of the seven fixed
 * curves get null, and the caller must deal with that before generating.
 */
package app.pgp

import java.security.SecureRandom
import org.bouncycastle.asn1.ASN1ObjectIdentifier
import org.bouncycastle.asn1.sec.SECObjectIdentifiers
import org.bouncycastle.asn1.teletrust.TeleTrusTObjectIdentifiers
import org.bouncycastle.asn1.x9.ECNamedCurveTable
import org.bouncycastle.bcpg.HashAlgorithmTags
import org.bouncycastle.bcpg.SymmetricKeyAlgorithmTags
import org.bouncycastle.crypto.AsymmetricCipherKeyPair
import org.bouncycastle.crypto.generators.ECKeyPairGenerator
import org.bouncycastle.crypto.params.ECKeyGenerationParameters
import org.bouncycastle.crypto.params.ECNamedDomainParameters

/** The ECDSA / ECDH curves subkeys can be made on, with the ECDH KDF parameters of each. */
object CurveKeys {
    /**
     * kdfHashAlgorithm and kdfCipherAlgorithm hold OpenPGP tag numbers from HashAlgorithmTags and
     * SymmetricKeyAlgorithmTags, not Java algorithm names.
     */
    class Spec(val oid: ASN1ObjectIdentifier, val kdfHashAlgorithm: Int, val kdfCipherAlgorithm: Int)

    /**
     * Hash and AES strength rise with curve size: the 256-bit curves use SHA-256 with AES-128,
     * 384-bit use SHA-384 with AES-192, and 512/521-bit use SHA-512 with AES-256.
     */
    private val p256 = Spec(SECObjectIdentifiers.secp256r1, HashAlgorithmTags.SHA256, SymmetricKeyAlgorithmTags.AES_128)
    private val p384 = Spec(SECObjectIdentifiers.secp384r1, HashAlgorithmTags.SHA384, SymmetricKeyAlgorithmTags.AES_192)
    private val p521 = Spec(SECObjectIdentifiers.secp521r1, HashAlgorithmTags.SHA512, SymmetricKeyAlgorithmTags.AES_256)
    private val bp256 = Spec(TeleTrusTObjectIdentifiers.brainpoolP256r1, HashAlgorithmTags.SHA256, SymmetricKeyAlgorithmTags.AES_128)
    private val bp384 = Spec(TeleTrusTObjectIdentifiers.brainpoolP384r1, HashAlgorithmTags.SHA384, SymmetricKeyAlgorithmTags.AES_192)
    private val bp512 = Spec(TeleTrusTObjectIdentifiers.brainpoolP512r1, HashAlgorithmTags.SHA512, SymmetricKeyAlgorithmTags.AES_256)
    private val k256 = Spec(SECObjectIdentifiers.secp256k1, HashAlgorithmTags.SHA256, SymmetricKeyAlgorithmTags.AES_128)

    /** The curve of an ECDSA kind; null for every other kind. */
    @JvmStatic
    fun spec(curve: KeyAlgorithm): Spec? = when (curve) {
        KeyAlgorithm.ECDSA_NIST_P256 -> p256
        KeyAlgorithm.ECDSA_NIST_P384 -> p384
        KeyAlgorithm.ECDSA_NIST_P521 -> p521
        KeyAlgorithm.ECDSA_BRAINPOOL_P256 -> bp256
        KeyAlgorithm.ECDSA_BRAINPOOL_P384 -> bp384
        KeyAlgorithm.ECDSA_BRAINPOOL_P512 -> bp512
        /**
         * The plain ECDSA kind names no curve, so it falls to null along with every other
         * non-curve kind.
         */
        KeyAlgorithm.ECDSA_SECP256K1 -> k256
        else -> null
    }

    /** A key pair on the named curve of [spec]. */
    @JvmStatic
    fun generate(spec: Spec, random: SecureRandom): AsymmetricCipherKeyPair {
        // getByOID returns null for an OID the table does not know; every Spec above names a curve
        // the table holds.
        val params = ECNamedCurveTable.getByOID(spec.oid)
        val generator = ECKeyPairGenerator()
        // ECNamedDomainParameters keeps the curve OID with the domain parameters, so the generated
        // keys still carry their curve name.
        generator.init(ECKeyGenerationParameters(ECNamedDomainParameters(spec.oid, params.curve, params.g, params.n, params.h), random))
        return generator.generateKeyPair()
    }
}
