package app.openpgp.card

/** A smart-card operation failed; [message] is shown to the user. */
class CardException2(message: String, cause: Throwable?) : CardException(message, cause)
