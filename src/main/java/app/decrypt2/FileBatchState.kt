package app.decrypt2

data class FileBatchState(
    val operation: BatchKind,
    val items: List<FileBatchItem>,
    val isRunning: Boolean,
    val canResume: Boolean,
    val error: String?,
    val isSaving: Boolean,
    val saveSummary: String?,
) {
    /** Number of items waiting for a passphrase. */
    val needsPassphrase_items: Int
        get() = items.count { it.status is PassphraseItem }

    /** True when idle and no item is still pending or waiting for a passphrase. */
    val readyToStart: Boolean
        get() = !isRunning && items.none {
            // An empty item list also counts as ready, because none() is true when there are no
            // items to check.
            it.status is PendingItem || it.status is PassphraseItem
        }

    fun completedCount(): Int = items.count { it.status is BatchItemDone }

    /** Items not run yet (pending or waiting for a passphrase) fail with [message]. */
    fun cancelPending(message: String): FileBatchState = copy(
        isRunning = false,
        items = items.map { if (it.status is PendingItem || it.status is PassphraseItem) it.copy(status = FailedResult(message)) else it },
    )

    /** Items waiting for a passphrase fail with [message]; the others are left as they are. */
    fun skipPending(message: String): FileBatchState = copy(
        items = items.map { if (it.status is PassphraseItem) it.copy(status = FailedResult(message)) else it },
    )

    fun startSaving(): FileBatchState = copy(isSaving = true, saveSummary = null)

    fun finishSaving(error: String?): FileBatchState = copy(isSaving = false, saveSummary = error)
}

typealias BatchState = FileBatchState
