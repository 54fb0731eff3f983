/*
 * Wraps a boolean as a no-argument action in one of two modes. Kind 0 runs the wrapped function
 * only when enabled is true; kind 1 writes enabled into a FrameHolder and then runs that holder's
 * callback, if it has one.
 */
package app.ui.runtime

import app.frame.FrameHolder
import app.toggle.ToggleTarget

class ToggleAction private constructor(
    val kind: Int,
    val enabled: Boolean,
    val callback: Any?,
) : Function0<Unit> {
    constructor(holder: FrameHolder?, enabled: Boolean) : this(1, enabled, holder)

    constructor(enabled: Boolean, action: Function0<Unit>?) : this(0, enabled, action)

    override fun invoke() {
        when (kind) {
            0 -> {
                // A false enabled makes this action do nothing at all.
                if (enabled) {
                    (callback as Function0<*>).invoke()
                }
            }
            else -> {
                val snackbarState: ToggleTarget = callback as FrameHolder
                // Assigned before the callback runs, so the callback already sees the new value; a
                // null callback is simply skipped.
                snackbarState.enabled = enabled
                snackbarState.callback?.let { component ->
                    (component as Function0<*>).invoke()
                }
            }
        }
    }
}
