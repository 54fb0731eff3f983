/*
 * Holds a passphrase and its storage time; toString prints a placeholder instead of the
 * passphrase.
 */
package passphrase.cache

internal data class CachedPassphrase(
    val passphrase: String,
    val storedAt: Long,
) {
    override fun toString(): String = "Entry(passphrase=<redacted>, storedAt=$storedAt)"
}
