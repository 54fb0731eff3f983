package app.card.ui

// Parents of the result states of the card screens in this package.

/** A card operation that ends in a message: [Done] or [Failed]. */
abstract class DecryptAction

/** Card lookup: [Found] (the card's data) or [Failed2]. */
abstract class CardLookupResult

/** Generate on card: [KeyGenDone] or [KeyGenFailed]. */
abstract class KeygenResult

/** Card decrypt: [PlaintextResult]. */
abstract class DecryptResult

/** Card sign/encrypt: [ArmoredResult]. */
abstract class EncryptResult
