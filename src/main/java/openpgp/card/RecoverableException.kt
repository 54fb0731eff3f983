package openpgp.card

/** A card error; [recoverable] tells whether the caller may recover from it. */
class RecoverableException(
    message: String,
    cause: Exception? = null,
    val recoverable: Boolean = false
) : CardException(message, cause)
