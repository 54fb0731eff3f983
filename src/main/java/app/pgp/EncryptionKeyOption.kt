package app.pgp

/**
 * A single encryption-capable key (primary key or subkey) that can be chosen as a target.
 *
 * @param keyId the 64-bit key id.
 * @param keyIdHex the key id rendered in hex, if present.
 * @param isPrimary `true` when this is the primary key, `false` for a subkey.
 * @param isPostQuantum `true` when the key's algorithm is a post-quantum one.
 * @param algorithmLabel readable algorithm name of the key.
 */
data class EncryptionKeyOption(
    val keyId: Long,
    val keyIdHex: String?,
    val isPrimary: Boolean,
    val isPostQuantum: Boolean,
    val algorithmLabel: String,
)
