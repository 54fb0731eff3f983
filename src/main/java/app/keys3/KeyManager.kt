package app.keys3

/** The keyring repository under the name some callers give it (decrypt and share view models). */
typealias KeyManager = app.keyring3.KeyRepository
