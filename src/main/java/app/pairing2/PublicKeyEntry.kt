/*
 * Export item for a public key; two entries are equal when both fingerprint and name match, and
 * hashCode is built from the same two fields.
 */
package app.pairing2

internal class PublicKeyEntry(
    val fingerprint: String,
    override val name: String
) : ExportItem() {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is PublicKeyEntry) return false
        if (fingerprint != other.fingerprint) return false
        return name == other.name
    }

    override fun hashCode(): Int = fingerprint.hashCode() * 31 + name.hashCode()

    override fun toString(): String = "PublicKey(fingerprint=$fingerprint, name=$name)"
}
