/*
 * KeyComparator result holding the primary and subkey fingerprints, printed as Done(...).
 */
package app.card

data class FingerprintsDone(val primaryFp: String, val subkeyFp: String) : KeyComparator() {
    override fun toString(): String = "Done(primaryFp=$primaryFp, subkeyFp=$subkeyFp)"
}
