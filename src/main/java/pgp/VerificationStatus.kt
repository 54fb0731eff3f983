package pgp

/** Whether a certification was checked against its issuer's stored key. */
enum class VerificationStatus {
    VERIFIED,
    FAILED,
    SIGNER_UNKNOWN,
}
