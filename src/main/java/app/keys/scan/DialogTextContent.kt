/*
 * Supplies small pieces of dialog and badge content, each picked by the integer index of the
 * instance. The class implements a composable no-argument function type, so an instance can be
 * passed to any slot that expects such a lambda. Calling it emits one element: a level icon, a
 * dialog title or message, or a compact badge label.
 */
package app.keys.scan

import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.keyimport.FieldValueSetter
import app.keyscan.ui.AppUtils
import com.zaldavia.android.R
import kotlin.Unit

/**
 * Dialog and badge content picked by [index].
 */
class DialogTextContent(val index: Int) : (@Composable () -> Unit) {
    /**
     * The shared instances cover indices 0 to 6. Index 6 and any index outside that range both
     * reach the else branch and show the reset confirmation message.
     */
    companion object {
        val DontUseDialog = DialogTextContent(0)
        val ConfirmTitle = DialogTextContent(1)
        val RevokedBadge = DialogTextContent(2)
        val DefaultBadge = DialogTextContent(3)
        val SubkeysBadge = DialogTextContent(4)
        val ResetConfirmTitle = DialogTextContent(5)
        val ResetConfirmMessage = DialogTextContent(6)
    }

    @Composable
    override fun invoke() {
        when (index) {
            0 -> {
                // Draws the icon for the DONT_USE level at size 28 with no content description, so
                // accessibility services treat it as decorative.
                AppUtils.LevelIcon(
                    FieldValueSetter.DONT_USE,
                    size = 28,
                    contentDescription = null
                )
            }
            1 -> {
                Text(text = stringResource(R.string.dont_use_confirm_title))
            }
            // Indices 2 to 4 share one badge style: 4dp horizontal and 1dp vertical padding,
            // semibold weight, and labelSmall shrunk to 10sp. This one uses onError, the scheme
            // colour meant for content over the error colour, while the other two use plain white.
            2 -> {
                Text(
                    text = stringResource(R.string.key_card_revoked_badge),
                    modifier = Modifier.padding(horizontal = 4.dp, vertical = 1.dp),
                    color = MaterialTheme.colorScheme.onError,
                    fontWeight = FontWeight.SemiBold,
                    style = MaterialTheme.typography.labelSmall.copy(fontSize = 10.sp)
                )
            }
            3 -> {
                Text(
                    text = stringResource(R.string.key_card_default_badge),
                    modifier = Modifier.padding(horizontal = 4.dp, vertical = 1.dp),
                    color = Color.White,
                    fontWeight = FontWeight.SemiBold,
                    style = MaterialTheme.typography.labelSmall.copy(fontSize = 10.sp)
                )
            }
            4 -> {
                // The subkeys text is uppercased with Kotlin's uppercase(), which uses the root
                // locale, so the result does not change with the device language.
                Text(
                    text = stringResource(R.string.key_detail_subkeys_card_backed_badge).uppercase(),
                    modifier = Modifier.padding(horizontal = 4.dp, vertical = 1.dp),
                    color = Color.White,
                    fontWeight = FontWeight.SemiBold,
                    style = MaterialTheme.typography.labelSmall.copy(fontSize = 10.sp)
                )
            }
            5 -> {
                Text(
                    text = stringResource(R.string.applock_reset_confirm_title)
                )
            }
            else -> {
                Text(
                    text = stringResource(R.string.applock_reset_confirm_message)
                )
            }
        }
    }
}
