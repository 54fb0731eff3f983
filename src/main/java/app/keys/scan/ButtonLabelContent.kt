/*
 * Draws a button label for one of ten fixed choices, picked by the integer index each instance
 * holds. Callers use the shared instances in the companion and call the object with a RowScope.
 * invoke then emits the matching text, or, for one choice, an icon followed by text.
 */
package app.keys.scan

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
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.zaldavia.android.R
import kotlin.Unit

/**
 * Button label content picked by [index].
 */
class ButtonLabelContent(val index: Int) {
    /**
     * Each shared instance fixes one index from 0 to 9. An instance built with any other index,
     * negative or above 9, reaches the else branch and shows the same text as GotIt.
     */
    companion object {
        val Continue = ButtonLabelContent(0)
        val Cancel = ButtonLabelContent(1)
        val Reset = ButtonLabelContent(2)
        val Fingerprint = ButtonLabelContent(3)
        val ResetConfirm = ButtonLabelContent(4)
        val CancelAlt = ButtonLabelContent(5)
        val OpenFull = ButtonLabelContent(6)
        val Close = ButtonLabelContent(7)
        val Copy = ButtonLabelContent(8)
        val GotIt = ButtonLabelContent(9)
    }

    @Composable
    operator fun invoke(scope: RowScope) {
        when (index) {
            // Index 0 and index 4 are the only labels here tinted with the theme's error colour.
            // The others use default styling, apart from index 2's titleMedium style.
            0 -> {
                Text(
                    stringResource(R.string.dont_use_confirm_continue),
                    color = MaterialTheme.colorScheme.error
                )
            }
            // Index 1 and index 5 render the same cancel string with identical styling.
            1 -> {
                Text(stringResource(R.string.common_button_cancel))
            }
            2 -> {
                Text(
                    stringResource(R.string.applock_reset_button),
                    style = MaterialTheme.typography.titleMedium
                )
            }
            3 -> {
                Text(stringResource(R.string.applock_use_fingerprint))
            }
            4 -> {
                Text(
                    stringResource(R.string.applock_reset_confirm_button),
                    color = MaterialTheme.colorScheme.error
                )
            }
            5 -> {
                Text(stringResource(R.string.common_button_cancel))
            }
            6 -> {
                // The icon has a null content description, so accessibility services skip it and
                // read only the text beside it. The 8dp spacer keeps the 18dp icon apart from the
                // text.
                Icon(
                    imageVector = Icons.Filled.OpenInFull,
                    contentDescription = null,
                    modifier = Modifier.size(18.dp)
                )
                Spacer(Modifier.width(8.dp))
                Text(stringResource(R.string.output_open_full))
            }
            7 -> {
                Text(stringResource(R.string.common_button_close))
            }
            8 -> {
                Text(stringResource(R.string.common_button_copy))
            }
            else -> {
                Text(stringResource(R.string.tooltip_button_got_it))
            }
        }
    }
}
