package app.keydetail

/** The keyring tab's view model is [KeyGenViewModel]; the screens name it by its role. */
typealias KeyringViewModel = KeyGenViewModel
