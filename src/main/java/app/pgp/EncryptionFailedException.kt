package app.pgp

/** Thrown when encryption fails. */
class EncryptionFailedException : PgpException2 {
    /**
     * Adds the "Encryption failed: " prefix that the two-argument constructor leaves out.
     */
    constructor(msg: String) : super("Encryption failed: $msg")

    /** Uses [message] as it is, without the prefix. */
    constructor(message: String, kind: Int) : super(message)
}
