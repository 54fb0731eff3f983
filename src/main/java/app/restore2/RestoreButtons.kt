/*
 * Renders the inside of a button as an icon, a spacer and a label, or a label alone, chosen by the
 * integer index fixed when the object is built. Content is a RowScope extension, so it can only be
 * called inside a row scope such as a button's content lambda. The companion holds one ready-made
 * instance for each index from 0 to 6.
 */
package app.restore2

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.icons.ButtonIcon
import app.pairing2.AppComposables
import app.pairing2.KeyDetailScreens
import com.zaldavia.android.R

/**
 * The index is never range-checked: any value without its own branch, such as 6 or -1, renders the
 * continue button.
 */
class RestoreButtons(val index: Int) {
    @Composable
    fun RowScope.Content() {
        when (index) {
            0 -> {
                // A null content description leaves the icon out of accessibility output, so the
                // label text is what gets announced.
                Icon(AppComposables.downloadIcon, null, Modifier.padding(18.dp))
                Spacer(Modifier.width(8.dp))
                Text(stringResource(R.string.restore_run))
            }

            1 -> {
                Text(stringResource(R.string.restore_settings_skip))
            }

            2 -> {
                Text(stringResource(R.string.restore_settings_apply))
            }

            3 -> {
                Text(stringResource(R.string.backup_done))
            }

            // Index 4 draws exactly what index 3 draws.
            4 -> {
                Text(stringResource(R.string.backup_done))
            }

            5 -> {
                Icon(KeyDetailScreens.contentCopyIcon, null, Modifier.padding(16.dp))
                Spacer(Modifier.width(6.dp))
                Text(stringResource(R.string.backup_code_copy))
            }

            else -> {
                // Reached by index 6 and by every value outside 0 to 5.
                Icon(ButtonIcon.continueIcon, null, Modifier.padding(18.dp))
                Spacer(Modifier.width(8.dp))
                Text(stringResource(R.string.backup_continue))
            }
        }
    }

    companion object {
        val restoreButton = RestoreButtons(0)

        val skipButton = RestoreButtons(1)

        val applyButton = RestoreButtons(2)

        val doneButton = RestoreButtons(3)

        val doneButtonAlt = RestoreButtons(4)

        val copyCodeButton = RestoreButtons(5)

        /**
         * Index 6 has no branch of its own in Content and draws through the else case.
         */
        val continueButton = RestoreButtons(6)
    }
}
