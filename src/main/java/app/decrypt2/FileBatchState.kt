package app.decrypt2

internal data class FileBatchState(
    val kind: BatchKind,
    val items: List<FileBatchItem>,
    val running: Boolean,
    val needsPassphrase: Boolean,
    val passphraseError: String?,
    val saving: Boolean,
    val saveSummary: String?,
) {
    /** Number of items waiting for a passphrase. */
    val needsPassphrase_items: Int
        get() = items.count { it.status is FileBatchItemStatus.NeedsPassphrase }

    /** True when idle, no passphrase is asked for and no item is still pending or being detected. */
    val readyToStart: Boolean
        get() = !running && !needsPassphrase && items.none {
            // An empty item list also counts as ready, because none() is true when there are no
            // items to check.
            it.status is FileBatchItemStatus.Pending || it.status is FileBatchItemStatus.Detecting
        }
}
