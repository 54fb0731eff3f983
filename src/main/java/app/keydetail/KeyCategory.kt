package app.keydetail

/** The keyring section a key is listed in: own keys, keys linked to a contact, other public keys. */
enum class KeyCategory {
    MINE,
    CONTACT,
    PUBLIC,
}
