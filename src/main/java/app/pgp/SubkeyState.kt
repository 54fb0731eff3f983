package app.pgp

/**
 * Everything known about one subkey.
 */
data class SubkeyState(
    val fingerprintHex: String,
    val keyId: Long,
    val algorithm: Int,
    val bound: Boolean,
    val backSigned: Boolean,
    val revoked: Boolean,
    val expiresAtMs: Long?,
    val keyFlags: Int?,
    val createdAtMs: Long,
    val version: Int,
    val publicBody: ByteArray,
    val bindings: ArrayList<SignatureRecord>,
    val revocations: ArrayList<SignatureRecord>,
)
