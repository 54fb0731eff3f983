package app.keydetail

/**
 * What the user asked to do with one user ID of a key: make it the primary one, revoke it, or
 * remove it from the key. Removing needs no passphrase; the other two sign a new self-signature.
 */
enum class UserIdAction {
    MAKE_PRIMARY,
    REVOKE,
    REMOVE,
}
