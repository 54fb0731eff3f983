package app.keyring3

/**
 * Metadata read out of a key.
 *
 * @property fingerprintHex  Hex fingerprint of the primary key.
 * @property userId          Primary user-ID.
 * @property createdAtMs     Creation time in ms since epoch.
 * @property expiresAtMs     Expiry time in ms since epoch; `null` when the primary
 *   key has no expiry.
 * @property hasPrivate      `true` when secret key material is present.
 */
data class V4Algo35Meta(
    val fingerprintHex: String,
    val userId: String,
    val createdAtMs: Long,
    val expiresAtMs: Long?,
    val hasPrivate: Boolean,
)
