package app.openpgp.card

/**
 * Thrown when the card reports an unexpected status. Carries the status word, if known, and
 * a flag indicating whether the failure may be retried.
 */
class CardStatusException(
    message: String,
    val statusWord: Int? = null,
    val retryable: Boolean = false,
) : CardException(message, null)
