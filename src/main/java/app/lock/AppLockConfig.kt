/*
 * Immutable app-lock state; AppLockStore writes every field to disk, and PIN or wipe updates
 * produce modified copies through copy().
 */
package app.lock

public data class AppLockConfig(
    public val version: Int,
    public val salt: ByteArray,
    public val hash: ByteArray,
    public val duressSalt: ByteArray,
    public val duressHash: ByteArray?,
    public val fingerprintAllowed: Boolean,
    public val wipeAfter: Int,
    public val failedAttempts: Int,
    public val lastFailureElapsedMs: Long,
    public val lastFailureBootId: String?
)
