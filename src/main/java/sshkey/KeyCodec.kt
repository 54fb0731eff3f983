package sshkey

import java.io.ByteArrayInputStream
import java.math.BigInteger
import org.bouncycastle.asn1.ASN1ObjectIdentifier
import org.bouncycastle.bcpg.ECDSAPublicBCPGKey
import org.bouncycastle.bcpg.Ed25519PublicBCPGKey
import org.bouncycastle.bcpg.EdDSAPublicBCPGKey
import org.bouncycastle.bcpg.PublicKeyAlgorithmTags
import org.bouncycastle.bcpg.RSAPublicBCPGKey
import org.bouncycastle.bcpg.sig.KeyFlags
import org.bouncycastle.openpgp.PGPPublicKey
import org.bouncycastle.openpgp.PGPPublicKeyRing
import org.bouncycastle.openpgp.PGPUtil
import org.bouncycastle.openpgp.operator.bc.BcKeyFingerprintCalculator
import org.bouncycastle.util.BigIntegers
import org.bouncycastle.util.encoders.Hex
import wire.SshWireWriter

/** The SSH side of an OpenPGP authentication key: its SSH key type and signature encodings (RFC 4253, 5656, 8332, 8709). */
object KeyCodec {
    /** An OpenPGP key ring's authentication key: its fingerprint (hex) and the key whose algorithm decides the SSH type. */
    class KeyInfo(val fingerprint: String, val algorithm: PGPPublicKey)

    /** DER DigestInfo prefixes (RFC 8017 9.2) for the RSA signatures of the card. */
    val SHA1_DIGEST_INFO: ByteArray = Hex.decode("3021300906052b0e03021a05000414")
    val SHA256_DIGEST_INFO: ByteArray = Hex.decode("3031300d060960864801650304020105000420")
    val SHA512_DIGEST_INFO: ByteArray = Hex.decode("3051300d060960864801650304020305000440")

    private val curves = mapOf(
        "1.2.840.10045.3.1.7" to EcdsaCurve("nistp256", "1.2.840.10045.3.1.7"),
        "1.3.132.0.34" to EcdsaCurve("nistp384", "1.3.132.0.34"),
        "1.3.132.0.35" to EcdsaCurve("nistp521", "1.3.132.0.35"),
    )

    /** The authentication key of the OpenPGP key ring in [encoded] (binary or armored), or null when there is none. */
    fun parse(encoded: ByteArray): KeyInfo? {
        val ring = runCatching {
            PGPPublicKeyRing(PGPUtil.getDecoderStream(ByteArrayInputStream(encoded)), BcKeyFingerprintCalculator())
        }.getOrNull() ?: return null
        val key = ring.publicKeys.asSequence().lastOrNull { key ->
            key.signatures.asSequence().any { (it.hashedSubPackets?.keyFlags ?: 0) and KeyFlags.AUTHENTICATION != 0 }
        } ?: return null
        return KeyInfo(Hex.toHexString(key.fingerprint), key)
    }

    /** The SSH public key of [key], or null for an algorithm SSH keys don't have. */
    fun keyTypeFor(key: PGPPublicKey): SshPublicKey? = when (val material = key.publicKeyPacket.key) {
        is RSAPublicBCPGKey -> RsaPublicKey(material.publicExponent, material.modulus)
        is Ed25519PublicBCPGKey -> Ed25519PublicKey(material.key)
        is EdDSAPublicBCPGKey -> {
            // Legacy EdDSA keeps the 32-octet point behind a 0x40 prefix.
            val point = BigIntegers.asUnsignedByteArray(material.encodedPoint)
            Ed25519PublicKey(point.copyOfRange(point.size - 32, point.size))
        }
        is ECDSAPublicBCPGKey -> if (key.algorithm == PublicKeyAlgorithmTags.ECDSA) {
            curves[material.curveOID.id]?.let { EcdsaKey(it, BigIntegers.asUnsignedByteArray(material.encodedPoint)) }
        } else null
        else -> null
    }

    /** The RSA signature name for the API's hash algorithm: SHA1 (0), SHA256 (2), else SHA512. */
    fun rsaSignatureName(flags: Int): String = when (flags) {
        0 -> "ssh-rsa"
        2 -> "rsa-sha2-256"
        else -> "rsa-sha2-512"
    }

    fun encodeRsaSignature(name: String, signature: ByteArray, key: RsaPublicKey): ByteArray {
        // The signature blob is as long as the modulus; a shorter card answer is left-padded.
        val length = (key.modulus.bitLength() + 7) / 8
        val padded = if (signature.size < length) ByteArray(length - signature.size) + signature else signature
        val writer = SshWireWriter(length + 32)
        writer.writeString(name)
        writer.writeBytes(padded)
        return writer.toByteArray()
    }

    /** The SSH public key blob of [key] (RFC 4253 6.6, RFC 5656 3.1, RFC 8709 4). */
    fun encodePublicKey(key: SshPublicKey): ByteArray {
        val writer = SshWireWriter(600)
        writer.writeString(key.algorithmName)
        when (key) {
            is RsaPublicKey -> { writer.writeMpint(key.exponent); writer.writeMpint(key.modulus) }
            is Ed25519PublicKey -> writer.writeBytes(key.data)
            is EcdsaKey -> { writer.writeString(key.curve.name); writer.writeBytes(key.point) }
        }
        return writer.toByteArray()
    }

    fun encodeEcdsaSignature(key: EcdsaKey, r: BigInteger, s: BigInteger): ByteArray {
        val inner = SshWireWriter(160)
        inner.writeMpint(r)
        inner.writeMpint(s)
        val writer = SshWireWriter(200)
        writer.writeString(key.algorithmName)
        writer.writeBytes(inner.toByteArray())
        return writer.toByteArray()
    }
}
