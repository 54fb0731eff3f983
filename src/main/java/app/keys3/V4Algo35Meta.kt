package app.keys3

/** Metadata of a v4 key using algorithm 35. */
data class V4Algo35Meta (
    val fingerprintHex: String,
    val userId: String,
    val createdAtMs: Long,
    val expiresAtMs: Long?,
    val hasPrivate: Boolean
) {}
