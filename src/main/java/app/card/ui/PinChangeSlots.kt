/*
 * Holds the PIN change screen's labels, error texts and button content as composable lambdas, so
 * the screen can pass them on as slots.
 */
package app.card.ui

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import com.zaldavia.android.R

/** The PIN change screen's field labels, hints and button content ([CardScreens] texts). */
object PinChangeSlots {
    val pinLabel: @Composable () -> Unit = { CardScreens.PinChangeCurrentLabel() }
    /**
     * Despite its name, this slot shows the new-PIN label, and its error below is the too-short
     * text.
     */
    val confirmLabel: @Composable () -> Unit = { CardScreens.PinChangeNewLabel() }
    val confirmError: @Composable () -> Unit = { CardScreens.PinChangeTooShort() }
    /**
     * This slot shows the confirmation label, and its error below is the mismatch text.
     */
    val repeatLabel: @Composable () -> Unit = { CardScreens.PinChangeConfirmLabel() }
    val repeatError: @Composable () -> Unit = { CardScreens.PinChangeMismatch() }
    val submitContent: @Composable RowScope.() -> Unit = { Text(stringResource(R.string.card_pin_change_button)) }
}
