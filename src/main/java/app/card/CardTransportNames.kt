package app.card

/** The card transports (USB, NFC) under the name the card screens use. */
typealias CardTransport = app.openpgp.card.Transport

/** The reader state "NFC is switched off" under the name the card screens use. */
typealias NfcDisabled = app.openpgp.card.NfcDisabled
