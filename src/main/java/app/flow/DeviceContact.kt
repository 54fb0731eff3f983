/*
 * Holds one device contact with its email addresses grouped together.
 */
package app.flow

data class DeviceContact(
    val contactId: String,
    val displayName: String,
    val emails: List<String>,
    val photoUri: String?
)
