/*
 * Holds a canonical and a grouped string; toString labels the value Recovery.
 */
package backup

internal data class RecoveryInfo(val canonical: String, val grouped: String) {
    override fun toString(): String = "Recovery(canonical=$canonical, grouped=$grouped)"
}
