/*
 * Renders the inner content of sheet buttons inside a button's RowScope, chosen by an integer
 * variant. invoke is a member extension on RowScope, so callers need both receivers: they take a
 * shared preset instance and bring it into scope with with(...) inside the button content.
 */
package app.keydetail

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.zaldavia.android.R
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.IosShare

internal class SheetButtons(private val variant: Int) {
    @Composable
    operator fun RowScope.invoke() {
        when (variant) {
            SHARE -> {
                // The icon has no content description because the text beside it names the action.
                // The 8 dp spacer separates the two.
                Icon(Icons.Filled.IosShare, contentDescription = null, modifier = Modifier.size(18.dp))
                Spacer(Modifier.width(8.dp))
                Text(stringResource(R.string.result_sheet_share_button))
            }

            DONE -> {
                Text(stringResource(R.string.common_button_done))
            }

            // CANCEL, DISMISS and any other variant
            else -> {
                Text(stringResource(R.string.common_button_cancel))
            }
        }
    }

    companion object {
        val SHARE: Int = 0
        val DONE: Int = 1
        val CANCEL: Int = 2
        val DISMISS: Int = 3
        /**
         * The presets are shared instances, so every button of one kind renders the same content.
         * DISMISS_BUTTON falls into the else branch and shows the cancel text.
         */
        val SHARE_BUTTON: SheetButtons = SheetButtons(SHARE)
        val DONE_BUTTON: SheetButtons = SheetButtons(DONE)
        val CANCEL_BUTTON: SheetButtons = SheetButtons(CANCEL)
        val DISMISS_BUTTON: SheetButtons = SheetButtons(DISMISS)
    }
}
