package app.pgp

/**
 * Thrown when a message exceeds a safety limit.
 */
class SafetyLimitException(msg: String) : PgpException("Message exceeds a safety limit: $msg")
