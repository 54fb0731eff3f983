package app.pgp

/** Result of a decrypt/verify. */
internal data class DecryptResult(
    val plaintext: String,
    /** Raw decrypted bytes. */
    val data: ByteArray,
    val signatureVerified: Boolean = false,
    val signerKeyID: String? = null,
    val filename: String?,
    val hasSignature: Boolean,
    val signatureKeyIDRaw: Long? = null,
    /** Key ID of the key the session key was decrypted with. */
    val decryptingKeyIdRaw: Long? = null,
    val compositeInline: Boolean = false,
    val compositeInlineBytes: ByteArray? = null,
    val compositeClaimedSignerFp: String? = null,
    val signerStatus: SignatureStatus = SignatureStatus.NONE,
    val signaturePackets: List<ByteArray> = emptyList(),
    val signerWeakKey: String? = null,
    val decryptionWeakKey: String? = null,
    val signingKeyFingerprint: String? = null,
    val signerPrimaryFingerprint: String? = null,
    val literalExtra: ByteArray? = null,
)
