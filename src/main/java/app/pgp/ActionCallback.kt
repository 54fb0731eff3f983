/*
 * Runs one of three actions on an untyped three-argument call, chosen by the kind given at
 * construction, and casts the target and arguments to the types that branch expects. Kind 0 writes
 * a byte range to a sink. Kind 1 puts scan progress into a view model's UI state. Any other kind
 * runs an action, after a confirmation step when the context allows it. A target or argument of
 * the wrong type throws ClassCastException at its cast.
 */
package app.pgp

import android.content.Context
import app.contacts.ContactsViewModel
import app.keydetail.Availability
import app.keys.scan.ActionRunnable
import app.pairing2.FileNameBuilder
import app.share.SwitchFunction2

internal class ActionCallback(
    private val kind: Int,
    private val target: Any?,
) : Function3<Any?, Any?, Any?, Unit> {

    @Suppress("UNCHECKED_CAST")
    override fun invoke(p1: Any?, p2: Any?, p3: Any?) {
        when (kind) {
            0 -> {
                val sink = target as f3.c_2
                val value = p1 as ByteArray
                val start = p2 as Int
                val len = p3 as Int
                sink.write(value, start, len)
            }
            1 -> {
                val viewModel = target as ContactsViewModel
                val progress = p1 as Int
                val currentIndex = p2 as Int
                val total = p3 as Int
                // copy keeps every other UI-state field and replaces only the three progress
                // values.
                viewModel._uiState.value =
                    viewModel._uiState.value.copy(
                        verifyProgress = progress,
                        scanCurrentIndex = currentIndex,
                        scanTotal = total,
                    )
            }
            else -> {
                val context = target as Context
                val confirmTitle = p1 as String
                val confirmSubtitle = p2 as String
                val action = p3 as () -> Unit
                // For any other kind of context this safe cast gives null, so the action runs at
                // once without confirmation.
                val activity = context as? j.j_2
                // Ask for confirmation when it is available; otherwise run the action directly.
                if (activity != null && FileNameBuilder.getAvailability(context) == Availability.Available) {
                    FileNameBuilder.showConfirmation(
                        activity,
                        confirmTitle,
                        confirmSubtitle,
                        ActionRunnable(action, 5),
                        SwitchFunction2(26),
                    )
                } else {
                    action()
                }
            }
        }
    }
}
