/*
 * Renders a passphrase entry form and a submit button, both driven by state the caller owns and
 * passes in. Each keystroke in the text field is written into the shared passphrase state. The
 * trailing icon flips passphraseVisible, which switches both the icon and the masking.
 * ActionButton reads that same passphrase state when tapped and hands the current string to
 * onSubmit. While loading, the field is disabled and a progress bar shows, and showWrongPassphrase
 * both marks the field as an error and adds a message below it.
 */
package app.settings

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Visibility
import androidx.compose.material.icons.filled.VisibilityOff
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.LinearProgressIndicator
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.input.PasswordVisualTransformation
import androidx.compose.ui.text.input.VisualTransformation
import androidx.compose.ui.unit.dp
import app.ui.baseFieldModifier
import com.zaldavia.android.R

@Composable
private fun PassphraseContent(
    loading: Boolean,
    showWrongPassphrase: Boolean,
    passphrase: MutableState<String>,
    passphraseVisible: MutableState<Boolean>
) {
    // The 8dp spacing applies between the field, the error text and the progress bar, and the last
    // two are only composed when their flags are set, so the column grows and shrinks with the
    // state.
    Column(verticalArrangement = Arrangement.spacedBy(8.dp)) {
        OutlinedTextField(
            value = passphrase.value,
            onValueChange = { passphrase.value = it },
            modifier = baseFieldModifier().fillMaxWidth(),
            enabled = !loading,
            label = { Text("Passphrase") },
            trailingIcon = {
                IconButton(onClick = { passphraseVisible.value = !passphraseVisible.value }) {
                    // The icon shows the action a tap will take: while the passphrase is visible
                    // it shows VisibilityOff, and while it is masked it shows Visibility.
                    Icon(
                        imageVector = if (passphraseVisible.value) Icons.Filled.VisibilityOff else Icons.Filled.Visibility,
                        contentDescription = null
                    )
                }
            },
            isError = showWrongPassphrase,
            // The passphrase is masked unless the user toggled it visible
            visualTransformation = if (passphraseVisible.value) VisualTransformation.None else PasswordVisualTransformation(),
            singleLine = true
        )
        // The same flag also sets isError on the field above, so the red outline and this message
        // always appear and disappear together.
        if (showWrongPassphrase) {
            Text(
                stringResource(R.string.provider_passphrase_wrong),
                color = MaterialTheme.colorScheme.error,
                style = MaterialTheme.typography.bodySmall
            )
        }
        // No progress value is passed, so the bar is indeterminate and only signals that work is
        // under way.
        if (loading) {
            LinearProgressIndicator(modifier = Modifier.fillMaxWidth())
        }
    }
}

@Composable
private fun ActionButton(
    onSubmit: (String) -> Unit,
    enabled: Boolean,
    passphrase: MutableState<String>,
    loading: Boolean,
    content: @Composable RowScope.(Boolean) -> Unit
) {
    // The passphrase is read inside the click lambda rather than at composition, so the text
    // submitted is whatever is in the state at the moment of the tap; enabled is separate from
    // loading, so the caller decides whether the button stays usable while loading.
    OutlinedButton(
        onClick = { onSubmit(passphrase.value) },
        enabled = enabled
    ) {
        // The content lambda receives loading as its Boolean argument and runs in the button's
        // RowScope, so the caller can swap the label for a spinner or other row content.
        content(loading)
    }
}
