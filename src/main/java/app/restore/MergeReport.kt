package app.restore

/**
 * Result of a merge.
 *
 * @property added keys that were added.
 * @property upgraded keys that were upgraded.
 * @property updated keys that were updated.
 * @property unchanged keys that were left unchanged.
 * @property failed entries that could not be merged.
 * @property settingsApplied whether the settings were applied.
 * @property pendingSettings settings that are still to be applied, if any.
 */
data class MergeReport(
    val added: List<String>,
    val upgraded: List<String>,
    val updated: List<String>,
    val unchanged: List<String>,
    val failed: List<String>,
    val settingsApplied: Boolean,
    val pendingSettings: String?,
)
