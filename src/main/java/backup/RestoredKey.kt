/*
 * Pairs a key fingerprint with its label; equality compares both fields.
 */
package backup

internal data class RestoredKey(
    val fingerprint: String,
    val label: String,
)
