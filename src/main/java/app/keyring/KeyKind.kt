package app.keyring

/**
 * Reason given in a key revocation signature ([code] is the OpenPGP reason code); stored by name in
 * pgp_keys.revocationReason.
 */
enum class KeyKind(val code: Int) {
    NO_REASON(0),
    KEY_SUPERSEDED(1),
    KEY_COMPROMISED(2),
    KEY_RETIRED(3),
    USER_ID_INVALID(32),
}
