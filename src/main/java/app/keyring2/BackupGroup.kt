package app.keyring2

/** A recipient group as stored in a backup. */
data class BackupGroup(
    val name: String,
    val createdAt: Long,
    val members: List<String>,
)
