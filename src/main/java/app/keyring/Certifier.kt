/*
 * Plain value holder: fingerprint and label, plus nullable introducerFor and untilMs.
 */
package app.keyring

data class Certifier(
    val fingerprint: String,
    val label: String,
    val introducerFor: String?,
    val untilMs: Long?
)
