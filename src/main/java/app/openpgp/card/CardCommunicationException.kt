package app.openpgp.card

/**
 * A card failure carrying its originating cause.
 */
class CardCommunicationException : CardException {
    /**
     * Kotlin picks this overload when the cause's static type is CardProtocolException.
     */
    constructor(message: String, cause: CardProtocolException) : super(message, cause)

    constructor(message: String?, cause: Throwable?) : super(message, cause)
}
