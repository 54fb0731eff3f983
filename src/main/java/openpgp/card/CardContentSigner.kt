/*
 * Signs OpenPGP content with a card key: bytes written to the output stream update a local
 * MessageDigest, and getSignature verifies the PIN, sends the finished hash to the card, and for
 * ECDSA re-encodes the card's raw r || s result as a DER SEQUENCE. The hash algorithm is fixed at
 * construction from the key's curve. The digest is finished once and cached, so all data must be
 * written before getDigest or getSignature is first called.
 */
package openpgp.card

import app.pgp.KeyConverters
import java.io.OutputStream
import java.security.MessageDigest
import org.bouncycastle.bcpg.HashAlgorithmTags
import org.bouncycastle.bcpg.PublicKeyAlgorithmTags
import org.bouncycastle.openpgp.PGPPublicKey
import org.bouncycastle.openpgp.operator.PGPContentSigner

/**
 * A [PGPContentSigner] backed by the connected card: the data written to [getOutputStream] is
 * hashed locally, and [getSignature] verifies the signing PIN and has the card sign the hash.
 */
internal class CardContentSigner(
    private val signatureType: Int,
    private val session: OpenPgpCard,
    private val publicKey: PGPPublicKey,
    private val pin: ByteArray
) : PGPContentSigner {
    private val ecdsa: Boolean = publicKey.algorithm == PublicKeyAlgorithmTags.ECDSA
    /**
     * Only ECDSA keys look up a curve; every other key, and any unlisted curve, falls back to
     * SHA-256.
     */
    private val hashAlgorithm: Int = when (if (ecdsa) KeyConverters.curveOid(publicKey) else null) {
        "1.3.36.3.3.2.8.1.1.11" -> HashAlgorithmTags.SHA384 // brainpoolP384r1
        "1.3.36.3.3.2.8.1.1.13" -> HashAlgorithmTags.SHA512 // brainpoolP512r1
        "1.3.132.0.34" -> HashAlgorithmTags.SHA384 // P-384
        "1.3.132.0.35" -> HashAlgorithmTags.SHA512 // P-521
        else -> HashAlgorithmTags.SHA256
    }

    override fun getHashAlgorithm(): Int = hashAlgorithm

    val digest: MessageDigest = MessageDigest.getInstance(
        when (hashAlgorithm) {
            HashAlgorithmTags.SHA384 -> "SHA-384"
            HashAlgorithmTags.SHA512 -> "SHA-512"
            else -> "SHA-256"
        }
    )
    private val outputStream = DualOutputStream(0, this)
    /**
     * MessageDigest.digest() resets the digest, so caching keeps getDigest and getSignature
     * returning the same hash.
     */
    private var cachedDigest: ByteArray? = null

    override fun getKeyAlgorithm(): Int = publicKey.algorithm

    override fun getKeyID(): Long = publicKey.keyID

    override fun getType(): Int = signatureType

    override fun getOutputStream(): OutputStream = outputStream

    override fun getDigest(): ByteArray = cachedDigest ?: digest.digest().also { cachedDigest = it }

    override fun getSignature(): ByteArray {
        val hash = cachedDigest ?: digest.digest().also { cachedDigest = it }
        // The PIN is verified again on every call.
        session.verifyPin(0x81, pin)
        val input = if (publicKey.algorithm in Asn1Der.SUPPORTED_VERSIONS)
            Asn1Der.SHA256_DIGEST_INFO_PREFIX + hash
        else hash
        val raw = session.sign(input) // raw `r || s` for ECDSA
        return if (ecdsa) {
            // The two halves are r and s; for example, a 64-byte result splits into two 32-byte
            // integers.
            if (raw.isEmpty() || raw.size % 2 != 0) {
                throw IllegalArgumentException("ECDSA card signature has an odd length")
            }
            val half = raw.size / 2
            val r = Asn1Der.encodeInteger(raw.copyOfRange(0, half))
            val s = Asn1Der.encodeInteger(raw.copyOfRange(half, raw.size))
            // DER SEQUENCE { r, s }
            byteArrayOf(0x30) + Asn1Der.encodeLength(r.size + s.size) + r + s
        } else raw
    }

}
