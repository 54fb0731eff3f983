package app.pgp

/** A keyserver could not be reached or answered with an error. */
class KeyserverNetworkException(message: String?, cause: Throwable? = null) : Exception(message, cause)
