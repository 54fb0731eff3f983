package app.keys

/**
 * Thrown when a key upload fails.
 */
class KeyUploadException(
    msg: String,
) : Exception("Key upload failed: $msg")
