package app.keyring

/** How far the user trusts a key; stored by name in pgp_keys.trustLevel. */
enum class TrustLevel {
    UNKNOWN,
    UNVERIFIED,
    VERIFIED,
    ULTIMATE,
    DONT_USE,
}
