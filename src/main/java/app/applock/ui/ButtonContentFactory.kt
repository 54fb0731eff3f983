/*
 * Picks what a button shows from a fixed integer variant. The companion object holds twelve shared
 * instances, built with variants 0 through 11, and callers pass one of them where a button's
 * content is needed. Content reads the variant on each composition and draws the matching label.
 * Labels come from the imported stringResource helper with the app's string ids. Only variant 8
 * shows an icon as well as text.
 */
package app.applock.ui

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.OpenInFull
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.ui.pgp.stringResource

/** Content of the app's buttons; [variant] picks the label that is shown. */
@Suppress("NewApi")
class ButtonContentFactory(private val variant: Int) {
    /**
     * Content is an extension on RowScope, so it can only be called inside a row scope, such as a
     * button's content lambda. The icon, spacer and text of variant 8 are then laid out side by
     * side.
     */
    @Composable
    fun RowScope.Content() {
        when (variant) {
            // Variants 0 and 4 tint their text with the theme's error color. Variant 2 uses the
            // titleMedium text style. The others use default styling.
            0 -> Text(stringResource(com.zaldavia.android.R.string.dont_use_confirm_continue), color = MaterialTheme.colorScheme.error)
            1 -> Text(stringResource(com.zaldavia.android.R.string.common_button_cancel))
            2 -> Text(stringResource(com.zaldavia.android.R.string.applock_reset_button), style = MaterialTheme.typography.titleMedium)
            3 -> Text(stringResource(com.zaldavia.android.R.string.applock_use_fingerprint))
            4 -> Text(stringResource(com.zaldavia.android.R.string.applock_reset_confirm_button), color = MaterialTheme.colorScheme.error)
            5 -> Text(stringResource(com.zaldavia.android.R.string.common_button_cancel))
            6 -> Text(stringResource(com.zaldavia.android.R.string.qr_enlarge))
            7 -> Text(stringResource(com.zaldavia.android.R.string.common_button_close))
            // Shows an 18dp icon with no content description, then an 8dp gap, then the text, left
            // to right in the row.
            8 -> {
                Icon(Icons.Filled.OpenInFull, null, Modifier.size(18.dp))
                Spacer(Modifier.width(8.dp))
                Text(stringResource(com.zaldavia.android.R.string.output_open_full))
            }
            9 -> Text(stringResource(com.zaldavia.android.R.string.common_button_close))
            10 -> Text(stringResource(com.zaldavia.android.R.string.common_button_copy))
            else -> Text(stringResource(com.zaldavia.android.R.string.tooltip_button_got_it))
        }
    }

    /**
     * Variants 1 and 5 show the same cancel text, and 7 and 9 the same close text, but each is a
     * separate instance.
     */
    companion object {
        val confirmContinue = ButtonContentFactory(0)
        val cancelContinue = ButtonContentFactory(1)
        val resetAppLock = ButtonContentFactory(2)
        val useFingerprint = ButtonContentFactory(3)
        val confirmReset = ButtonContentFactory(4)
        val cancelReset = ButtonContentFactory(5)
        val enlargeQr = ButtonContentFactory(6)
        val closeQr = ButtonContentFactory(7)
        val openFull = ButtonContentFactory(8)
        val closeOutput = ButtonContentFactory(9)
        val copy = ButtonContentFactory(10)
        /**
         * Variant 11 matches no branch, so it reaches the else case, as would any value outside
         * 0..10.
         */
        val gotIt = ButtonContentFactory(11)
    }
}
