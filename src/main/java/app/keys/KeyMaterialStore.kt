package app.keys

/** The secure key store (key material files) under the name the settings view model gives it. */
typealias KeyMaterialStore = app.keyring.KeyStore2
