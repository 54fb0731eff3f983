package app.encrypt

/** The view model of the Encrypt and Decrypt tabs, by the name the main screen uses. */
typealias EncryptViewModel = app.decrypt2.DecryptViewModel
