package app.keyring3

/**
 * A non-destructive summary of a key entity under import review.
 *
 * @param fingerprint  Full hex fingerprint of the primary key.
 * @param userId       Raw user-ID string.
 * @param hasPrivateKey True when the imported entity carries private material.
 */
data class PreviewKey(
    val fingerprint: String,
    val userId: String,
    val hasPrivateKey: Boolean,
)
