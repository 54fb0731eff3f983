package app.pgp

/**
 * A value holder for one key choice, with identifiers, a label and a creation time.
 */
data class SigningKeyOption(
    val keyId: Long,
    val keyIdHex: String?,
    val isPrimary: Boolean,
    val algorithmLabel: String,
    val fingerprint: String?,
    val createdAt: Long,
)
