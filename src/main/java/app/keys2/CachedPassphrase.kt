/*
 * Value holder pairing a passphrase with the time it was stored; equality and hashing both use the
 * two fields.
 */
package app.keys2

class CachedPassphrase(val passphrase: String, val storedAt: Long) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is CachedPassphrase) return false
        if (passphrase != other.passphrase) return false
        return storedAt == other.storedAt
    }

    /**
     * Multiplying by 31 mixes the two hashes, so equal entries always hash alike.
     */
    override fun hashCode(): Int {
        return passphrase.hashCode() * 31 + storedAt.hashCode()
    }

    override fun toString(): String {
        return "Entry(passphrase=$passphrase, storedAt=$storedAt)"
    }
}
