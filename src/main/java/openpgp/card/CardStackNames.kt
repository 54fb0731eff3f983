package openpgp.card

// The card stack is built once, in app.openpgp.card (the copy MainActivity and the NFC/USB
// transports use); these are the names the openpgp.card callers know its classes by.
typealias OpenPgpCard = app.openpgp.card.OpenPgpCard
typealias ApduCommand = app.openpgp.card.CommandApdu
typealias OpenPgpCardUtil = app.openpgp.card.OpenPgpCardHelper
typealias CardOperationException = app.openpgp.card.CardOperationException
typealias CardProtocolException = app.openpgp.card.CardProtocolException
typealias KeySlot = app.openpgp.card.CardSlot
typealias CardInfo = app.openpgp.card.CardInfo
typealias PinRole = app.openpgp.card.CardRole
typealias CardStatus = app.openpgp.card.CardLinkAvailability
typealias DecryptionOutput = app.openpgp.card.CardDecryptResult
