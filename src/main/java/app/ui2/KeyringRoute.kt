package app.ui2

/** The keyring's routes beside the tabs (appNavGraph): decrypt, import, exchange, contacts, settings. */
enum class KeyringRoute(val route: String) {
    DECRYPT("keyring/decrypt"),
    IMPORT("keyring/import"),
    EXCHANGE("keyring/exchange"),
    CONTACTS("keyring/contacts"),
    SETTINGS("keyring/settings"),
}
