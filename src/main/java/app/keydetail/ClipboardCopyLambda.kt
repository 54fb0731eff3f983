/*
 * Turns an integer code into a string resource and shows it in a snackbar, as a suspend function
 * value meant to run in a coroutine; the CoroutineScope argument it receives is never used.
 */
package app.keydetail

import android.content.Context
import androidx.compose.material3.SnackbarHostState
import com.zaldavia.android.R
import kotlinx.coroutines.CoroutineScope

/** Shows a snackbar whose message is picked by [onCopied]. */
class ClipboardCopyLambda(
    private val clipboard: SnackbarHostState,
    private val scope: Context,
    private val onCopied: Int
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(coroutineScope: CoroutineScope) {
        // showSnackbar suspends until the snackbar is dismissed, so the coroutine running this
        // stays active for that long.
        clipboard.showSnackbar(
            scope.getString(
                when (onCopied) {
                    0 -> R.string.key_detail_ssh_key_copied
                    1 -> R.string.key_detail_email_copied
                    2 -> R.string.key_detail_key_id_copied
                    3 -> R.string.key_detail_status_pub_copied
                    4 -> R.string.key_detail_status_priv_file_failed
                    5 -> R.string.key_detail_status_rev_file_failed
                    6 -> R.string.key_detail_status_priv_file_failed
                    7 -> R.string.key_detail_status_pub_file_failed
                    8 -> R.string.key_detail_status_pub_export_failed
                    // Codes 9 and 10 share one message, and any code outside 0 to 10 falls through
                    // to the same message as codes 4 and 6.
                    9, 10 -> R.string.result_save_failed_note
                    else -> R.string.key_detail_status_priv_file_failed
                }
            )
        )
    }
}
