/*
 * Draws a PIN prompt made of a message, a PIN input and an error line. The caller owns the PIN
 * text as a MutableState, so edits made here are visible to the caller. The busy flag disables the
 * field, and allowConfirm decides whether the keyboard's done action calls onConfirm.
 */
package app.settings

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.ui.WidgetUtils
import com.zaldavia.android.R

@Composable
internal fun PinFieldContent(
    pin: MutableState<String>,
    busy: Boolean,
    allowConfirm: Boolean,
    onConfirm: (String) -> Unit,
    errorMessage: String?,
    message: String,
) {
    Column {
        Text(text = message, style = MaterialTheme.typography.bodyMedium)
        Spacer(Modifier.height(12.dp))
        // onDone reads pin.value at the moment it fires, so the confirmed PIN includes the last
        // character typed.
        WidgetUtils.pinField(
            value = pin.value,
            onValueChange = { pin.value = it },
            label = stringResource(R.string.applock_pin_field_label),
            enabled = !busy,
            onDone = {
                if (allowConfirm) onConfirm(pin.value)
            },
        )
        SettingsErrorText(errorMessage)
    }
}
