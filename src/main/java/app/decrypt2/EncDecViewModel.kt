package app.decrypt2

/** The encrypt/decrypt view model of the Encrypt and Decrypt tabs, by the name its other callers use. */
typealias EncDecViewModel = DecryptViewModel
