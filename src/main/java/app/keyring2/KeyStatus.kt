package app.keyring2

/** Why a group member's key cannot be used as a recipient. */
enum class KeyStatus {
    NOT_IN_KEYRING,
    DELETED,
    REVOKED,
    NO_CERTIFICATE,
    EXPIRED,
}
