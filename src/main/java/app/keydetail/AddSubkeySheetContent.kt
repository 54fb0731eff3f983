/*
 * Renders the scrollable form for adding a subkey to the key named by keyLabel. Every input lives
 * in a MutableState holder supplied by the caller, so typing writes straight into caller-owned
 * state, and the submit handler reads it back from there. Boolean flags decide which parts appear:
 * the notes, the ordinary passphrase field, the new-passphrase and confirm pair, and the card PIN
 * field. On submit, a typed card PIN sends the values to onSubmitToCard and anything else sends
 * them to onSubmit. isLocked disables the inputs and swaps the submit label for a spinner.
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
import androidx.compose.foundation.verticalScroll
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Visibility
import androidx.compose.material.icons.filled.VisibilityOff
import androidx.compose.material3.Button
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
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.input.PasswordVisualTransformation
import androidx.compose.ui.text.input.VisualTransformation
import androidx.compose.ui.unit.dp
import com.zaldavia.android.R
import app.pgp.KeyAlgorithm
import app.pgp.KeyCapabilities
import app.ui.sheetContent
import java.text.DateFormat
import java.util.Date

/**
 * Takes the form state as holders rather than plain values, so the caller keeps it across
 * recompositions and can reset it. isSubmitEnabled is computed by the caller, and the submit
 * handler adds only its own check that an algorithm is chosen and the passphrases match.
 */
@Composable
internal fun ColumnScope.AddSubkeySheetContent(
    keyLabel: String,
    choices: List<KeyAlgorithm>,
    keyCapabilities: KeyCapabilities,
    isLocked: Boolean,
    showV6Note: Boolean,
    showCardNote: Boolean,
    isCardKey: Boolean,
    passphraseEditable: Boolean,
    needsNewPassphrase: Boolean,
    errorMessage: String?,
    selectedAlgorithm: MutableState<KeyAlgorithm?>,
    expiryPreset: MutableState<ExpiryPreset?>,
    showDatePicker: MutableState<Boolean>,
    customExpiry: MutableState<Long?>,
    passphrase: MutableState<String>,
    passphraseVisible: MutableState<Boolean>,
    confirmPassphrase: MutableState<String>,
    confirmVisible: MutableState<Boolean>,
    cardPin: MutableState<String>,
    onCancel: () -> Unit,
    onSubmit: (KeyAlgorithm, ExpiryPreset?, Long?, String) -> Unit,
    onSubmitToCard: (KeyAlgorithm, String, String) -> Unit,
    isSubmitEnabled: Boolean,
) {
    // isLocked is the busy flag. While it is true, the text fields, the algorithm picker and
    // Cancel are disabled. The submit button follows isSubmitEnabled instead.
    val enabled = !isLocked
    // Insets and padding come after verticalScroll, so they pad the scrolled content rather than
    // the viewport. The keyboard space and the bottom 32dp therefore scroll with the form.
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .verticalScroll(rememberScrollState())
            .navigationBarsPadding()
            .imePadding()
            .padding(horizontal = 24.dp)
            .padding(bottom = 32.dp)
            .sheetContent(),
        verticalArrangement = Arrangement.spacedBy(16.dp),
    ) {
        Text(text = stringResource(R.string.key_detail_add_subkey_sheet_title), style = MaterialTheme.typography.headlineSmall)
        Text(
            text = stringResource(R.string.key_detail_add_subkey_sheet_subtitle, keyLabel),
            color = MaterialTheme.colorScheme.onSurfaceVariant,
            style = MaterialTheme.typography.bodyMedium,
        )
        // The picker gets the current selection and writes the new choice back into
        // selectedAlgorithm. keyCapabilities is passed through unchanged.
        SubkeyAlgorithmPicker(choices, selectedAlgorithm.value, keyCapabilities, { selectedAlgorithm.value = it }, enabled)
        if (showV6Note) {
            Text(
                text = stringResource(R.string.key_detail_add_subkey_v6_note),
                color = MaterialTheme.colorScheme.tertiary,
                style = MaterialTheme.typography.bodySmall,
            )
        }
        if (showCardNote) {
            Text(
                text = stringResource(R.string.key_detail_add_subkey_card_note),
                color = MaterialTheme.colorScheme.tertiary,
                style = MaterialTheme.typography.bodySmall,
            )
        }
        Text(text = stringResource(R.string.key_detail_add_subkey_expiry_label), style = MaterialTheme.typography.labelLarge)
        // The second argument marks custom mode whenever no preset is chosen. Picking a preset
        // stores it, and the custom action clears the preset and opens the date picker.
        SubkeyAddExpirySection(
            expiryPreset.value,
            expiryPreset.value == null,
            { expiryPreset.value = it },
            {
                // Clearing the preset makes the custom date button below appear. It also means
                // onSubmit later receives a null preset alongside customExpiry.
                expiryPreset.value = null
                showDatePicker.value = true
            },
        )
        // No preset selected means a custom date is used.
        if (expiryPreset.value == null) {
            // customExpiry holds epoch milliseconds for java.util.Date. A null value shows the
            // pick-date prompt, and a stored value shows the medium-length date in the device
            // locale.
            val dateLabel = customExpiry.value?.let { DateFormat.getDateInstance(DateFormat.MEDIUM).format(Date(it)) }
                ?: stringResource(R.string.key_detail_expiry_pick_date)
            OutlinedButton(onClick = { showDatePicker.value = true }, modifier = Modifier.fillMaxWidth()) {
                Text(text = dateLabel)
            }
        }
        // The ordinary passphrase field appears for every non-card key, and for a card key only
        // when passphraseEditable is true.
        if (!isCardKey || passphraseEditable) {
            OutlinedTextField(
                value = passphrase.value,
                onValueChange = { passphrase.value = it },
                modifier = Modifier.fillMaxWidth(),
                enabled = enabled,
                label = { Text(text = stringResource(R.string.key_detail_add_subkey_passphrase_label)) },
                trailingIcon = {
                    IconButton(onClick = { passphraseVisible.value = !passphraseVisible.value }) {
                        Icon(
                            imageVector = if (passphraseVisible.value) Icons.Filled.VisibilityOff else Icons.Filled.Visibility,
                            contentDescription = null,
                        )
                    }
                },
                visualTransformation = if (passphraseVisible.value) VisualTransformation.None else PasswordVisualTransformation(),
                keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Password),
                singleLine = true,
            )
        }
        // needsNewPassphrase adds a hint, a second field bound to the same passphrase state, and a
        // confirm field. Both passphrase fields edit and reveal one shared value.
        if (needsNewPassphrase) {
            Text(
                text = stringResource(R.string.key_detail_add_subkey_card_new_passphrase_hint),
                color = MaterialTheme.colorScheme.onSurfaceVariant,
                style = MaterialTheme.typography.bodySmall,
            )
            OutlinedTextField(
                value = passphrase.value,
                onValueChange = { passphrase.value = it },
                modifier = Modifier.fillMaxWidth(),
                enabled = enabled,
                label = { Text(text = stringResource(R.string.key_detail_add_subkey_card_new_passphrase_label)) },
                trailingIcon = {
                    IconButton(onClick = { passphraseVisible.value = !passphraseVisible.value }) {
                        Icon(
                            imageVector = if (passphraseVisible.value) Icons.Filled.VisibilityOff else Icons.Filled.Visibility,
                            contentDescription = null,
                        )
                    }
                },
                visualTransformation = if (passphraseVisible.value) VisualTransformation.None else PasswordVisualTransformation(),
                keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Password),
                singleLine = true,
            )
            // The confirm field has its own visibility toggle. It shows error styling whenever its
            // text differs from passphrase, including while it is still empty and passphrase is
            // not.
            OutlinedTextField(
                value = confirmPassphrase.value,
                onValueChange = { confirmPassphrase.value = it },
                modifier = Modifier.fillMaxWidth(),
                enabled = enabled,
                label = { Text(text = stringResource(R.string.key_detail_add_subkey_card_confirm_passphrase_label)) },
                trailingIcon = {
                    IconButton(onClick = { confirmVisible.value = !confirmVisible.value }) {
                        Icon(
                            imageVector = if (confirmVisible.value) Icons.Filled.VisibilityOff else Icons.Filled.Visibility,
                            contentDescription = null,
                        )
                    }
                },
                isError = passphrase.value != confirmPassphrase.value,
                visualTransformation = if (!confirmVisible.value) PasswordVisualTransformation() else VisualTransformation.None,
                keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Password),
                singleLine = true,
            )
            // The mismatch message uses the same comparison as isError, recomputed on each
            // recomposition.
            if (passphrase.value != confirmPassphrase.value) {
                Text(
                    text = stringResource(R.string.keyring_error_passphrase_mismatch),
                    color = MaterialTheme.colorScheme.error,
                    style = MaterialTheme.typography.bodySmall,
                )
            }
        }
        // Card keys get a PIN field with no reveal toggle. A non-empty PIN here is what later
        // sends submission down the card path.
        if (isCardKey) {
            OutlinedTextField(
                value = cardPin.value,
                onValueChange = { cardPin.value = it },
                modifier = Modifier.fillMaxWidth(),
                enabled = enabled,
                label = { Text(text = stringResource(R.string.label_card_pin)) },
                visualTransformation = PasswordVisualTransformation(),
                keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Password),
                singleLine = true,
            )
            Text(
                text = stringResource(R.string.key_detail_expiry_card_hint),
                color = MaterialTheme.colorScheme.onSurfaceVariant,
                style = MaterialTheme.typography.bodySmall,
            )
        }
        // errorMessage comes from the caller and is shown as given, above the buttons.
        if (errorMessage != null) {
            Text(
                text = errorMessage,
                color = MaterialTheme.colorScheme.error,
                style = MaterialTheme.typography.bodySmall,
            )
        }
        Row(modifier = Modifier.fillMaxWidth(), horizontalArrangement = Arrangement.spacedBy(8.dp)) {
            OutlinedButton(onClick = onCancel, modifier = Modifier.weight(1f), enabled = enabled) {
                Text(text = stringResource(android.R.string.cancel))
            }
            // The button's enabled state comes from isSubmitEnabled. The click handler still does
            // nothing when no algorithm is selected or the two passphrase values differ, so both
            // checks must pass before a callback fires.
            Button(
                onClick = {
                    val algorithm = selectedAlgorithm.value
                    if (algorithm != null && passphrase.value == confirmPassphrase.value) {
                        // Routing depends only on whether a PIN was typed, not on isCardKey, and
                        // the card path carries no expiry values. Example: an algorithm is chosen,
                        // the PIN is "123456" and both passphrases are empty, so the call is
                        // onSubmitToCard(algorithm, "123456", "").
                        if (cardPin.value.isNotEmpty()) {
                            onSubmitToCard(algorithm, cardPin.value, passphrase.value)
                        } else {
                            // The preset and the custom date are both passed. The preset is null
                            // whenever custom date mode is active.
                            onSubmit(algorithm, expiryPreset.value, customExpiry.value, passphrase.value)
                        }
                    }
                },
                modifier = Modifier.weight(1f),
                enabled = isSubmitEnabled,
            ) {
                // While locked, the spinner takes the label's place, and the button keeps its
                // width from weight(1f).
                if (isLocked) {
                    CircularProgressIndicator()
                } else {
                    Text(text = stringResource(R.string.key_detail_advanced_subkey_submit))
                }
            }
        }
        // The hold-card message appears only for a card key while the form is locked.
        if (isCardKey && isLocked) {
            Text(
                text = stringResource(R.string.card_decrypt_hold_card),
                color = MaterialTheme.colorScheme.primary,
                style = MaterialTheme.typography.bodySmall,
            )
        }
    }
}
