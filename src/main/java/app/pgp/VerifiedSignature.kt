/*
 * Result for a signature checked against a known key, holding the signer's identity and the
 * signing key's fingerprint. Trust, weak-key note and label default to null, so callers may leave
 * them out.
 */
package app.pgp

import app.keyring.TrustLevel

data class VerifiedSignature(
    val signerKeyID: String,
    val signerFingerprint: String,
    val signerName: String?,
    val signerEmail: String?,
    val signedContent: String?,
    val signerTrust: TrustLevel? = null,
    val signingKeyFingerprint: String?,
    val signerWeakKey: String? = null,
    val signerLabel: String? = null,
) : SignatureResult() {
    /**
     * Lists all nine properties by name, in declaration order.
     */
    override fun toString(): String =
        "Verified(signerKeyID=$signerKeyID, signerFingerprint=$signerFingerprint, signerName=$signerName, " +
            "signerEmail=$signerEmail, signedContent=$signedContent, signerTrust=$signerTrust, " +
            "signingKeyFingerprint=$signingKeyFingerprint, signerWeakKey=$signerWeakKey, signerLabel=$signerLabel)"
}
