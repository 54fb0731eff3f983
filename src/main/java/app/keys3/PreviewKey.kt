/*
 * Immutable value pairing a key fingerprint with a user ID and whether a private key exists.
 */
package app.keys3

internal data class PreviewKey(
    val fingerprint: String,
    val userId: String,
    val hasPrivateKey: Boolean,
)
