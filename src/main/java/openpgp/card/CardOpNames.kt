package openpgp.card

// The card helper ProviderCardOpActivity names in this package is the built card stack's.
typealias PgpCrypto = app.openpgp.card.PgpCrypto
