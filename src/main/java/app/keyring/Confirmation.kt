/*
 * Value pair of a primary user ID and a list of confirmed user IDs, compared by content.
 */
package app.keyring

data class Confirmation(
    val primaryUserId: String,
    val confirmedUserIds: List<String>
)
