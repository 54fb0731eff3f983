/*
 * Copies the given text to the system clipboard under a label picked by mode, then shows a
 * copy-result message through the snackbar host. The clipboard write happens synchronously inside
 * invoke, and only the message is launched on the supplied scope, so invoke returns before the
 * message appears. All three branches follow the same steps and differ only in the clip label and
 * the first argument passed to showCopiedToast.
 */
package app.keydetail

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import androidx.compose.material3.SnackbarHostState
import com.zaldavia.android.R
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * Mode 0 labels the clip as a revocation certificate. The other modes label it as a public key and
 * show different copy messages.
 */
class ClipboardCopyAction(
    val mode: Int,
    val context: Context,
    val text: String?,
    val scope: CoroutineScope,
    val snackbarHost: SnackbarHostState
) : () -> Unit {
    override fun invoke() {
        when (mode) {
            0 -> {
                // The safe cast yields null when the service is missing or not a ClipboardManager;
                // nothing is copied then, succ stays false, and the message is still shown.
                val mgr = context.getSystemService("clipboard") as? ClipboardManager
                var succ = false
                if (mgr != null) {
                    val clip = ClipData.newPlainText(
                        context.getString(R.string.share_intent_clip_label_revocation_cert),
                        text
                    )
                    // A SecurityException from setPrimaryClip is caught and ignored, so succ stays
                    // false and the message reports the failure instead of the call crashing.
                    try {
                        mgr.setPrimaryClip(clip)
                        succ = true
                    } catch (e: SecurityException) {
                    }
                }
                // Runs in a coroutine because the message is shown through SnackbarHostState; this
                // branch passes 0, while the other branches pass 2 and 3 under the public-key
                // label.
                scope.launch { showCopiedToast(0, succ, context, snackbarHost) }
            }
            1 -> {
                val mgr = context.getSystemService("clipboard") as? ClipboardManager
                var succ = false
                if (mgr != null) {
                    val clip = ClipData.newPlainText(
                        context.getString(R.string.share_intent_clip_label_public_key),
                        text
                    )
                    try {
                        mgr.setPrimaryClip(clip)
                        succ = true
                    } catch (e: SecurityException) {
                    }
                }
                scope.launch { showCopiedToast(2, succ, context, snackbarHost) }
            }
            else -> {
                val mgr = context.getSystemService("clipboard") as? ClipboardManager
                var succ = false
                if (mgr != null) {
                    val clip = ClipData.newPlainText(
                        context.getString(R.string.share_intent_clip_label_public_key),
                        text
                    )
                    try {
                        mgr.setPrimaryClip(clip)
                        succ = true
                    } catch (e: SecurityException) {
                    }
                }
                scope.launch { showCopiedToast(3, succ, context, snackbarHost) }
            }
        }
    }
}
