/*
 * Renders a scrollable form that edits the caller's notation list in place. Each row's name and
 * value fields write straight into the draft objects. The delete and add buttons remove from and
 * append to that same list, and the optional passphrase field writes into the passed-in state.
 * Nothing is copied: Save hands the same list and the current passphrase text to onSave, so the
 * caller owns validation and persistence. readOnly disables the text fields, the add, delete and
 * cancel buttons, and swaps the save label for a spinner, while saveEnabled alone decides whether
 * Save can be pressed.
 */
package app.keydetail

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.imePadding
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Add
import androidx.compose.material.icons.filled.Delete
import androidx.compose.material.icons.filled.Visibility
import androidx.compose.material.icons.filled.VisibilityOff
import androidx.compose.material3.Button
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.input.PasswordVisualTransformation
import androidx.compose.ui.text.input.VisualTransformation
import androidx.compose.ui.unit.dp
import app.ui.fieldModifier
import app.ui.sheetContent
import com.zaldavia.android.R

/**
 * Apart from the scroll position, this holds no state of its own. The caller must keep notations,
 * passphrase and passphraseVisible alive across recompositions, or edits are lost.
 */
@Composable
fun KeyNotationsSheet(
    keyName: String,
    notations: SnapshotStateList<KeyNotationDraft>,
    readOnly: Boolean,
    showNameHint: Boolean,
    showPassphrase: Boolean,
    errorMessage: String?,
    passphrase: MutableState<String>,
    passphraseVisible: MutableState<Boolean>,
    onDismiss: () -> Unit,
    onSave: (List<KeyNotationDraft>, String) -> Unit,
    saveEnabled: Boolean,
) {
    // imePadding and navigationBarsPadding keep the lower fields and the button row clear of the
    // soft keyboard and the system navigation bar.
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
        Text(stringResource(R.string.key_detail_notations_sheet_title), style = MaterialTheme.typography.headlineSmall)
        Text(
            stringResource(R.string.key_detail_notations_sheet_subtitle, keyName),
            style = MaterialTheme.typography.bodyMedium,
            color = MaterialTheme.colorScheme.onSurfaceVariant,
        )
        // This is only a hint. The add button below is still shown, so a user can start from zero
        // rows.
        if (notations.isEmpty()) {
            Text(
                stringResource(R.string.key_detail_notations_sheet_empty),
                color = MaterialTheme.colorScheme.onSurfaceVariant,
                style = MaterialTheme.typography.bodySmall,
            )
        }
        // Rows are addressed by position, not identity. With rows [a, b, c], deleting index 0
        // leaves b at index 0 and c at index 1 on the next composition.
        notations.forEachIndexed { index, row ->
            // User-defined notation names take the form name@domain
            val invalid = row.name.isNotBlank() && '@' !in row.name
            Column(
                verticalArrangement = Arrangement.spacedBy(8.dp),
            ) {
                Row(
                    horizontalArrangement = Arrangement.spacedBy(8.dp),
                    verticalAlignment = Alignment.CenterVertically,
                ) {
                    // isError flags only a non-blank name that lacks '@'. An empty name is not
                    // flagged, "x" is flagged and "a@b" passes. The flag is visual only and does
                    // not stop Save.
                    OutlinedTextField(
                        value = row.name,
                        onValueChange = { row.name = it },
                        modifier = fieldModifier().weight(1f),
                        enabled = !readOnly,
                        label = {
                            Text(stringResource(R.string.key_detail_new_notation_name_label))
                        },
                        isError = invalid,
                        singleLine = true,
                    )
                    // Removes this row from the caller's list by the index captured in this
                    // composition. The remaining rows then recompose with shifted indices.
                    IconButton(
                        onClick = { notations.removeAt(index) },
                        enabled = !readOnly,
                    ) {
                        Icon(
                            Icons.Default.Delete,
                            contentDescription = stringResource(R.string.key_detail_notations_delete),
                        )
                    }
                }
                OutlinedTextField(
                    value = row.value,
                    onValueChange = { row.value = it },
                    modifier = fieldModifier().fillMaxWidth(),
                    enabled = !readOnly,
                    label = {
                        Text(stringResource(R.string.key_detail_new_notation_value_label))
                    },
                    singleLine = true,
                )
            }
        }
        // Appends a draft from KeyNotationDraft's default constructor. Because blank names are not
        // flagged, a new row shows no error until text without '@' is typed.
        IconButton(
            onClick = { notations.add(KeyNotationDraft()) },
            enabled = !readOnly,
        ) {
            Icon(
                Icons.Default.Add,
                contentDescription = stringResource(R.string.key_detail_notations_add),
            )
        }
        // The caller decides showNameHint; it is not derived from the per-row invalid checks
        // computed above.
        if (showNameHint) {
            Text(
                stringResource(R.string.key_detail_notations_name_hint),
                color = MaterialTheme.colorScheme.error,
                style = MaterialTheme.typography.bodySmall,
            )
        }
        // The passphrase field appears only when the caller asks for it, but its text is passed to
        // onSave either way.
        if (showPassphrase) {
            OutlinedTextField(
                value = passphrase.value,
                onValueChange = { passphrase.value = it },
                modifier = fieldModifier().fillMaxWidth(),
                enabled = !readOnly,
                label = {
                    Text(stringResource(R.string.key_detail_notations_passphrase_label))
                },
                trailingIcon = {
                    IconButton(onClick = { passphraseVisible.value = !passphraseVisible.value }) {
                        // The icon shows the action rather than the state: VisibilityOff while the
                        // text is shown. The toggle button has no enabled setting, so it still
                        // works when readOnly is true.
                        Icon(
                            if (passphraseVisible.value) Icons.Default.VisibilityOff else Icons.Default.Visibility,
                            contentDescription = null,
                        )
                    }
                },
                visualTransformation = if (passphraseVisible.value) VisualTransformation.None else PasswordVisualTransformation(),
                keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Password),
                singleLine = true,
            )
        }
        // The error text appears only when errorMessage is non-null and is displayed exactly as
        // the caller supplies it.
        errorMessage?.let {
            Text(
                it,
                color = MaterialTheme.colorScheme.error,
                style = MaterialTheme.typography.bodySmall,
            )
        }
        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.spacedBy(8.dp),
        ) {
            // Cancel is disabled while readOnly, so the sheet cannot be closed from this button
            // while a save is in progress.
            TextButton(
                onClick = onDismiss,
                modifier = Modifier.weight(1f),
                enabled = !readOnly,
            ) {
                Text(stringResource(R.string.key_detail_notations_dismiss))
            }
            // onSave receives the live SnapshotStateList itself, typed as a List, together with
            // the current passphrase text. Later edits to the list are therefore visible to
            // whatever keeps that reference.
            Button(
                onClick = { onSave(notations, passphrase.value) },
                modifier = Modifier.weight(1f),
                enabled = saveEnabled,
            ) {
                // readOnly also serves as the in-progress flag here. The spinner replaces the
                // label, while the button's enabled state still follows saveEnabled alone.
                if (readOnly) {
                    CircularProgressIndicator(modifier = Modifier.size(18.dp), strokeWidth = 2.dp)
                } else {
                    Text(stringResource(R.string.common_save))
                }
            }
        }
    }
}
