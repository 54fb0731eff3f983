/*
 * Holds a passphrase with the time it was stored; equality and hashing use both fields.
 */
package app.obleza

internal class PassphraseEntry(
    @JvmField
    val passphrase: String,
    @JvmField
    val storedAt: Long,
) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is PassphraseEntry) return false
        if (passphrase != other.passphrase) return false
        return storedAt == other.storedAt
    }

    override fun hashCode(): Int = passphrase.hashCode() * 31 + storedAt.hashCode()

    /**
     * Keeps the passphrase text out of log and debug strings.
     */
    override fun toString(): String = "Entry(passphrase=<redacted>, storedAt=$storedAt)"
}
