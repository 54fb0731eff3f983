/*
 * Holds one immutable snapshot of a batch file operation, with progress derived from item
 * statuses.
 */
package app.pgp.ui

data class FileBatchState(
    val kind: BatchOperation,
    val items: List<FileBatchItem>,
    val running: Boolean,
    val needsPassphrase: Boolean,
    val passphraseError: String?,
    val saving: Boolean,
    val saveSummary: String?
) {
    val doneCount: Int get() = items.count { it.status is DoneState }
    /**
     * An empty item list counts as done once nothing runs and no passphrase is awaited.
     */
    val isDone: Boolean get() = !running && !needsPassphrase && items.none { it.status is PendingState || it.status is RunningState }
}
