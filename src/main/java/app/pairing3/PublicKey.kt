/*
 * Holds a key entry with only a fingerprint and a name; equality and hashing use exactly these two
 * fields.
 */
package app.pairing3

class PublicKey(
		val fingerprint: String,
		private val name: String
) : KeyEntry() {

	override fun getName(): String {
		return name
	}

	override fun toString(): String {
		return "PublicKey(fingerprint=$fingerprint, name=$name)"
	}

	override fun equals(other: Any?): Boolean {
		if (this === other) return true
		// A KeyPair never equals a PublicKey, even with the same fingerprint and name, because
		// this type check fails first.
		if (other !is PublicKey) return false

		if (fingerprint != other.fingerprint) return false
		if (name != other.name) return false

		return true
	}

	override fun hashCode(): Int {
		var result = fingerprint.hashCode()
		result = 31 * result + name.hashCode()
		return result
	}
}
