/*
 * Draws the inside of an action button for several actions: the integer kind picks the strings,
 * and inProgress either swaps, decorates or relabels the content while work runs. Content is an
 * extension on RowScope, so it must be called inside a Row-scoped lambda, and each Spacer width is
 * a horizontal gap between an icon or spinner and the text. Any kind outside 0 to 11 falls through
 * to a generic continue label.
 */
package app.card.ui

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.pairing2.AppComposables
import com.zaldavia.android.R
import util.ResultUtils

/**
 * Button contents, selected by kind, showing a progress indicator or a label depending on inProgress.
 */
class ActionButtonContent(
    val inProgress: Boolean,
    val kind: Int,
) {
    /**
     * Each branch reads only the two constructor vals, so the output is fixed per instance;
     * showing a new inProgress value needs a new ActionButtonContent.
     */
    @Composable
    fun RowScope.Content() {
        // Kinds fall into four patterns: 0 keeps the text and swaps the icon for a spinner, 1 to 7
        // replace the text with a bare spinner, 8 puts a spinner before an unchanged label, and 9
        // onward only change which string is shown.
        when (kind) {
            // Kind 0 uses a 20dp spinner with no explicit color, unlike the 18dp tinted ones
            // below, and both states keep an 8dp gap before the label so the row keeps the same
            // shape.
            0 -> {
                if (inProgress) {
                    CircularProgressIndicator(
                        modifier = Modifier.size(20.dp),
                        strokeWidth = 2.dp,
                    )
                    Spacer(modifier = Modifier.width(8.dp))
                    Text(ResultUtils.stringResource(R.string.card_scan_importing))
                } else {
                    // contentDescription is null, so accessibility services read only the label
                    // that follows.
                    Icon(AppComposables.getDownloadIcon(), contentDescription = null)
                    Spacer(modifier = Modifier.width(8.dp))
                    Text(ResultUtils.stringResource(R.string.card_scan_import_button))
                }
            }
            1 -> {
                if (inProgress) {
                    // Kinds 1 to 7 share this pattern: while inProgress is true the label is
                    // dropped and only an 18dp spinner tinted onPrimary is shown, so kind 3 with
                    // inProgress true shows no text at all; only the string in the else branch
                    // differs per kind.
                    CircularProgressIndicator(modifier = Modifier.size(18.dp), color = MaterialTheme.colorScheme.onPrimary, strokeWidth = 2.dp)
                } else {
                    Text(ResultUtils.stringResource(R.string.key_detail_add_subkey_apply))
                }
            }
            2 -> {
                if (inProgress) {
                    CircularProgressIndicator(modifier = Modifier.size(18.dp), color = MaterialTheme.colorScheme.onPrimary, strokeWidth = 2.dp)
                } else {
                    Text(ResultUtils.stringResource(R.string.key_detail_add_userid_apply))
                }
            }
            3 -> {
                if (inProgress) {
                    CircularProgressIndicator(modifier = Modifier.size(18.dp), color = MaterialTheme.colorScheme.onPrimary, strokeWidth = 2.dp)
                } else {
                    Text(ResultUtils.stringResource(R.string.certify_apply))
                }
            }
            4 -> {
                if (inProgress) {
                    CircularProgressIndicator(modifier = Modifier.size(18.dp), color = MaterialTheme.colorScheme.onPrimary, strokeWidth = 2.dp)
                } else {
                    Text(ResultUtils.stringResource(R.string.change_passphrase_apply))
                }
            }
            5 -> {
                if (inProgress) {
                    CircularProgressIndicator(modifier = Modifier.size(18.dp), color = MaterialTheme.colorScheme.onPrimary, strokeWidth = 2.dp)
                } else {
                    Text(ResultUtils.stringResource(R.string.key_detail_expiry_apply))
                }
            }
            6 -> {
                if (inProgress) {
                    CircularProgressIndicator(modifier = Modifier.size(18.dp), color = MaterialTheme.colorScheme.onPrimary, strokeWidth = 2.dp)
                } else {
                    Text(ResultUtils.stringResource(R.string.key_detail_notations_apply))
                }
            }
            7 -> {
                if (inProgress) {
                    CircularProgressIndicator(modifier = Modifier.size(18.dp), color = MaterialTheme.colorScheme.onPrimary, strokeWidth = 2.dp)
                } else {
                    Text(ResultUtils.stringResource(R.string.move_to_card_action))
                }
            }
            8 -> {
                if (inProgress) {
                    // Kind 8 tints the spinner with onError instead of onPrimary, and the Spacer
                    // sits inside this if, so with inProgress false the label stands alone with no
                    // leading gap.
                    CircularProgressIndicator(modifier = Modifier.size(18.dp), color = MaterialTheme.colorScheme.onError, strokeWidth = 2.dp)
                    Spacer(modifier = Modifier.width(8.dp))
                }
                // Outside the if, so the confirm label shows in both states.
                Text(ResultUtils.stringResource(R.string.revoke_sheet_confirm))
            }
            // From here on inProgress picks between two strings instead of showing a spinner; for
            // kind 9, true gives the get-started string and false the next string, both in
            // titleMedium.
            9 -> Text(ResultUtils.stringResource(if (inProgress) R.string.onboarding_screen_get_started else R.string.onboarding_screen_next),
                style = MaterialTheme.typography.titleMedium)
            10 -> Text(ResultUtils.stringResource(if (inProgress) R.string.pair_received_restore else R.string.pair_received_add))
            // Kind 11 and the fallback share the authenticating string for the in-progress state
            // and differ only in save versus continue; any kind not matched above, negatives
            // included, takes the fallback.
            11 -> Text(ResultUtils.stringResource(if (inProgress) R.string.common_authenticating else R.string.common_button_save))
            else -> Text(ResultUtils.stringResource(if (inProgress) R.string.common_authenticating else R.string.common_button_continue))
        }
    }
}
