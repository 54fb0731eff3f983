package app.openpgp.card

/** How a smart card is reached: a USB CCID reader or NFC. */
enum class Transport { USB, NFC }
