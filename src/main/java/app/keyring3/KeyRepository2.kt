package app.keyring3

/** The keyring repository under the name some callers give it (ChangeKeyPassphrase, FindCardKey, ExchangeViewModel). */
typealias KeyRepository2 = KeyRepository
