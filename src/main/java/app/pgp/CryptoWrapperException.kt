/*
 * Exception pairing a message with an optional underlying cause.
 */
package app.pgp

class CryptoWrapperException(
    message: String, cause: Exception?
) : Exception(message, cause)
