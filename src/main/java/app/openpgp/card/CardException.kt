package app.openpgp.card

/** Base of the card errors of this stack (an openpgp.card.CardException, so either stack's callers catch it); [message] is shown to the user. */
open class CardException(message: String?, cause: Throwable? = null) : openpgp.card.CardException(message, cause)

/** The card left the field (or was unplugged) during an exchange. */
class CardMovedException(message: String = "The card was moved away before the operation finished", cause: Throwable? = null) :
    CardException(message, cause)

/** The card's answer did not have the expected form (or did not fit the key the app holds). */
open class CardProtocolException(message: String, cause: Exception? = null) : CardOperationException(message, cause)

/** A BER-TLV structure from the card could not be parsed. */
class TlvParseException(message: String) : CardProtocolException(message)

/** The card's data objects hold something this app cannot use. */
class CardDataException(message: String, cause: Throwable? = null) : CardException(message, cause)

/** The card answered a command with [statusWord] other than 0x9000. */
class StatusWordException(val statusWord: Int, message: String) : CardException(message)

/** VERIFY or CHANGE REFERENCE DATA was refused (0x63CX); [retriesLeft] tries remain. */
class WrongPinException(val retriesLeft: Int) :
    CardException(if (retriesLeft == 0) "Wrong PIN \u2014 no tries left, the PIN is now blocked" else "Wrong PIN \u2014 $retriesLeft tries left")
