package openpgp.card

// The reader-state names the card sign screen (app/card/ui/ScanCardContent.kt) imports from this
// copy of the card stack; the built stack is app.openpgp.card.
typealias CardLinkAvailability = app.openpgp.card.CardLinkAvailability
typealias CardTransport = app.openpgp.card.Transport
typealias NfcDisabled = app.openpgp.card.NfcDisabled
