/*
 * Draws short text and banner content for key screens. Each instance fixes its block and wording
 * at construction, so one instance always renders the same content. Blocks 0 to 3 are a single
 * line of text, block 4 is a warning banner, and every other index is an optional icon.
 */
package app.keys2

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Warning
import androidx.compose.material.icons.filled.Check
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import com.zaldavia.android.R

/**
 * Small composable content blocks picked by [index]; [isCardMode] selects the alternate text
 * or, in the last block, whether the icon is shown.
 */
internal class KeyUiLambdas(
    private val index: Int,
    private val isCardMode: Boolean
) {
    /**
     * Because invoke is an operator, an instance can be called like a composable lambda, for
     * example KeyUiLambdas(4, false)() inside another composable.
     */
    @Composable
    operator fun invoke() {
        when (index) {
            0 -> Text(stringResource(if (isCardMode) R.string.ssh_obleza_title else R.string.provider_obleza_title))
            1 -> Text(stringResource(if (isCardMode) R.string.provider_cardop_pin_hint else R.string.key_detail_add_userid_passphrase_label))
            2 -> Text(stringResource(if (isCardMode) R.string.certify_done_body else R.string.certify_done_body_local))
            // In card mode, blocks 1 and 3 show the same PIN hint and differ only in their
            // non-card passphrase label.
            3 -> Text(stringResource(if (isCardMode) R.string.provider_cardop_pin_hint else R.string.key_detail_userid_action_passphrase_label))
            // The 12dp padding surrounds the whole banner, and the warning icon is vertically
            // centred against the two-line text column.
            4 -> Row(modifier = Modifier.padding(12.dp), verticalAlignment = Alignment.CenterVertically) {
                Icon(Icons.Filled.Warning, null, modifier = Modifier.size(24.dp), tint = MaterialTheme.colorScheme.onSecondaryContainer)
                Spacer(modifier = Modifier.width(12.dp))
                // weight(1f) gives the text column the row width left after the icon and spacer,
                // so long body text wraps instead of running past the row.
                Column(modifier = Modifier.weight(1f)) {
                    Text(
                        stringResource(R.string.key_detail_offline_primary_title),
                        style = MaterialTheme.typography.labelSmall,
                        color = MaterialTheme.colorScheme.onSecondaryContainer,
                        fontWeight = FontWeight.Bold
                    )
                    // Only the body wording depends on the mode; the bold title stays the same in
                    // both modes.
                    Text(
                        stringResource(if (isCardMode) R.string.key_detail_offline_primary_body_card else R.string.key_detail_offline_primary_body),
                        style = MaterialTheme.typography.bodySmall,
                        color = MaterialTheme.colorScheme.onSecondaryContainer
                    )
                }
            }

            else -> {
                // This branch also covers negative indexes and any index above 4; outside card
                // mode it emits nothing.
                if (isCardMode) Icon(Icons.Filled.Check, null)
            }
        }
    }
}
