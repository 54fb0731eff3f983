/*
 * Immutable value grouping a hash algorithm name, cleartext and signature block.
 */
package app.pgp

data class ClearSignedComponents(
    val hashAlgorithmName: String,
    val cleartext: String,
    val signatureBlock: String
)
