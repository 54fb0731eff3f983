/*
 * Builds OpenPGP v6 signatures from a raw composite secret rather than from a stored key ring. The
 * private `sign` rebuilds the public key from that secret, adds creation-time and
 * issuer-fingerprint subpackets, and hashes the input in 64 KiB chunks. `signCleartext`
 * canonicalises the text before signing and wraps it in the cleartext frame. The detached methods
 * sign the bytes as a binary document and can armor the result. Each call stands alone, with no
 * shared state.
 */
package com.zaldavia.android.crypto.pqc

import java.io.ByteArrayOutputStream
import java.io.InputStream
import java.util.Date
import app.keyring.armoredOutput
import org.bouncycastle.bcpg.ArmoredOutputStream
import org.bouncycastle.bcpg.BCPGOutputStream
import org.bouncycastle.bcpg.HashAlgorithmTags
import org.bouncycastle.bcpg.MLDSACompositePublicBCPGKey
import org.bouncycastle.bcpg.MLDSACompositeSecretBCPGKey
import org.bouncycastle.bcpg.PublicKeyPacket
import org.bouncycastle.bcpg.sig.IssuerFingerprint
import org.bouncycastle.crypto.params.Ed25519PrivateKeyParameters
import org.bouncycastle.crypto.params.Ed448PrivateKeyParameters
import org.bouncycastle.openpgp.PGPPrivateKey
import org.bouncycastle.openpgp.PGPPublicKey
import org.bouncycastle.openpgp.PGPSignature
import org.bouncycastle.openpgp.PGPSignatureGenerator
import org.bouncycastle.openpgp.PGPSignatureSubpacketGenerator
import org.bouncycastle.openpgp.operator.bc.BcKeyFingerprintCalculator
import org.bouncycastle.openpgp.operator.bc.BcPGPContentSignerBuilder
import org.bouncycastle.crypto.params.MLDSAParameters
import org.bouncycastle.crypto.params.MLDSAPrivateKeyParameters
import org.bouncycastle.util.Pack

/**
 * Signs documents with composite (ML-DSA + EdDSA) keys from their unlocked secret
 * ([CompositeKeyFacade.Info.signingSecret]: the ML-DSA seed followed by the EdDSA secret) and the
 * signing key's v6 fingerprint, which the signature names as its issuer.
 */
object CompositeDocumentSigner {
    /** A cleartext signature (`-----BEGIN PGP SIGNED MESSAGE-----`) of [text]. */
    @JvmStatic
    fun signCleartext(suite: CompositeSignSuite, secret: ByteArray, fingerprint: ByteArray, text: String?): String {
        // Null text is signed as empty, and CRLF is folded to LF first, so "a\r\nb" and "a\nb"
        // both split to ["a","b"].
        val lines = (text ?: "").replace("\r\n", "\n").split("\n")
        // Canonical text form: trailing spaces and tabs are stripped and lines are joined with
        // CRLF, with none after the last line, so "a \nb" hashes as "a\r\nb".
        val signed = lines.joinToString("\r\n") { it.trimEnd(' ', '\t') }.toByteArray(Charsets.UTF_8)
        val signature = sign(suite, secret, fingerprint, PGPSignature.CANONICAL_TEXT_DOCUMENT, signed.inputStream())
        val out = ByteArrayOutputStream()
        // `use` closes the armored stream, which writes its footer before `out` is read below.
        armoredOutput(out).use { armored ->
            armored.beginClearText(HASH)
            // The shown body keeps trailing whitespace and gets a final CRLF, unlike the hashed
            // bytes.
            armored.write((lines.joinToString("\r\n") + "\r\n").toByteArray(Charsets.UTF_8))
            armored.endClearText()
            // Written after `endClearText` into the same armored stream, so the signature becomes
            // the armored block under the text.
            signature.encode(BCPGOutputStream(armored))
        }
        return String(out.toByteArray(), Charsets.UTF_8)
    }

    /** An armored detached signature of [data]. */
    @JvmStatic
    fun signDetachedArmored(suite: CompositeSignSuite, secret: ByteArray, fingerprint: ByteArray, data: ByteArray): String =
        String(signDetachedStream(suite, secret, fingerprint, data.inputStream(), true), Charsets.UTF_8)

    /** A detached signature of the bytes of [data], armored or binary. */
    @JvmStatic
    fun signDetachedStream(
        signingSuite: CompositeSignSuite,
        signingSecret: ByteArray,
        fingerprint: ByteArray,
        data: InputStream,
        armor: Boolean,
    ): ByteArray {
        val signature = sign(signingSuite, signingSecret, fingerprint, PGPSignature.BINARY_DOCUMENT, data)
        val out = ByteArrayOutputStream()
        // Binary output skips armoring and encodes the packet straight into `out`.
        if (armor) armoredOutput(out).use { signature.encode(BCPGOutputStream(it)) } else signature.encode(out)
        return out.toByteArray()
    }

    /**
     * One hash serves both the cleartext Hash header and every signature, so the two always agree.
     */
    private const val HASH = HashAlgorithmTags.SHA512

    /**
     * A v6 signature of [type] over [data]. The public key is derived from the secret (ML-DSA from
     * its seed, EdDSA from its secret); the issuer is [fingerprint].
     */
    private fun sign(suite: CompositeSignSuite, secret: ByteArray, fingerprint: ByteArray, type: Int, data: InputStream): PGPSignature {
        // The secret must be exactly the suite's composite length: the ML-DSA seed first, then the
        // EdDSA secret.
        require(secret.size == suite.compositeSecretLen) { "composite secret of ${secret.size} bytes" }
        val seed = secret.copyOfRange(0, suite.mldsaSeedLen)
        val edSecret = secret.copyOfRange(suite.mldsaSeedLen, suite.compositeSecretLen)
        // Only MLDSA65_ED25519 takes ML-DSA-65 and Ed25519; every other suite takes ML-DSA-87 and
        // Ed448.
        val mldsa = MLDSAPrivateKeyParameters(
            if (suite == CompositeSignSuite.MLDSA65_ED25519) MLDSAParameters.ml_dsa_65 else MLDSAParameters.ml_dsa_87, seed,
        )
        val edPublic = if (suite == CompositeSignSuite.MLDSA65_ED25519) Ed25519PrivateKeyParameters(edSecret).generatePublicKey().encoded
            else Ed448PrivateKeyParameters(edSecret).generatePublicKey().encoded
        // Creation time is fixed at epoch 0, and this packet only carries the public key for the
        // generator. The issuer is named by [fingerprint] in the hashed subpackets.
        val packet = PublicKeyPacket(6, suite.algId, Date(0), MLDSACompositePublicBCPGKey(suite.algId, edPublic, mldsa.publicKeyParameters.encoded))
        val publicKey = PGPPublicKey(packet, BcKeyFingerprintCalculator())
        // The key ID is the first eight bytes of [fingerprint], read big-endian, so the
        // fingerprint needs at least eight bytes.
        val privateKey = PGPPrivateKey(Pack.bigEndianToLong(fingerprint, 0), packet, MLDSACompositeSecretBCPGKey(suite.algId, edSecret, seed))
        val generator = PGPSignatureGenerator(BcPGPContentSignerBuilder(suite.algId, HASH), publicKey)
        generator.init(type, privateKey)
        generator.setHashedSubpackets(PGPSignatureSubpacketGenerator().apply {
            setSignatureCreationTime(true, Date())
            addCustomSubpacket(IssuerFingerprint(false, 6, fingerprint))
        }.generate())
        // The loop reads until `read` returns -1; the stream is left open for the caller.
        val buffer = ByteArray(65536)
        while (true) {
            val read = data.read(buffer)
            if (read < 0) break
            generator.update(buffer, 0, read)
        }
        return generator.generate()
    }
}
