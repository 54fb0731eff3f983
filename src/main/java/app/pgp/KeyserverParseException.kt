package app.pgp

/** A keyserver answered with something that is not a readable key. */
class KeyserverParseException(message: String?, cause: Throwable? = null) : Exception(message, cause)
