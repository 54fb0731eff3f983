package app.share

import app.pgp.KeyLine

/** Summary of a signature verification result. */
data class SignatureSummary(
    val verified: Boolean,
    val signerName: String?,
    val signerKeyId: String?,
    val unknownSigner: Boolean,
    val keyLine: KeyLine?,
)
