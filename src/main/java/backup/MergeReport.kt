/*
 * Plain result record: lists of names per outcome for entries, SSH items and groups, plus whether
 * settings were applied and any pending settings text.
 */
package backup

data class MergeReport(
    val added: List<String>,
    val upgraded: List<String>,
    val updated: List<String>,
    val unchanged: List<String>,
    val failed: List<String>,
    val settingsApplied: Boolean,
    val pendingSettings: String?,
    val sshAdded: List<String>,
    val sshUnchanged: List<String>,
    val sshFailed: List<String>,
    val groupsAdded: List<String>,
    val groupsMerged: List<String>,
)
