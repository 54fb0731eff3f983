package app.pgp

/** None of the keys on this device matches the message or the request. */
class KeyNotFoundException : PgpException("No matching key found")
