/*
 * Copies the given text to the clipboard through ClipboardHelper and then plays the reject haptic.
 * Case 0 labels the clip with the decrypt-clipboard string. Every other index uses the app name.
 * The label is the only difference between the branches.
 */
package app.pgp.ui

import android.content.Context
import app.batch.ClipboardHelper
import app.batch.HapticFeedbackHelper
import com.zaldavia.android.R

class ClipboardNotifier(
    val context: Context,
    val notifier: HapticFeedbackHelper,
    val caseIndex: Int
) : (String) -> Unit {
    override fun invoke(full: String) {
        when (caseIndex) {
            0 -> {
                val label = context.getString(R.string.decrypt_clipboard_label)
                ClipboardHelper.copyToClipboard(context, full, label)
                notifier.performRejectFeedback()
            }
            else -> {
                val label = context.getString(R.string.app_name)
                ClipboardHelper.copyToClipboard(context, full, label)
                notifier.performRejectFeedback()
            }
        }
    }
}
