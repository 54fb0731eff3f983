/*
 * Pairs a passphrase with its storage time; toString hides the passphrase.
 */
package passphrase

data class Entry(val passphrase: String, val storedAt: Long) {
    override fun toString(): String = "Entry(passphrase=<redacted>, storedAt=$storedAt)"
}
