/*
 * Export item for a key pair; equality compares fingerprint, name and protection flag, and
 * hashCode combines the same three fields so equal entries hash alike.
 */
package app.pairing2

internal class KeyPairEntry(
    val isProtected: Boolean,
    val fingerprint: String,
    override val name: String
) : ExportItem() {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is KeyPairEntry) return false
        if (fingerprint != other.fingerprint) return false
        if (name != other.name) return false
        return isProtected == other.isProtected
    }

    override fun hashCode(): Int =
        (fingerprint.hashCode() * 31 + name.hashCode()) * 31 + isProtected.hashCode()

    override fun toString(): String =
        "KeyPair(fingerprint=$fingerprint, name=$name, protected=$isProtected)"
}
