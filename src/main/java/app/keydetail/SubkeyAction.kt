package app.keydetail

/** What is done to one subkey from the key detail screen: revoke it, or remove it from the key. */
enum class SubkeyAction {
    REVOKE,
    REMOVE,
}
