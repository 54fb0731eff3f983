package app.applock.ui

import androidx.compose.runtime.MutableState
import app.scanner.Bucket
import app.scanner.QrRenderer
import kotlinx.coroutines.delay

/**
 * Waits 1s (or 500ms when [fastInterval] is false) and then moves on to the next QR chunk, but only while:
 *  - There is more than one QR chunk
 *  - [autoAdvance] and [playing] are set
 *  - [visible] is true
 * The pager itself only moves while it is open and [visible] is still true after the wait.
 */
suspend fun autoAdvance(
    items: QrRenderer,
    autoAdvance: Boolean,
    playing: Boolean,
    fastInterval: Boolean,
    pager: Bucket,
    pageCounter: QrPageState,
    visible: MutableState<Boolean>
) {
    // Stops unless there are at least two chunks and auto-advance, playback and visibility are all
    // on.
    if (items.texts.size <= 1 || !autoAdvance || !visible.value || !playing) return
    val interval = if (fastInterval) 1000L else 500L
    delay(interval)
    // Read again after the wait, since visibility can change during the delay.
    val booleanValue = visible.value
    if (pager.open && booleanValue && playing) {
        // Wraps to zero, e.g. count 4 with capacity 5 gives 0. Capacity must be above zero.
        pager.count = (pager.count + 1) % pager.capacity
    }
    // Runs whenever the first check passed, even if the pager did not move.
    pageCounter.selectedIndex.intValue = pageCounter.selectedIndex.intValue + 1
}
