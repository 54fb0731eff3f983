/*
 * Watches one gesture in the Initial pass, ahead of child handlers. It follows the first pointer
 * until it lifts. The gesture counts as a drag once the pointer moves beyond touch slop, and as
 * multi-touch if any event carries more than one change. Only a gesture that is neither, and is
 * shorter than the long-press timeout, reaches the hit test against the areas in
 * KdfSettings.coordinatesById.
 */
package app.batch

import androidx.compose.foundation.gestures.awaitFirstDown
import androidx.compose.ui.focus.FocusManager
import androidx.compose.ui.input.pointer.AwaitPointerEventScope
import androidx.compose.ui.input.pointer.PointerEventPass
import androidx.compose.ui.layout.LayoutCoordinates
import androidx.compose.ui.layout.boundsInWindow
import androidx.compose.ui.platform.SoftwareKeyboardController

// On a short single-pointer tap that lands outside every registered area, clears focus and hides the keyboard.
class SegmentFetchLoop(
    private val sources: Array<LayoutCoordinates?>,
    private val owner: FocusManager,
    private val onComplete: SoftwareKeyboardController?,
) {
    suspend fun AwaitPointerEventScope.run() {
        val phase = PointerEventPass.Initial
        // requireUnconsumed = false lets the tap be seen even if a child consumed the down.
        val segment2 = awaitFirstDown(requireUnconsumed = false, pass = phase)
        val bufferedUs = segment2.position
        var positionUs = segment2.uptimeMillis
        var changed = false
        var skipEnabled = false
        var result = awaitPointerEvent(phase)

        while (true) {
            if (result.changes.size > 1) {
                skipEnabled = true
            }

            // If the tracked pointer is missing from an event, the loop falls through to the tap
            // check with its last uptime.
            val matchingSegment = result.changes.firstOrNull { it.id == segment2.id }
            if (matchingSegment != null) {
                val bufferedAfterFetchUs = matchingSegment.position - bufferedUs
                if (bufferedAfterFetchUs.getDistance() > viewConfiguration.touchSlop) {
                    changed = true
                }

                positionUs = matchingSegment.uptimeMillis
                if (matchingSegment.pressed) {
                    result = awaitPointerEvent(phase)
                    continue
                }
            }

            // Example: down at 1000, up at 1350, with a 400 timeout, gives 350, which is short
            // enough.
            if (!changed && !skipEnabled && positionUs - segment2.uptimeMillis < viewConfiguration.longPressTimeoutMillis) {
                var reader = sources[0]
                if (reader != null) {
                    if (!reader.isAttached) reader = null
                    if (reader != null) {
                        // The down position is local to sources[0], so it is mapped to window
                        // space to compare with boundsInWindow.
                        val bufferedAfterFetchUs = reader.localToWindow(bufferedUs)

                        if (KdfSettings.coordinatesById.values.filter { it.isAttached }
                                .map { it.boundsInWindow() }
                                .any { it.contains(bufferedAfterFetchUs) }) {
                            return
                        }

                        owner.clearFocus()
                        onComplete?.hide()
                    }
                }
            }

            return
        }
    }
}
