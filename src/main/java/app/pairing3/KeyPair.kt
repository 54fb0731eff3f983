/*
 * Holds a key entry with its fingerprint, name and protection flag; equality compares all three,
 * so entries differing only in the flag are distinct.
 */
package app.pairing3

class KeyPair(
		val isProtected: Boolean,
		val fingerprint: String,
		private val name: String
) : KeyEntry() {

	override fun getName(): String {
		return name
	}

	override fun toString(): String {
		return "KeyPair(fingerprint=$fingerprint, name=$name, protected=$isProtected)"
	}

	override fun equals(other: Any?): Boolean {
		if (this === other) return true
		if (other !is KeyPair) return false

		if (fingerprint != other.fingerprint) return false
		if (name != other.name) return false
		if (isProtected != other.isProtected) return false

		return true
	}

	/**
	 * Hashes the same three fields equals compares, using the 31 multiplier, so equal entries
	 * always share a hash code.
	 */
	override fun hashCode(): Int {
		var result = fingerprint.hashCode()
		result = 31 * result + name.hashCode()
		result = 31 * result + isProtected.hashCode()
		return result
	}
}
