package app.dorlelor

/**
 * Why a key, subkey or User ID is revoked. The order gives the OpenPGP reason code
 * (0, 1, 2, 3 and 32), see PgpSignatures.revokeUserId.
 */
enum class RevocationReason {
    NO_REASON,
    KEY_SUPERSEDED,
    KEY_COMPROMISED,
    KEY_RETIRED,
    USER_ID_INVALID,
}
