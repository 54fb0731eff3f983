package app.pgp

/** Where the secret part of a (sub)key is: on this device, on a card, a stub (offline), or absent. */
enum class KeyLocation {
    ON_DEVICE,
    OFFLINE_STUB,
    ON_CARD,
    NOT_PRESENT,
}
