package app.batch

import androidx.compose.ui.layout.LayoutCoordinates
import app.core.callbacks.DisposeAction

// kind 0 builds the dispose hook; any other kind records the coordinates under the captured id
class TaggedFunction1(private val kind: Int, private val captured: Any) : Function1<Any?, Any?> {
    override fun invoke(p1: Any?): Any? = when (kind) {
        // The dispose hook is built from the captured id.
        0 -> DisposeAction(13, captured)
        else -> {
            // The cast throws if p1 is not LayoutCoordinates. A later call for the same id
            // replaces the stored entry.
            KdfSettings.coordinatesById[captured] = p1 as LayoutCoordinates
            Unit
        }
    }
}
