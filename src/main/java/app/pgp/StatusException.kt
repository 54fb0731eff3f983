/*
 * Exception that carries an ErrorCode status alongside its message text.
 */
package app.pgp

class StatusException(val status: ErrorCode, message: String) : Exception(message)
