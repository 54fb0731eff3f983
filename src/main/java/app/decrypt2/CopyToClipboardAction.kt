/*
 * Copies the current output text to the clipboard, then plays a key-tap haptic. The mode picks the
 * state type and the clip label.
 */
package app.decrypt2

import android.content.Context
import androidx.compose.runtime.State
import app.batchsave.ClipboardHelper
import app.batchsave.HapticFeedback
import com.zaldavia.android.R

/** Copies the decrypt output (mode 0) or the encrypt output to the clipboard, then gives haptic feedback. */
class CopyToClipboardAction(
    private val context: Context,
    private val onCopied: HapticFeedback,
    private val state: State<*>,
    private val mode: Int,
) : () -> Unit {
    override fun invoke() {
        // Mode 0 reads a DecryptUiState, and any other mode reads an EncryptUiState. A state
        // holding the other type throws ClassCastException before anything is copied.
        if (mode == 0) {
            ClipboardHelper.copyText(
                context,
                (state.value as DecryptUiState).outputText,
                context.getString(R.string.decrypt_clipboard_label),
            )
        } else {
            ClipboardHelper.copyText(
                context,
                (state.value as EncryptUiState).outputText,
                context.getString(R.string.app_name),
            )
        }
        // Runs only after a copy succeeds, since a failed cast throws first.
        onCopied.performKeyTapHaptic()
    }
}
