package app.ui2

/**
 * The routes appNavGraph declares beside the Keyring tab: the Decrypt, Exchange, Contacts and
 * Settings tabs (the routes the bottom bar's tab objects navigate to) and the import screen.
 */
enum class KeyringRoute(val route: String) {
    DECRYPT(DecryptTab.DECRYPT.route),
    IMPORT("keyring_import"),
    EXCHANGE(ExchangeTab.EXCHANGE.route),
    CONTACTS(ContactsTab.CONTACTS.route),
    SETTINGS(SettingsTab.INSTANCE.route),
}
