/*
 * Holds an entry's parsed parts: password, fields, otpauth, extra lines, raw text.
 */
package app.store.model

data class PassEntryContent(
    val password: String,
    val fields: ArrayList<PassField>,
    val otpauth: String?,
    val extraLines: ArrayList<String>,
    val raw: String
)
