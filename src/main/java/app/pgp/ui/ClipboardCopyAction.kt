/*
 * A no-argument callback that reads the current state, casts it to the decrypt or encrypt state
 * according to kind, copies that output under a screen-specific label, and then fires the feedback
 * helper.
 */
package app.pgp.ui

import android.content.Context
import app.adapter.ComposeState
import app.batch.ClipboardHelper
import app.batch.HapticFeedbackHelper
import com.zaldavia.android.R

/** Copies the current output to the clipboard; [kind] 0 is the decrypt screen, else the encrypt screen. */
internal class ClipboardCopyAction(
    private val kind: Int, private val context: Context,
    private val onDone: HapticFeedbackHelper, private val stateFlow: ComposeState,
) : () -> Unit {
    override fun invoke() {
        // The cast must match kind, because a decrypt kind paired with an encrypt state in the
        // flow throws a class cast exception.
        if (kind == 0) {
            ClipboardHelper.copyWithLabel(
                context, ((stateFlow.value) as DecryptUiState).output, context.getString(R.string.decrypt_clipboard_label),
            )
            onDone.perform()
            return
        }
        ClipboardHelper.copyWithLabel(
            context, (stateFlow.value as EncryptUiState).output, context.getString(R.string.app_name),
        )
        onDone.perform()
    }
}
