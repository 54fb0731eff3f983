package app.keyring3

/** The keyring the card keygen body stores its keys in (app/publish/PublishSheetContent.kt). */
typealias KeyringManager = KeyRepository
