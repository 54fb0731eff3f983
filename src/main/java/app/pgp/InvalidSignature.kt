package app.pgp

/**
 * A signature that did not verify. [message] says why; [status] is set when the signature
 * verified but its signer is not trusted for it (revoked, expired, ...).
 */
data class InvalidSignature(
    val message: String,
    val keyId: String?,
    val detail: String?,
    val status: SignatureStatus? = null,
    val signerHint: String? = null,
    val signerFingerprint: String? = null,
) : VerificationResult()
