package app.keydetail

import androidx.compose.ui.input.pointer.PointerInputScope
import app.export.FlowCollectAction

// Pointer input handler; kind selects which gesture helper drives the callback
class LoadFlowCoroutine(private val source: () -> Unit, private val kind: Int) {
    /**
     * Any kind other than 0 takes the second helper, which calls source with no arguments.
     */
    suspend operator fun invoke(scope: PointerInputScope) = when (kind) {
        0 -> scope.awaitPointerEventScope(FlowCollectAction(source))
        else -> c1.g2_2.d(scope) { source() }
    }
}
