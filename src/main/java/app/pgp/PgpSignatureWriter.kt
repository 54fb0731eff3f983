package app.pgp

import java.io.ByteArrayOutputStream
import java.io.IOException
import java.io.OutputStream
import java.math.BigInteger
import java.util.Date
import org.bouncycastle.asn1.ASN1Integer
import org.bouncycastle.asn1.ASN1Sequence
import org.bouncycastle.bcpg.BCPGOutputStream
import org.bouncycastle.bcpg.MPInteger
import org.bouncycastle.bcpg.OnePassSignaturePacket
import org.bouncycastle.bcpg.PublicKeyAlgorithmTags
import org.bouncycastle.bcpg.SignaturePacket
import org.bouncycastle.bcpg.SignatureSubpacket
import org.bouncycastle.bcpg.SignatureSubpacketTags
import org.bouncycastle.bcpg.sig.IssuerFingerprint
import org.bouncycastle.bcpg.sig.SignatureCreationTime
import org.bouncycastle.openpgp.PGPException
import org.bouncycastle.openpgp.PGPOnePassSignature
import org.bouncycastle.openpgp.PGPOnePassSignatureList
import org.bouncycastle.openpgp.PGPPrivateKey
import org.bouncycastle.openpgp.PGPPublicKey
import org.bouncycastle.openpgp.PGPSignature
import org.bouncycastle.openpgp.PGPSignatureGenerator
import org.bouncycastle.openpgp.PGPSignatureList
import org.bouncycastle.openpgp.PGPSignatureSubpacketVector
import org.bouncycastle.openpgp.bc.BcPGPObjectFactory
import org.bouncycastle.openpgp.operator.PGPContentSigner
import org.bouncycastle.openpgp.operator.PGPContentSignerBuilder

/**
 * Wrapper around BouncyCastle's PGPSignatureGenerator.
 *
 * For v5 keys, which the generator does not handle, the signature is built here;
 * for all other keys the work is delegated to the generator.
 *
 * @param signerBuilder The PGPContentSignerBuilder that creates the internal signer
 * @param signingKey The public key to use for creating this signature
 */
class PgpSignatureWriter(
    val signerBuilder: PGPContentSignerBuilder,
    val signingKey: PGPPublicKey,
) {
    var signer: PGPContentSigner? = null

    /**
     * The signature type, written into the hashed part of the signature.
     */
    var signatureType: Int = 0

    // Extra trailer for binary and text signatures; six zero bytes are written when unset
    var trailer: ByteArray? = null

    // Last byte seen while canonicalising line endings of text signatures
    var lastByte: Int = 0

    // BouncyCastle's generator, used for every key version except v5.
    val generator: PGPSignatureGenerator? =
        if (signingKey.version == 5) null
        else PGPSignatureGenerator(signerBuilder, signingKey)

    var hashedSubpackets: Array<SignatureSubpacket> = arrayOf()

    val unhashedSubpackets: Array<SignatureSubpacket> = arrayOf()

    fun sign(): PGPSignature {
        generator?.let { return it.generate() }

        val signer = signer ?: throw PGPException("signature generator not initialised")

        //Ensure creation time is present
        if (hashedSubpackets.none { it.type == SignatureSubpacketTags.CREATION_TIME }) {
                val trac = SignatureCreationTime(
                    /* critical = */ false,
                     Date(),
                )
                hashedSubpackets = arrayOf<SignatureSubpacket>(trac) + hashedSubpackets
            }

            // Automatically include issuer fingerprint if not present.
            if (hashedSubpackets.none { it.type == SignatureSubpacketTags.ISSUER_FINGERPRINT }) {
                val sfptTag = IssuerFingerprint(
                    /* critical = */ false,
                     signingKey.version,
                     signingKey.fingerprint,
                )
                hashedSubpackets += sfptTag
            }
        // Build the hashed subpackets
        val hashedSubpacketsBaos = ByteArrayOutputStream()
        for (sp in hashedSubpackets) {
            sp.encode(hashedSubpacketsBaos)
        }

        val hashed = hashedSubpacketsBaos.toByteArray()

        // Build the hashed part of the signature, starting with the version
        val complete = ByteArrayOutputStream()
            .apply {
                write(5)
                write(signatureType)
                write(signer.keyAlgorithm)
                write(signer.hashAlgorithm)
                write(hashed.size ushr 8)
                write(hashed.size and 0xff)
                write(hashed)
            }

        val completeBytes = complete.toByteArray()
        val stream = signer.outputStream

        stream.write(completeBytes)

        // Add trailer for BINARY or TEXT signature types
        if (signatureType == PGPSignature.BINARY_DOCUMENT || signatureType == PGPSignature.CANONICAL_TEXT_DOCUMENT) {
            val t = trailer ?: ByteArray(6)
            stream.write(t)
        }
        val prefixSize = completeBytes.size
        stream.write(byteArrayOf(5, 0xff.toByte(), 0, 0, 0, 0, (prefixSize ushr 24).toByte(), (prefixSize ushr 16).toByte(), (prefixSize ushr 8).toByte(), prefixSize.toByte()))

        val signature = signer.signature
        val digest = signer.digest

        val signAlg = signer.keyAlgorithm

        // Convert the raw signature into the MPIs of the signature packet
        val versionRequires = when (signAlg) {
            PublicKeyAlgorithmTags.RSA_GENERAL, PublicKeyAlgorithmTags.RSA_SIGN -> {
                val sig = signature
                arrayOf(MPInteger(BigInteger(1, sig)))
            }
            PublicKeyAlgorithmTags.DSA, PublicKeyAlgorithmTags.ECDSA -> {
                // DER encoded sequence of two integers
                val sequence = ASN1Sequence.getInstance(signature)
                arrayOf(
                    MPInteger(ASN1Integer.getInstance(sequence.getObjectAt(0)).value),
                    MPInteger(ASN1Integer.getInstance(sequence.getObjectAt(1)).value),
                )
            }
            22 -> {
                // EdDSA: the raw signature holds both halves back to back
                arrayOf(
                    MPInteger(BigInteger(1, signature.copyOfRange(0, signature.size / 2))),
                    MPInteger(BigInteger(1, signature.copyOfRange(signature.size / 2, signature.size))),
                )
            }
            else -> {
                throw PGPException("v5 signatures with algorithm ${signer.keyAlgorithm} are not supported")
            }
        }

        val packet = SignaturePacket(
            5,
            signatureType,
            signer.keyID,
            signer.keyAlgorithm,
            signer.hashAlgorithm,
            hashedSubpackets,
            unhashedSubpackets,
            digest.copyOf(2),
            versionRequires,
        )

        val out = ByteArrayOutputStream()
        val pout = BCPGOutputStream(out)
        pout.use { packet.encode(it) }

        return (BcPGPObjectFactory(out.toByteArray()).nextObject() as PGPSignatureList).get(0)
    }

    /**
     * Certifies a user ID for a key.
     *
     * A helper function which selects between PGPSignatureGenerator (v4 sigs)
     * and the logic above (for v5 keys)
     */
    fun certifyUserId(id: String, key: PGPPublicKey): PGPSignature {
        generator?.let {
            return it.generateCertification(id, key)
        }
        updateWithPublicKey(key)
        val encodedUserId = id.toByteArray(Charsets.UTF_8)
        signingStream.write(byteArrayOf(
            0xB4.toByte(),
            (encodedUserId.size ushr 24).toByte(),
            (encodedUserId.size ushr 16).toByte(),
            (encodedUserId.size ushr 8).toByte(),
            encodedUserId.size.toByte(),)
        )
        signingStream.write(encodedUserId)
        return sign()
    }

    /**
     * Certifies a key's binding with another key.
     *
     * A helper function which selects between PGPSignatureGenerator (v4 sigs)
     * and the logic above (for v5 keys).
     */
    @Throws(IOException::class, PGPException::class)
    fun certifyKey(key: PGPPublicKey, otherKey: PGPPublicKey): PGPSignature {
        generator?.let {
            return it.generateCertification(key, otherKey)
        }
        updateWithPublicKey(key)
        updateWithPublicKey(otherKey)
        return sign()
    }

    /**
     * Returns a [org.bouncycastle.openpgp.PGPOnePassSignature] for the current signature,
     * similar to calling `generator.generateOnePassVersion(false)` within a PGPSignatureGenerator.
     */
    @Throws(IOException::class, PGPException::class)
    fun createOnePassSignature(): PGPOnePassSignature  {
        generator?.let { return it.generateOnePassVersion(false) }

        val signer = signer ?: throw PGPException("signature generator not initialised")

        val ops = OnePassSignaturePacket(
            /* sigType = */ signatureType,
            /* hashAlgorithm = */ signer.hashAlgorithm,
            /* keyAlgorithm = */ signer.keyAlgorithm,
            /* keyID = */ signer.keyID,
            /* isNested = */ false,
        )

        val output = ByteArrayOutputStream()
        BCPGOutputStream(output).use { ops.encode(it) }

        return (BcPGPObjectFactory(output.toByteArray()).nextObject() as PGPOnePassSignatureList).get(0)
    }

    /**
     * Updates the signature with a public key.
     */
    @Throws(IOException::class, PGPException::class)
    fun updateWithPublicKey(key: PGPPublicKey) {

        val keyBytes = key.publicKeyPacket.encodedContents

        val output = signingStream
        when (key.version) {
            3,
            4 -> {
                output.write(byteArrayOf(
                    0x99.toByte(),
                    (keyBytes.size ushr 8).toByte(),
                    keyBytes.size.toByte(),)
                )
            }
            5 -> {
                output.write(byteArrayOf(
                    0x9A.toByte(),
                    (keyBytes.size ushr 24).toByte(),
                    (keyBytes.size ushr 16).toByte(),
                    (keyBytes.size ushr 8).toByte(),
                    keyBytes.size.toByte(),)
                )
            }
            else -> { // Any other key version.
                output.write(byteArrayOf())
            }
        }
        output.write(keyBytes)
    }

    /**
     * Initialize the signature generator with a signature type and prepare for signing data.
     */
    fun initSign(sigType: Int, key: PGPPrivateKey) {

        // Delegate to BouncyCastle's generator when there is one.
        generator?.let { g ->
            g.init(sigType, key)
            return
        }

        this.signatureType = sigType
        this.signer = signerBuilder.build(sigType, key)
        this.lastByte = 0
    }

    /**
     * Returns the stream which data should be written to to be included in the signature.
     */
    val signingStream : OutputStream
        @Throws(PGPException::class)
        get() = signer?.outputStream ?: throw PGPException("signature generator not initialised")

    /**
     * Set the hashed subpackets to be included in the signature.
     *
     * For v5 keys, the creation time and issuer fingerprint are added when signing if missing.
     */
    fun setHashedSubpackets(vector: PGPSignatureSubpacketVector?) {

        // Delegate to BouncyCastle's generator when there is one.
        generator?.let {
            it.setHashedSubpackets(vector)
            return
        }
        hashedSubpackets = vector?.toArray() ?: arrayOf()
    }

    /**
     * Adds the first `length` bytes of `bytes` to the signature.
     *
     * initSign must have been called before this. For canonical text signatures,
     * line endings are written as CR LF.
     */
    fun updateSignature(length: Int, bytes: ByteArray) {
        generator?.let {
            it.update(bytes, 0, length)
            return
        }

        //Otherwise this proceeds as such...
        if (signatureType == PGPSignature.CANONICAL_TEXT_DOCUMENT) {
            for (i in 0 until length) {
                val ch: Int = bytes[i].toInt() and 0xFF
                if (signatureType != PGPSignature.CANONICAL_TEXT_DOCUMENT) {
                    signingStream.write(ch)
                    continue
                }

                when (ch) {
                    '\r'.code -> {
                        signingStream.write('\r'.code)
                        signingStream.write('\n'.code)
                    }

                    '\n'.code -> {
                        // A CR before this LF has already produced the line break
                        if (lastByte != '\r'.code) {
                            signingStream.write('\r'.code)
                            signingStream.write('\n'.code)
                        }
                    }
                    else -> {
                        signingStream.write(ch)
                    }
                }
                lastByte = ch
            }

        } else {
            signingStream.write(bytes, 0, length)
        }
    }
}
