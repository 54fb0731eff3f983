package app.pgp

/** Verdict on a signature and its signer at the time of signing. */
enum class SignatureStatus {
    NONE,
    VERIFIED,
    INVALID,
    UNKNOWN_SIGNER,
    KEY_REVOKED,
    KEY_EXPIRED,
    SIGNATURE_EXPIRED,
    NOT_SIGNING_CAPABLE,
    PREDATES_KEY,
}
