package app.pgp

/**
 * An Exception subclass carrying a message and a nullable underlying cause.
 */
class ArmorParseException(message: String, cause: Exception?) : Exception(message, cause)
