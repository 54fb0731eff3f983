/*
 * Tracks one save job as a state flow that starts at RunningProgress(0, totalFiles), alongside an
 * atomic cancel flag. setState replaces the current value, and readers observe the read-only flow.
 */
package app.batchsave

import java.util.concurrent.atomic.AtomicBoolean
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow

class ProgressTask(
    val key: String,
    val displayName: String,
    totalFiles: Long,
) {
    val cancelled = AtomicBoolean(false)
    val state: MutableStateFlow<SaveProgress> = MutableStateFlow(RunningProgress(0L, totalFiles))
    val flow: StateFlow<SaveProgress> = state.asStateFlow()

    fun setState(progress: SaveProgress) {
        state.value = progress
    }
}
