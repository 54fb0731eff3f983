package app.pgp

/** Thrown when a key is rejected, with the reason. */
class RejectionException(
    reason: String,
) : KeyIoException(reason) {
    /** The second argument is ignored. */
    constructor(reason: String, @Suppress("UNUSED_PARAMETER") variant: Int) : this(reason)
}
