/*
 * Maps each dialog button choice to its text label and draws it as a Compose Text inside a button
 * row. Each object of the sealed class stands for one button. Invoking an object first resolves
 * its string resource, then emits the Text.
 */
package app.groups.ui

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import com.zaldavia.android.R

sealed class DialogButtons {

    @Composable
    operator fun invoke(scope: RowScope) {
        // This when is exhaustive over the sealed objects, so a new object will not compile until
        // it gets a label here. Both cancel variants and the fallback share the cancel string.
        val label = when (this) {
            is SAVE_TEXT_BUTTON -> stringResource(R.string.common_button_save)
            is CANCEL_TEXT_BUTTON -> stringResource(R.string.common_button_cancel)
            is CANCEL_TEXT_BUTTON_DUP -> stringResource(R.string.common_button_cancel)
            is SAVE_BUTTON -> stringResource(R.string.common_button_save)
            is NEW_BUTTON -> stringResource(R.string.groups_new)
            is DELETE_TEXT_BUTTON -> stringResource(R.string.common_button_delete)
            CANCEL_BUTTON_FALLBACK -> stringResource(R.string.common_button_cancel)
        }
        // Only the delete button is drawn in the theme's error color. Every other label uses
        // Text's default color.
        when (this) {
            is DELETE_TEXT_BUTTON -> Text(
                text = label,
                color = MaterialTheme.colorScheme.error,
            )
            else -> Text(text = label)
        }
    }

    object SAVE_TEXT_BUTTON : DialogButtons()

    object CANCEL_TEXT_BUTTON : DialogButtons()

    object CANCEL_TEXT_BUTTON_DUP : DialogButtons()

    object SAVE_BUTTON : DialogButtons()

    object NEW_BUTTON : DialogButtons()

    object DELETE_TEXT_BUTTON : DialogButtons()

    object CANCEL_BUTTON_FALLBACK : DialogButtons()
}
