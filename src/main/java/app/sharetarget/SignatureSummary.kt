/*
 * Immutable result of a signature check: a verification flag, optional signer details and a key
 * line.
 */
package app.sharetarget

import app.pgp.KeyLine

data class SignatureSummary(
    val verified: Boolean,
    val signerName: String?,
    val signerKeyId: String?,
    val unknownSigner: Boolean,
    val keyLine: KeyLine?
)
