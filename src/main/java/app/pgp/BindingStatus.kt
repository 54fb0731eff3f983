package app.pgp

/** Why a subkey cannot be used (KeyRingUtils.checkBinding reports the first that applies). */
enum class BindingStatus {
    WEAK_HASH,
    NO_VALID_BINDING,
    NO_BACK_SIGNATURE,
    REVOKED,
    EXPIRED,
}
