package app.keyring2

/** What is known about one group member's key. */
data class GroupMemberFacts(
    val fingerprint: String,
    val label: String,
    val revoked: Boolean = false,
    val expired: Boolean = false,
    val noCertificate: Boolean = false,
    val deleted: Boolean = false,
)
