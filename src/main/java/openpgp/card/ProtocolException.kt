/*
 * A CardException for protocol failures, carrying a message and a cause.
 */
package openpgp.card

class ProtocolException : CardException {

    constructor(message: String, cause: MalformedDataException) : super(message, cause)

    constructor(message: String, cause: kotlin.Throwable?) : super(message, cause)
}
