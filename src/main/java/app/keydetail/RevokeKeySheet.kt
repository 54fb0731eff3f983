/*
 * Lays out the revoke form inside a bottom-sheet column: a reason picked from RevKeyKind, a free
 * comment, and a secret field that holds a card PIN when isSmartCard is set and a passphrase
 * otherwise. All input lives in caller-owned MutableState, so the caller sees edits as they happen
 * and the Revoke button only reads the current values. While isCardOnly is true, both buttons are
 * disabled and Revoke shows a spinner instead of its label.
 */
package app.keydetail

import androidx.compose.animation.animateContentSize
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.imePadding
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Visibility
import androidx.compose.material.icons.filled.VisibilityOff
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.input.PasswordVisualTransformation
import androidx.compose.ui.text.input.VisualTransformation
import androidx.compose.ui.unit.dp
import com.zaldavia.android.R

// Content of the revoke bottom sheet: reason, optional comment, passphrase or card PIN.
@Composable
internal fun ColumnScope.RevokeKeySheet(
    keyEmail: String,
    isSmartCard: Boolean,
    isCardOnly: Boolean,
    revocationError: String?,
    selectedKey: MutableState<RevKeyKind>,
    comment: MutableState<String>,
    pin: MutableState<String>,
    passphraseVisible: MutableState<Boolean>,
    onCancel: () -> Unit,
    onRevoke: (RevKeyKind, String, String) -> Unit,
) {
    // Scrolling plus navigation-bar and IME padding keep the lower fields and buttons reachable
    // when the keyboard is open, and animateContentSize smooths the height change when the card
    // hint or error text appears.
    Column(
        Modifier.fillMaxWidth()
            .verticalScroll(rememberScrollState())
            .navigationBarsPadding()
            .imePadding()
            .padding(horizontal = 24.dp, vertical = 8.dp)
            .animateContentSize(),
        verticalArrangement = Arrangement.spacedBy(12.dp),
    ) {
        Text(
            stringResource(R.string.revoke_sheet_title),
            color = MaterialTheme.colorScheme.error,
            fontWeight = FontWeight.SemiBold,
            style = MaterialTheme.typography.titleLarge,
        )
        Text(
            stringResource(R.string.revoke_sheet_explainer_format, keyEmail),
            color = MaterialTheme.colorScheme.onSurfaceVariant,
            style = MaterialTheme.typography.bodyMedium,
        )
        Text(
            stringResource(R.string.revoke_sheet_reason_label),
            color = MaterialTheme.colorScheme.onSurface,
            fontWeight = FontWeight.SemiBold,
            style = MaterialTheme.typography.labelLarge,
        )
        Column(verticalArrangement = Arrangement.spacedBy(2.dp)) {
            // One radio option per RevKeyKind entry, in declaration order; tapping one writes it
            // into selectedKey, which drives every option's selected flag.
            RevKeyKind.entries.forEach { k ->
                RadioOption(
                    k,
                    selectedKey.value == k,
                    { selectedKey.value = k },
                )
            }
        }
        Text(
            stringResource(R.string.revoke_sheet_comment_label),
            color = MaterialTheme.colorScheme.onSurface,
            fontWeight = FontWeight.SemiBold,
            style = MaterialTheme.typography.labelLarge,
        )
        // maxLines caps the visible height at three lines, not the length of the comment.
        OutlinedTextField(
            value = comment.value,
            onValueChange = {
                comment.value = it
            },
            modifier = textFieldModifier().fillMaxWidth(),
            placeholder = { Text(stringResource(R.string.revoke_sheet_comment_placeholder)) },
            maxLines = 3,
        )
        // The same pin state holds either the card PIN or the passphrase; only the label changes.
        Text(
            stringResource(
                if (isSmartCard) {
                    R.string.card_decrypt_pin_label
                } else {
                    R.string.revoke_sheet_passphrase_label
                },
            ),
            color = MaterialTheme.colorScheme.onSurface,
            fontWeight = FontWeight.SemiBold,
            style = MaterialTheme.typography.labelLarge,
        )
        OutlinedTextField(
            value = pin.value,
            onValueChange = {
                pin.value = it
            },
            modifier = textFieldModifier().fillMaxWidth(),
            placeholder = if (isSmartCard) {
                null
            } else {
                { Text(stringResource(R.string.revoke_sheet_passphrase_placeholder)) }
            },
            trailingIcon = if (!isSmartCard) {
                {
                    // Toggling flips the shared passphraseVisible state, which the
                    // visualTransformation below reads on the next recomposition.
                    IconButton(onClick = { passphraseVisible.value = !passphraseVisible.value }) {
                        Icon(
                            if (passphraseVisible.value) Icons.Filled.VisibilityOff else Icons.Filled.Visibility,
                            contentDescription = null,
                        )
                    }
                }
            } else {
                null
            },
            visualTransformation = if (passphraseVisible.value && !isSmartCard) {
                VisualTransformation.None
            } else {
                PasswordVisualTransformation()
            },
            keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Password),
            singleLine = true,
        )
        // With isCardOnly the hint asks the user to hold the card and uses the primary color;
        // otherwise a muted hint shows.
        if (isSmartCard) {
            Text(
                stringResource(
                    if (isCardOnly) {
                        R.string.card_decrypt_hold_card
                    } else {
                        R.string.key_detail_expiry_card_hint
                    },
                ),
                color = if (isCardOnly) {
                    MaterialTheme.colorScheme.primary
                } else {
                    MaterialTheme.colorScheme.onSurfaceVariant
                },
                style = MaterialTheme.typography.bodyMedium,
            )
        }
        // Null or blank errors show nothing, so an error of "  " leaves no empty line.
        if (!revocationError.isNullOrBlank()) {
            Text(
                revocationError,
                color = MaterialTheme.colorScheme.error,
                style = MaterialTheme.typography.bodyMedium,
            )
        }
        Row(
            Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.spacedBy(12.dp),
        ) {
            // Cancel also follows isCardOnly, so the sheet cannot be cancelled through this button
            // while it is true; onCancel receives no arguments.
            OutlinedButton(
                onClick = onCancel,
                modifier = Modifier.weight(1f),
                enabled = !isCardOnly,
            ) {
                Text(stringResource(android.R.string.cancel))
            }
            // Enabled unless isCardOnly is true. A smart card also needs a non-empty PIN, while
            // the passphrase path stays enabled even with an empty field. For example, isSmartCard
            // true with pin "" gives false, and isSmartCard false with pin "" gives true.
            Button(
                onClick = { onRevoke(selectedKey.value, comment.value, pin.value) },
                modifier = Modifier.weight(1f),
                enabled = !isCardOnly &&
                    (!isSmartCard || pin.value.isNotEmpty()),
                colors = ButtonDefaults.buttonColors(
                    containerColor = MaterialTheme.colorScheme.error,
                    contentColor = MaterialTheme.colorScheme.onError,
                ),
            ) {
                // The spinner replaces the label for as long as isCardOnly holds, matching the
                // disabled state above.
                if (isCardOnly) {
                    CircularProgressIndicator(Modifier.size(18.dp), strokeWidth = 2.dp)
                } else {
                    Text(stringResource(R.string.revoke_sheet_title))
                }
            }
        }
        // Adds an extra gap below the buttons, inside the padded scrolling column.
        Spacer(Modifier.height(8.dp))
    }
}
