/*
 * Turns the current output of a ProcessTextUiState into a clipboard entry or a share chooser, as a
 * no-argument function object that can be passed directly as a callback. The output is read from
 * the state at invoke time, so the latest value is used. isSign picks the clip label and chooser
 * title.
 */
package app.sharetarget

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import androidx.compose.runtime.State
import com.zaldavia.android.R

/**
 * Copies (mode 0) or shares (any other mode) the current output text.
 */
class ShareOrCopyAction(private val context: android.content.Context, private val isSign: Boolean, private val state: State<ProcessTextUiState>, private val mode: Int) : () -> Unit {
    override fun invoke() {
        when (mode) {
            0 -> {
                // Copy to clipboard
                val result = state.value.output
                // The safe cast means a missing or unexpected service leaves the clipboard
                // untouched rather than throwing.
                val clipboard = context.getSystemService(Context.CLIPBOARD_SERVICE) as? ClipboardManager
                clipboard?.setPrimaryClip(
                    ClipData.newPlainText(context.getString(
                        if (isSign) R.string.card_sign_result_title else R.string.share_target_clip_label_encrypted
                    ), result)
                )
            }
            else -> {
                // Share through the system chooser
                val result = state.value.output
                val shareIntent = Intent(Intent.ACTION_SEND).apply {
                    type = "text/plain"
                    putExtra(Intent.EXTRA_TEXT, result)
                }
                // FLAG_ACTIVITY_NEW_TASK is required when the context is not an Activity. For
                // signed output the chooser has no title.
                context.startActivity(Intent.createChooser(
                    shareIntent,
                    if (isSign) null
                    else context.getString(R.string.share_target_share_chooser_encrypted)
                ).apply { addFlags(Intent.FLAG_ACTIVITY_NEW_TASK) })
            }
        }
    }
}
