package app.pgp

/** No matching key found for the signer. */
data class UnknownSigner(
    val signerKeyID: String,
    val claimedFingerprint: String?,
    val signedContent: String?,
) : SignatureResult()
