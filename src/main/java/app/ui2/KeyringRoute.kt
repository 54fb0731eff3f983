package app.ui2

/** The keyring's routes beside the tabs (appNavGraph): decrypt, import, exchange, contacts, settings. */
enum class KeyringRoute(val route: String) {
    DECRYPT("keyring_decrypt"),
    IMPORT("keyring_import"),
    EXCHANGE("keyring_exchange"),
    CONTACTS("keyring_contacts"),
    SETTINGS("keyring_settings"),
}
