package app.pgp

import com.zaldavia.android.crypto.pqc.CompositeSignerGate

/**
 * Being a data class, equals and hashCode compare compositeInlineBytes and literalExtra by array
 * reference, not by content.
 */
data class DecryptStreamResult(
    val bytesWritten: Long,
    val filename: String?,
    val signatureVerified: Boolean,
    val signerKeyID: String?,
    /** True if the input carried a signature. */
    val hasSignature: Boolean,
    /** Raw issuer key id of the signature, if any. */
    val signatureKeyIDRaw: Long?,
    /** Status of the signer. */
    val signerStatus: SignatureStatus,
    /** True when a composite inline signature was present. */
    val compositeInline: Boolean = false,
    /** Bytes of the composite inline signature, when present. */
    val compositeInlineBytes: ByteArray? = null,
    /** Signer fingerprint claimed by the composite signature. */
    val compositeClaimedSignerFp: String? = null,
    /** Streaming result of the composite reader. */
    val compositeStreamed: CompositeSignerGate.Graded? = null,
    /** Signature packets found in the input. */
    val signaturePackets: List<ByteArray> = emptyList(),
    /** Set when the signer's key is weak. */
    val signerWeakKey: String? = null,
    /** Fingerprint of the signing (sub)key that verified the signature. */
    val signingKeyFingerprint: String? = null,
    /** Fingerprint of the signer's primary key. */
    val signerPrimaryFingerprint: String? = null,
    // Raw key id of the decrypting key.
    val decryptingKeyIdRaw: Long? = null,
    // Extra bytes of the literal data.
    val literalExtra: ByteArray? = null
) {
    /**
     * Arguments are positional and must follow constructor order. Every field except
     * decryptingKeyIdRaw carries over, and the copy shares r's arrays and list rather than
     * duplicating them.
     */
    companion object {
        // Copies [r] with [raw] as the decrypting key id.
        fun withDecryptingKeyIdRaw(r: DecryptStreamResult, raw: Long?): DecryptStreamResult =
            DecryptStreamResult(
                r.bytesWritten, r.filename, r.signatureVerified, r.signerKeyID,
                r.hasSignature, r.signatureKeyIDRaw, r.signerStatus, r.compositeInline,
                r.compositeInlineBytes, r.compositeClaimedSignerFp, r.compositeStreamed,
                r.signaturePackets, r.signerWeakKey, r.signingKeyFingerprint,
                r.signerPrimaryFingerprint, raw, r.literalExtra
            )
    }
}
