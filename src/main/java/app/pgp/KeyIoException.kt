package app.pgp

/** Base of the failures of reading or changing a stored key. */
abstract class KeyIoException(message: String) : Exception(message)
