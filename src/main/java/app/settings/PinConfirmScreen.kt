/*
 * Lays out a PIN form in a vertically scrolling column: an optional label, a PIN field, a
 * confirmation field and an error line. Both fields write straight into caller-owned states, and
 * onConfirm fires only from the confirmation field's IME action.
 */
package app.settings

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.unit.dp
import com.zaldavia.android.R
import app.cards.ui.PinField

/** PIN entry with a confirmation field, an optional label above and an error line below. */
@Composable
fun PinConfirmScreen(
    label: String?,
    hint: String,
    readOnly: Boolean,
    requireMatch: Boolean,
    onConfirm: (String, String) -> Unit,
    errorText: String?,
    pinState: MutableState<String>,
    confirmState: MutableState<String>,
) {
    Column(
        modifier = Modifier.verticalScroll(rememberScrollState()),
    ) {
        // A null label drops both the text and its 12dp spacer, so the PIN field sits at the top.
        if (label != null) {
            Text(label, style = MaterialTheme.typography.bodyMedium)
            Spacer(Modifier.height(12.dp))
        }
        // ImeAction.Next moves focus on to the confirmation field; this field has no submit
        // callback of its own.
        PinField(
            value = pinState.value,
            onValueChange = { pinState.value = it },
            label = hint,
            enabled = !readOnly,
            imeAction = ImeAction.Next,
        )
        Spacer(Modifier.height(8.dp))
        PinField(
            value = confirmState.value,
            onValueChange = { confirmState.value = it },
            label = stringResource(R.string.applock_pin_confirm_label),
            enabled = !readOnly,
            onImeAction = remember(requireMatch, onConfirm) {
                {
                    // The states are read when the action runs, so the latest typed values are
                    // compared: with requireMatch true, 1234 against 1243 does nothing; with it
                    // false, both values go to onConfirm.
                    if (!requireMatch || pinState.value == confirmState.value) {
                        onConfirm(pinState.value, confirmState.value)
                    }
                }
            },
        )
        PinErrorText(errorText)
    }
}
