package app.openpgp.card

/**
 * A failure while operating the card, with an optional [cause] and a [recoverable] flag.
 */
open class CardOperationException(
    message: String,
    cause: Exception? = null,
    val recoverable: Boolean = false,
) : CardException(message, cause)
