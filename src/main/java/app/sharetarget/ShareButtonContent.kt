/*
 * Composable button content that switches on kind. Each kind shows either a single string-resource
 * label or an 18 dp icon, a spacer and a label, placed left to right. The companion creates one
 * shared instance for each kind from 0 to 7, so callers pass a preset instead of building a new
 * one.
 */
package app.sharetarget

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Save
import androidx.compose.material.icons.filled.Share
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.zaldavia.android.R

// Content of the buttons on the share screens; kind selects the label and icon.
class ShareButtonContent(private val kind: Int) {
    @Composable
    operator fun invoke(rowScope: RowScope) {
        // Kinds 1 to 5 show text only. Kind 0, kind 6 and every unmatched value add a leading
        // icon.
        when (kind) {
            0 -> {
                // With a null contentDescription the icon is treated as decorative, so
                // accessibility services announce only the label beside it.
                Icon(
                    imageVector = Icons.Filled.Share,
                    contentDescription = null,
                    modifier = Modifier.size(18.dp)
                )
                // Kind 0 leaves a 6 dp gap between icon and label, while kind 6 and the fallback
                // branch use 8 dp.
                Spacer(Modifier.width(6.dp))
                Text(
                    text = stringResource(R.string.share_target_result_share)
                )
            }
            1 -> {
                Text(
                    text = stringResource(R.string.pqc_v4_send_unsigned)
                )
            }
            2 -> {
                Text(
                    text = stringResource(R.string.share_target_result_done)
                )
            }
            3 -> {
                Text(
                    text = stringResource(R.string.common_button_back)
                )
            }
            // Shows the same label as kind 2, so the done and doneAlt presets render identically.
            4 -> {
                Text(
                    text = stringResource(R.string.share_target_result_done)
                )
            }
            5 -> {
                Text(
                    text = stringResource(R.string.common_button_cancel)
                )
            }
            6 -> {
                Icon(
                    imageVector = Icons.Filled.Save,
                    contentDescription = null,
                    modifier = Modifier.size(18.dp)
                )
                Spacer(Modifier.width(8.dp))
                Text(
                    text = stringResource(R.string.common_button_save)
                )
            }
            else -> {
                Icon(
                    imageVector = Icons.Filled.Share,
                    contentDescription = null,
                    modifier = Modifier.size(18.dp)
                )
                Spacer(Modifier.width(8.dp))
                Text(
                    text = stringResource(R.string.share_target_encrypt_file_result_share_button)
                )
            }
        }
    }
    /**
     * The presets are built once, when the companion initializes. Their kinds 0 to 7 match the
     * branches above, with shareEncryptedFile reaching the else branch.
     */
    companion object {
        val shareResult = ShareButtonContent(0)
        val sendUnsigned = ShareButtonContent(1)
        val done = ShareButtonContent(2)
        val back = ShareButtonContent(3)
        val doneAlt = ShareButtonContent(4)
        val cancel = ShareButtonContent(5)
        val save = ShareButtonContent(6)
        val shareEncryptedFile = ShareButtonContent(7)
    }
}
