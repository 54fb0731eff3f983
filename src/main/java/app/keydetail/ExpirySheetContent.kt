/*
 * Renders the body of the expiry bottom sheet as a scrollable column, reading plain constructor
 * values to decide what to show and writing user input back through the MutableState fields the
 * caller owns. The preset selector and the date button share expiryState and onDateRequest.
 * Choosing a custom date clears the preset and raises onDateRequest, and while no preset is set a
 * button shows the formatted expiryMillis or a prompt. isCardMode chooses between a masked PIN
 * field bound to cardNumberState and a passphrase field bound to cardHolderState, with its
 * visibility toggle in cardFocusedState. While subkeysChecked is true, inputs and the cancel
 * button are disabled and the save label becomes a spinner.
 */
package app.keydetail

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.imePadding
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.selection.toggleable
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Visibility
import androidx.compose.material.icons.filled.VisibilityOff
import androidx.compose.material3.Button
import androidx.compose.material3.Checkbox
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.text.input.PasswordVisualTransformation
import androidx.compose.ui.text.input.VisualTransformation
import androidx.compose.ui.unit.dp
import app.ui.rememberFieldFocusRequester
import app.ui.secretFieldModifier
import app.ui.sheetContent
import com.zaldavia.android.R
import java.text.DateFormat
import java.util.Date

/**
 * Content shown inside the expiry bottom sheet.
 * Displays the sheet header, the expiry presets, the custom date button, the optional subkey checkbox,
 * the card PIN or passphrase field, an optional note and the action buttons.
 */
class ExpirySheetContent(
    val subkeyId: String?,
    val userName: String,
    val canEditSubkeys: Boolean,
    val subkeysChecked: Boolean,
    val isCardMode: Boolean,
    val isLoading: Boolean,
    val keyboardOptions: KeyboardOptions,
    val keyboardActions: KeyboardActions,
    val note: String?,
    val expiryState: MutableState<ExpiryPreset?>,
    val onDateRequest: MutableState<Boolean>,
    val expiryMillis: MutableState<Long?>,
    val subkeysCheckedState: MutableState<Boolean>,
    val cardNumberState: MutableState<String>,
    val cardHolderState: MutableState<String>,
    val cardFocusedState: MutableState<Boolean>,
    val onSubkeysConfirm: () -> Unit,
    val onCardTap: () -> Unit,
    val isEnabled: Boolean,
) {

    /**
     * Calling the instance inside a composable emits the whole sheet; each MutableState read below
     * ties this call to recomposition when that state changes.
     */
    @Composable
    operator fun invoke(scope: ColumnScope) {
        // verticalScroll together with imePadding keeps the lower fields reachable when the
        // keyboard opens, and navigationBarsPadding keeps the buttons above the system navigation
        // bar; the 24dp and 32dp paddings apply inside those insets.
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
            // A non-null subkeyId switches to the subkey title; otherwise the sheet refers to the
            // whole key.
            Text(
                stringResource(
                    if (subkeyId != null) R.string.key_detail_expiry_sheet_title_subkey
                    else R.string.key_detail_expiry_sheet_title,
                ),
                style = MaterialTheme.typography.headlineSmall,
            )

            // The subtitle string is formatted with the subkey id in subkey mode, or with userName
            // otherwise.
            val statement =
                if (subkeyId != null) {
                    stringResource(R.string.key_detail_expiry_sheet_subtitle_subkey, subkeyId)
                } else {
                    stringResource(R.string.key_detail_expiry_sheet_subtitle, userName)
                }
            Text(
                statement,
                color = MaterialTheme.colorScheme.onSurfaceVariant,
                style = MaterialTheme.typography.bodyMedium,
            )

            // Passes the current preset, a flag that is true when no preset is chosen, a setter
            // for the chosen preset, and a custom-date callback that clears the preset and raises
            // onDateRequest so the caller can open a date picker.
            ExpiryPresetSelector(
                expiryState.value,
                expiryState.value == null,
                { expiryState.value = it },
                {
                    expiryState.value = null
                    onDateRequest.value = true
                },
            )

            // No preset selected: a custom date is picked instead
            if (expiryState.value == null) {
                // With expiryMillis set, the value is formatted as a medium date in the device
                // locale and time zone, e.g. 86400000 gives the day after the Unix epoch; with
                // null the button shows the pick-date prompt.
                val padTiles =
                    expiryMillis.value?.let { DateFormat.getDateInstance(DateFormat.MEDIUM).format(Date(it)) }
                        ?: stringResource(R.string.key_detail_expiry_pick_date)
                // Tapping raises onDateRequest again, so a date that was already picked can be
                // changed.
                OutlinedButton(
                    onClick = { onDateRequest.value = true },
                    modifier = Modifier.fillMaxWidth(),
                ) {
                    Text(padTiles)
                }
            }

            // Offered only when the whole key is edited (no subkeyId) and canEditSubkeys is true.
            if (subkeyId == null && canEditSubkeys) {
                // The whole row is toggleable with the Checkbox role, so tapping the label also
                // flips subkeysCheckedState and accessibility services announce a single checkbox;
                // it is disabled while subkeysChecked is true.
                Row(
                    modifier = Modifier
                        .fillMaxWidth()
                        .toggleable(
                            value = subkeysCheckedState.value,
                            enabled = !subkeysChecked,
                            role = Role.Checkbox,
                            onValueChange = { subkeysCheckedState.value = it },
                        ),
                    verticalAlignment = Alignment.CenterVertically,
                ) {
                    // onCheckedChange is null so that clicks are handled only by the row's
                    // toggleable and are not handled twice.
                    Checkbox(
                        checked = subkeysCheckedState.value,
                        onCheckedChange = null,
                        enabled = !subkeysChecked,
                    )
                    Spacer(Modifier.width(8.dp))
                    Column {
                        Text(
                            stringResource(R.string.key_detail_expiry_also_subkeys),
                            style = MaterialTheme.typography.bodyMedium,
                        )
                        Text(
                            stringResource(R.string.key_detail_expiry_also_subkeys_hint),
                            color = MaterialTheme.colorScheme.onSurfaceVariant,
                            style = MaterialTheme.typography.bodySmall,
                        )
                    }
                }
            }

            // A plainly remembered FocusRequester is used when neither card mode nor loading is
            // active; in every other case the requester comes from rememberFieldFocusRequester.
            val focusRequester =
                if (!isCardMode && !isLoading) remember { FocusRequester() } else rememberFieldFocusRequester()

            if (isCardMode) {
                // Card PIN input: always masked, bound to cardNumberState, and locked while
                // subkeysChecked is true.
                OutlinedTextField(
                    value = cardNumberState.value,
                    onValueChange = { cardNumberState.value = it },
                    modifier = secretFieldModifier().then(Modifier.fillMaxWidth()).focusRequester(focusRequester),
                    enabled = !subkeysChecked,
                    label = { Text(stringResource(R.string.card_pin_label)) },
                    visualTransformation = PasswordVisualTransformation(),
                    keyboardOptions = keyboardOptions,
                    keyboardActions = keyboardActions,
                    singleLine = true,
                )
                Text(
                    stringResource(R.string.key_detail_expiry_card_hint),
                    color = MaterialTheme.colorScheme.onSurfaceVariant,
                    style = MaterialTheme.typography.bodySmall,
                )
            } else {
                // Passphrase input bound to cardHolderState; cardFocusedState true shows the text
                // in plain form, false masks it.
                OutlinedTextField(
                    value = cardHolderState.value,
                    onValueChange = { cardHolderState.value = it },
                    modifier = secretFieldModifier().then(Modifier.fillMaxWidth()).focusRequester(focusRequester),
                    enabled = !subkeysChecked,
                    label = { Text(stringResource(R.string.key_detail_passphrase_label)) },
                    trailingIcon = {
                        IconButton(onClick = { cardFocusedState.value = !cardFocusedState.value }) {
                            // The icon shows VisibilityOff while the text is visible, so it
                            // depicts the action the next tap performs.
                            Icon(
                                if (cardFocusedState.value) Icons.Filled.VisibilityOff else Icons.Filled.Visibility,
                                contentDescription = null,
                            )
                        }
                    },
                    visualTransformation =
                        if (cardFocusedState.value) VisualTransformation.None else PasswordVisualTransformation(),
                    keyboardOptions = keyboardOptions,
                    keyboardActions = keyboardActions,
                    singleLine = true,
                )
            }

            // Shown in the error color only when note is non-null; an empty string still adds an
            // empty Text and its spacing.
            if (note != null) {
                Text(
                    note,
                    color = MaterialTheme.colorScheme.error,
                    style = MaterialTheme.typography.bodySmall,
                )
            }

            // Each button gets weight 1f, so the two share the row width equally with 8dp between
            // them.
            Row(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.spacedBy(8.dp),
            ) {
                // Labelled with the platform cancel string; its click runs onSubkeysConfirm and it
                // is disabled while subkeysChecked is true.
                OutlinedButton(
                    onClick = onSubkeysConfirm,
                    modifier = Modifier.weight(1f),
                    enabled = !subkeysChecked,
                ) {
                    Text(stringResource(android.R.string.cancel))
                }
                // Enablement depends only on isEnabled, not on subkeysChecked; the click runs
                // onCardTap.
                Button(
                    onClick = onCardTap,
                    modifier = Modifier.weight(1f),
                    enabled = isEnabled,
                ) {
                    // An 18dp progress indicator replaces the save label while subkeysChecked is
                    // true.
                    if (subkeysChecked) {
                        CircularProgressIndicator(modifier = Modifier.size(18.dp), strokeWidth = 2.dp)
                    } else {
                        Text(stringResource(R.string.key_detail_expiry_save))
                    }
                }
            }

            // The hold-card hint appears only when card mode and subkeysChecked are both true.
            if (isCardMode && subkeysChecked) {
                Text(
                    stringResource(R.string.card_decrypt_hold_card),
                    color = MaterialTheme.colorScheme.primary,
                    style = MaterialTheme.typography.bodySmall,
                )
            }
        }
    }
}
