package app.pgp

/** Thrown when decryption fails. */
class DecryptionFailedException(
    msg: String,
) : PgpException2("Decryption failed: $msg")
