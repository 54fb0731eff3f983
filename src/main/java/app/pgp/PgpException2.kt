package app.pgp

/** Base of the failures of a whole encrypt or decrypt operation. */
abstract class PgpException2(message: String) : Exception(message)
