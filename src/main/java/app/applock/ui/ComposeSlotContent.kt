/*
 * Supplies ready-made composable lambdas for slot parameters: dialog titles and messages, small
 * key badges, QR density and playback labels, and rewind/forward icons. Each lambda looks up its
 * string resource and theme values only when it is invoked during composition, so locale or theme
 * changes apply on the next recomposition. The lambdas hold no state and are independent of each
 * other.
 */
package app.applock.ui

import androidx.compose.foundation.layout.padding
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.FastForward
import androidx.compose.material.icons.filled.FastRewind
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.keyring.TrustLevel
import app.ui.TrustLevelIcon
import com.zaldavia.android.R
import java.util.Locale

/**
 * Shared composable slot contents: dialog texts, key badges and QR navigation icons.
 */
object ComposeSlotContent {
    /**
     * The icon is 28 in size, and its null content description makes accessibility services skip
     * it.
     */
    val dontUseContent: @Composable () -> Unit = {
        TrustLevelIcon(TrustLevel.DONT_USE, size = 28, contentDescription = null)
    }
    val dontUseConfirmTitle: @Composable () -> Unit = {
        Text(stringResource(R.string.dont_use_confirm_title))
    }
    /**
     * The onError text colour is meant to sit on an error-coloured container. The other two badges
     * use fixed white, which does not follow the theme.
     */
    val revokedBadge: @Composable () -> Unit = {
        Text(
            stringResource(R.string.key_card_revoked_badge),
            modifier = Modifier.padding(horizontal = 4.dp, vertical = 1.dp),
            color = MaterialTheme.colorScheme.onError,
            fontWeight = FontWeight.Bold,
            style = MaterialTheme.typography.labelSmall.copy(fontSize = 10.sp),
        )
    }
    val defaultBadge: @Composable () -> Unit = {
        Text(
            stringResource(R.string.key_card_default_badge),
            modifier = Modifier.padding(horizontal = 4.dp, vertical = 1.dp),
            color = Color.White,
            fontWeight = FontWeight.Bold,
            style = MaterialTheme.typography.labelSmall.copy(fontSize = 10.sp),
        )
    }
    /**
     * Locale.ROOT keeps upper-casing independent of the device locale, so rules such as the
     * Turkish dotted and dotless i do not change the badge text.
     */
    val backedBadge: @Composable () -> Unit = {
        Text(
            stringResource(R.string.key_detail_subkeys_card_backed_badge).uppercase(Locale.ROOT),
            modifier = Modifier.padding(horizontal = 4.dp, vertical = 1.dp),
            color = Color.White,
            fontWeight = FontWeight.Bold,
            style = MaterialTheme.typography.labelSmall.copy(fontSize = 10.sp),
        )
    }
    val resetConfirmTitle: @Composable () -> Unit = {
        Text(stringResource(R.string.applock_reset_confirm_title))
    }
    val resetConfirmMessage: @Composable () -> Unit = {
        Text(stringResource(R.string.applock_reset_confirm_message))
    }
    val densityNormal: @Composable () -> Unit = {
        Text(stringResource(R.string.qr_density_normal))
    }
    val densityRoomy: @Composable () -> Unit = {
        Text(stringResource(R.string.qr_density_roomy))
    }
    val playbackSlow: @Composable () -> Unit = {
        Text(stringResource(R.string.qr_playback_slow))
    }
    /**
     * The string resource becomes the icon's content description, which screen readers announce
     * for the rewind button. nextIcon does the same for forward.
     */
    val previousIcon: @Composable () -> Unit = {
        Icon(Icons.Filled.FastRewind, stringResource(R.string.qr_part_previous))
    }
    val nextIcon: @Composable () -> Unit = {
        Icon(Icons.Filled.FastForward, stringResource(R.string.qr_part_next))
    }
}
