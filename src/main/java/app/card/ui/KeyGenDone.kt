/*
 * Success result of key generation holding the primary and subkey fingerprints, with value
 * equality over both fields.
 */
package app.card.ui

class KeyGenDone(
    val primaryFp: String,
    val subkeyFp: String,
) : KeygenResult() {

    override fun toString(): String {
        return "Done(primaryFp=$primaryFp, subkeyFp=$subkeyFp)"
    }

    /**
     * Mixes both hashes so equal instances hash alike.
     */
    override fun hashCode(): Int = primaryFp.hashCode() * 31 + subkeyFp.hashCode()

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is KeyGenDone) return false
        if (primaryFp != other.primaryFp) {
            return false
        }
        return subkeyFp == other.subkeyFp
    }
}
