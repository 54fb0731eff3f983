package com.zaldavia.android.crypto.pqc

import app.keyring.TrustLevel
import app.pgp.InvalidSignature
import app.pgp.PgpSignatures
import app.pgp.SignatureStatus
import app.pgp.SignatureStatusMessages
import app.pgp.UnknownSigner
import app.pgp.Unsigned
import app.pgp.VerificationResult
import app.pgp.VerifiedSignature
import com.zaldavia.android.data.PGPKeyEntity
import java.io.ByteArrayInputStream
import java.io.ByteArrayOutputStream
import java.io.InputStream
import org.bouncycastle.openpgp.PGPPublicKeyRing
import org.bouncycastle.openpgp.PGPUtil
import org.bouncycastle.openpgp.jcajce.JcaPGPObjectFactory

/**
 * Grades composite (ML-DSA + EdDSA) signatures against the stored composite certificates
 * [certs]. Bouncy Castle verifies the composite algorithms itself, so each kind of document goes
 * through the same checks as a classic one in [PgpSignatures].
 */
object CompositeSignerGate {
    /**
     * The grade of one signature: [certIndex] is the position in the certificate list of the key
     * that signed (-1 when none of them did), [content] the signed data when the document holds it.
     */
    class Graded(
        val certIndex: Int,
        val status: SignatureStatus,
        val keyId: String?,
        val signerFingerprint: String?,
        val content: ByteArray?,
    )

    private fun rings(certs: List<Pair<PGPKeyEntity, PGPPublicKeyRing>>) = certs.map { it.second }

    private fun indexOf(certs: List<Pair<PGPKeyEntity, PGPPublicKeyRing>>, fingerprintHex: String?): Int =
        if (fingerprintHex == null) -1
        else certs.indexOfFirst { (_, ring) -> ring.publicKeys.asSequence().any { PgpSignatures.bytesToHex(it.fingerprint) == fingerprintHex } }

    /** A composite-signed (one-pass) message, armored or binary. */
    @JvmStatic
    fun gradeInline(bytes: ByteArray, certs: List<Pair<PGPKeyEntity, PGPPublicKeyRing>>): Graded {
        val out = ByteArrayOutputStream()
        val parsed = PgpSignatures.readMessage(
            JcaPGPObjectFactory(PGPUtil.getDecoderStream(ByteArrayInputStream(bytes))), rings(certs), out,
        )
        return Graded(indexOf(certs, parsed.signerFingerprint), parsed.status, parsed.signerKeyId, parsed.signerFingerprint, out.toByteArray())
    }

    /** A signature that came inside a decrypted message: the whole signed message. */
    @JvmStatic
    fun gradeSignature(signature: ByteArray, certs: List<Pair<PGPKeyEntity, PGPPublicKeyRing>>): Graded = gradeInline(signature, certs)

    @JvmStatic
    fun gradeCleartext(text: String, certs: List<Pair<PGPKeyEntity, PGPPublicKeyRing>>): Graded =
        grade(PgpSignatures.verifyClearSignedMessage(text, rings(certs)), certs)

    /** A detached signature over the data read from [data]. */
    @JvmStatic
    fun gradeDetached(data: InputStream, signature: ByteArray, certs: List<Pair<PGPKeyEntity, PGPPublicKeyRing>>): Graded =
        grade(PgpSignatures.verifyDetachedSignatureStream(signature, data, rings(certs)), certs)

    private fun grade(result: VerificationResult, certs: List<Pair<PGPKeyEntity, PGPPublicKeyRing>>): Graded = when (result) {
        is VerifiedSignature -> Graded(
            indexOf(certs, result.signingKeyFingerprint), SignatureStatus.VERIFIED, result.signerKeyID,
            result.signingKeyFingerprint, result.signedContent?.toByteArray(),
        )
        is InvalidSignature -> Graded(indexOf(certs, result.signerHint), result.status ?: SignatureStatus.INVALID, result.keyId, result.signerHint, result.detail?.toByteArray())
        is UnknownSigner -> Graded(-1, SignatureStatus.UNKNOWN_SIGNER, result.signerKeyID, result.claimedFingerprint, result.signedContent?.toByteArray())
        is Unsigned -> Graded(-1, SignatureStatus.NONE, null, null, result.content.toByteArray())
    }

    /** The result shown for [graded], with the signer's [name], [email] and [trust] from the keyring. */
    @JvmStatic
    fun toVerificationResult(graded: Graded, name: String?, email: String?, trust: TrustLevel?, content: String?): VerificationResult =
        when (graded.status) {
            SignatureStatus.VERIFIED -> VerifiedSignature(
                graded.keyId ?: "", graded.signerFingerprint ?: "", name, email, content, trust, graded.signerFingerprint,
            )
            SignatureStatus.UNKNOWN_SIGNER -> UnknownSigner(graded.keyId ?: "", graded.signerFingerprint, content)
            SignatureStatus.NONE -> Unsigned(content ?: "")
            SignatureStatus.INVALID -> InvalidSignature(SignatureStatusMessages.messageFor(SignatureStatus.INVALID), graded.keyId, content)
            else -> InvalidSignature(SignatureStatusMessages.messageFor(graded.status), graded.keyId, content, graded.status, graded.signerFingerprint)
        }
}
