/*
 * Builds the body of a passphrase prompt for a user ID action: a heading, a subtitle, an optional
 * masked passphrase field, an optional error note, and a cancel/confirm button pair. The field
 * writes into passphraseState, which the caller owns. The confirm button hands the current value
 * of that state to onConfirm, while cancel just calls onDismiss. readOnly disables the field and
 * both buttons together.
 */
package app.keydetail

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.imePadding
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Button
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.input.PasswordVisualTransformation
import androidx.compose.ui.unit.dp
import com.zaldavia.android.R

class KeyPassphraseSheet(
    val title: String,
    val subtitle: String,
    val state: UserIdActionRequest,
    val readOnly: Boolean,
    val note: String?,
    val passphraseState: MutableState<String>,
    val onDismiss: () -> Unit,
    val onConfirm: (String) -> Unit,
    val helpText: String,
) {
    /**
     * The ColumnScope is taken as a parameter rather than a receiver so an instance can be called
     * like a function. The layout below uses no ColumnScope members, so the scope is only entered
     * and otherwise unused.
     */
    @Composable
    operator fun invoke(scope: ColumnScope) {
        with(scope) {
            // Vertical scrolling plus IME and navigation-bar padding keep the field and buttons
            // reachable while the keyboard is open. Every child is separated by a 16dp gap.
            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .verticalScroll(rememberScrollState())
                    .imePadding()
                    .navigationBarsPadding()
                    .padding(horizontal = 24.dp)
                    .padding(bottom = 32.dp),
                verticalArrangement = Arrangement.spacedBy(16.dp),
                horizontalAlignment = Alignment.Start,
            ) {
                Text(
                    text = title,
                    style = MaterialTheme.typography.headlineSmall,
                )
                Text(
                    text = subtitle,
                    style = MaterialTheme.typography.bodyMedium,
                    color = MaterialTheme.colorScheme.onSurfaceVariant,
                )
                // Removing a user ID needs no passphrase input
                if (state.kind != UserIdAction.REMOVE) {
                    // The field shows for every kind except REMOVE and updates the shared state on
                    // each keystroke. Masking and a password keyboard type keep the typed text
                    // hidden on screen.
                    OutlinedTextField(
                        value = passphraseState.value,
                        onValueChange = { passphraseState.value = it },
                        modifier = Modifier.fillMaxWidth(),
                        enabled = !readOnly,
                        label = { Text(stringResource(R.string.key_detail_passphrase_label)) },
                        visualTransformation = PasswordVisualTransformation(),
                        keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Password),
                        singleLine = true,
                    )
                }
                // A null note leaves out the error line entirely. An empty string would still add
                // an empty Text along with its 16dp gap.
                if (note != null) {
                    Text(
                        text = note,
                        color = MaterialTheme.colorScheme.error,
                        style = MaterialTheme.typography.bodySmall,
                    )
                }
                Row(
                    modifier = Modifier.fillMaxWidth(),
                    horizontalArrangement = Arrangement.spacedBy(8.dp),
                ) {
                    // Both buttons have weight 1f, so they split the row width equally after the
                    // 8dp gap between them.
                    OutlinedButton(
                        onClick = onDismiss,
                        modifier = Modifier.weight(1f),
                        enabled = !readOnly,
                    ) {
                        Text(stringResource(android.R.string.cancel))
                    }
                    // The state is read at click time, so the typed passphrase at that moment is
                    // what gets passed on. For REMOVE, no field is shown, so whatever the state
                    // already held is passed.
                    Button(
                        onClick = { onConfirm(passphraseState.value) },
                        modifier = Modifier.weight(1f),
                        enabled = !readOnly,
                    ) {
                        // The confirm label comes from helpText, so the caller decides how the
                        // action is worded.
                        Text(helpText)
                    }
                }
            }
        }
    }
}
