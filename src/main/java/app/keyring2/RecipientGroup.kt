package app.keyring2

/** A named recipient group. */
data class RecipientGroup(
    val id: String,
    val name: String,
    val createdAt: Long,
    val memberFingerprints: List<String>,
)
