package app.keyring2

/** The groups added, merged and left unchanged by a backup import. */
data class GroupMergeReport(
    val added: List<String>,
    val merged: List<String>,
    val unchanged: List<String>,
)
