/*
 * Maps key algorithms to named elliptic curves and generates key pairs on them. Each curve is a
 * ShardCodec that carries the curve's object identifier. curveFor picks one for an algorithm.
 * generateKeyPair2 reads the identifier back out of it, loads the curve's parameters from the
 * Bouncy Castle named-curve table and runs an EC key-pair generator with the caller's random
 * source.
 */
package app.pgp

import java.security.SecureRandom
import org.bouncycastle.asn1.ASN1ObjectIdentifier
import org.bouncycastle.asn1.sec.SECObjectIdentifiers
import org.bouncycastle.asn1.teletrust.TeleTrusTObjectIdentifiers
import org.bouncycastle.asn1.x9.ECNamedCurveTable
import org.bouncycastle.crypto.AsymmetricCipherKeyPair
import org.bouncycastle.crypto.generators.ECKeyPairGenerator
import org.bouncycastle.crypto.params.ECKeyGenerationParameters
import org.bouncycastle.crypto.params.ECNamedDomainParameters
import app.codec.ShardCodec

object EcKeyCurves {
    val brainpoolP256r1 =
        ShardCodec(TeleTrusTObjectIdentifiers.brainpoolP256r1, 8, 7, 5)
    val brainpoolP384r1 =
        ShardCodec(TeleTrusTObjectIdentifiers.brainpoolP384r1, 9, 8, 5)
    val brainpoolP512r1 =
        ShardCodec(TeleTrusTObjectIdentifiers.brainpoolP512r1, 10, 9, 5)
    val secp256k1 =
        ShardCodec(SECObjectIdentifiers.secp256k1, 8, 7, 5)
    val secp256r1 =
        ShardCodec(SECObjectIdentifiers.secp256r1, 8, 7, 5)
    val secp384r1 =
        ShardCodec(SECObjectIdentifiers.secp384r1, 9, 8, 5)
    val secp521r1 =
        ShardCodec(SECObjectIdentifiers.secp521r1, 10, 9, 5)

    /**
     * Returns null for any algorithm outside these seven cases, so callers must handle a missing
     * curve.
     */
    fun curveFor(algorithm: KeyAlgorithm): ShardCodec? = when (algorithm) {
        KeyAlgorithm.SECP256R1 -> secp256r1
        KeyAlgorithm.SECP384R1 -> secp384r1
        KeyAlgorithm.SECP521R1 -> secp521r1
        KeyAlgorithm.BRAINPOOL_P256R1 -> brainpoolP256r1
        KeyAlgorithm.BRAINPOOL_P384R1 -> brainpoolP384r1
        KeyAlgorithm.BRAINPOOL_P512R1 -> brainpoolP512r1
        KeyAlgorithm.SECP256K1 -> secp256k1
        else -> null
    }

    fun generateKeyPair2(curve: ShardCodec, random: SecureRandom): AsymmetricCipherKeyPair {
        // The cast relies on the codec's data holding the OID, as each instance above does; other
        // data throws ClassCastException.
        val oid = curve.data as ASN1ObjectIdentifier
        // An OID that is absent from the table yields null, which becomes an exception naming the
        // dotted OID.
        val params = ECNamedCurveTable.getByOID(oid) ?: throw EntityDeleteAdapter("Unknown curve ${oid.id}")
        // Named domain parameters keep the OID with the curve, generator, order and cofactor.
        val domainParameters = ECNamedDomainParameters(oid, params.curve, params.g, params.n, params.h)

        val generator = ECKeyPairGenerator()
        generator.init(ECKeyGenerationParameters(domainParameters, random))
        return generator.generateKeyPair()
    }
}
