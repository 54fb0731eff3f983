package app.keys.scan

import app.events.EventResult
import app.ui3.KeyboardActionsHolder

// Callback that ignores its argument and runs the action; caseIndex fixes the expected argument type.
class InvokeCallback(
    val action: () -> Unit,
    val caseIndex: Int,
) : Function1<Any?, Unit> {
    override fun invoke(p: Any?) {
        when (caseIndex) {
            0 -> {
                // A wrong argument type throws here, before the action runs.
                p as KeyboardActionsHolder
                action.invoke()
            }
            1 -> {
                (p as Boolean)
                action.invoke()
            }
            else -> {
                p as EventResult
                action.invoke()
            }
        }
    }
}
