/*
 * Holds a contact found for an email, plus the normalized matching address.
 */
package app.flow

data class ContactMatch(
    val contactId: String,
    val displayName: String,
    val emails: List<String>,
    val photoUri: String?,
    val matchedEmail: String
)
