package app.keydetail

import android.content.Context
import androidx.compose.material3.SnackbarHostState
import com.zaldavia.android.R

/**
 * Shows the clipboard-copy result in the snackbar, either the success message or the
 * clipboard-unavailable one. `kind` picks the success message: 0 = revocation,
 * 1 = private key, 2 = public key, anything else = keyring export.
 */
internal suspend fun showCopiedToast(
    kind: Int,
    copied: Boolean,
    context: Context,
    snackbarHostState: SnackbarHostState,
) {
    // Only the success message depends on kind. Every kind shares the same clipboard-unavailable
    // message.
    val message = when (kind) {
        0 -> if (copied) context.getString(R.string.key_detail_status_rev_copied) else context.getString(R.string.key_detail_status_clip_unavailable)
        1 -> if (copied) context.getString(R.string.key_detail_status_priv_copied) else context.getString(R.string.key_detail_status_clip_unavailable)
        2 -> if (copied) context.getString(R.string.key_detail_status_pub_copied) else context.getString(R.string.key_detail_status_clip_unavailable)
        else -> if (copied) context.getString(R.string.keyring_export_selected_copied) else context.getString(R.string.key_detail_status_clip_unavailable)
    }
    // showSnackbar suspends until the snackbar is dismissed, so the calling coroutine waits that
    // long.
    snackbarHostState.showSnackbar(message)
}
