/*
 * Draws the body of a bottom sheet for changing a passphrase: a title, up to three masked fields,
 * an optional removal warning with an acknowledgement checkbox, notes, and a row of two buttons.
 * The text fields and the checkbox read and write MutableState objects that the caller owns. The
 * caller also computes the flags passphrasesMatch and submitEnabled. The done button sends the
 * current passphrase, or null when that field is hidden, together with the confirmation value to
 * onConfirm.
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
import androidx.compose.foundation.selection.toggleable
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Button
import androidx.compose.material3.Checkbox
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.Text
import androidx.compose.material3.TextField
import androidx.compose.material3.minimumInteractiveComponentSize
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.input.PasswordVisualTransformation
import androidx.compose.ui.unit.dp
import com.zaldavia.android.R

@Composable
fun ColumnScope.PassphraseSheetContent(showPassphrase: Boolean, readOnly: Boolean, passphrasesMatch: Boolean, showRemoveWarning: Boolean, footerNote: String?, passphrase: MutableState<String>, confirmation: MutableState<String>, hint: MutableState<String>, removeAcknowledged: MutableState<Boolean>, onSubmit: () -> Unit, onConfirm: (String?, String) -> Unit, submitEnabled: Boolean) {
    // The column scrolls and is padded for the on-screen keyboard and the navigation bar, so the
    // lower fields and the buttons stay reachable while typing. spacedBy puts 16 dp between each
    // pair of children.
    Column(modifier = Modifier
        .fillMaxWidth()
        .verticalScroll(rememberScrollState())
        .imePadding()
        .navigationBarsPadding()
        .padding(horizontal = 24.dp)
        .padding(bottom = 32.dp), verticalArrangement = Arrangement.spacedBy(16.dp)) {
        Text(stringResource(R.string.change_passphrase_sheet_title), style = MaterialTheme.typography.headlineSmall)
        Text(stringResource(R.string.change_passphrase_sheet_subtitle), color = MaterialTheme.colorScheme.onSurfaceVariant, style = MaterialTheme.typography.bodyMedium)
        // The current-passphrase field is shown only when showPassphrase is true. The same flag
        // decides below whether onConfirm receives this value or null.
        if (showPassphrase) {
            TextField(value = passphrase.value, onValueChange = {
                passphrase.value = it
            }, modifier = Modifier.fillMaxWidth(), enabled = !readOnly, label = {
                Text(stringResource(R.string.change_passphrase_current_label))
            }, visualTransformation = PasswordVisualTransformation(), keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Password), singleLine = true)
        }
        // Every field is disabled while readOnly is true. PasswordVisualTransformation masks the
        // typed text, and the Password keyboard type asks for a password keyboard.
        TextField(value = confirmation.value, onValueChange = {
            confirmation.value = it
        }, modifier = Modifier.fillMaxWidth(), enabled = !readOnly, label = {
            Text(stringResource(R.string.change_passphrase_new_label))
        }, visualTransformation = PasswordVisualTransformation(), keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Password), singleLine = true)
        // This field is labelled as the confirmation, and it shows its error state whenever the
        // caller passes passphrasesMatch as false.
        TextField(value = hint.value, onValueChange = {
            hint.value = it
        }, modifier = Modifier.fillMaxWidth(), enabled = !readOnly, label = {
            Text(stringResource(R.string.change_passphrase_confirm_label))
        }, isError = !passphrasesMatch, visualTransformation = PasswordVisualTransformation(), keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Password), singleLine = true)
        if (!passphrasesMatch) Text(stringResource(R.string.keyring_error_passphrase_mismatch), color = MaterialTheme.colorScheme.error, style = MaterialTheme.typography.bodySmall)
        if (showRemoveWarning) {
            Text(stringResource(R.string.change_passphrase_remove_warning), color = MaterialTheme.colorScheme.error, style = MaterialTheme.typography.bodySmall)
            // The whole row is toggleable with Checkbox semantics, so tapping the label also flips
            // removeAcknowledged, and accessibility services see one checkbox.
            Row(modifier = Modifier
                .fillMaxWidth()
                .toggleable(value = removeAcknowledged.value, enabled = !readOnly, role = Role.Checkbox, onValueChange = {
                    removeAcknowledged.value = it
                }), verticalAlignment = Alignment.CenterVertically) {
                // onCheckedChange is null so that only the row handles clicks.
                // minimumInteractiveComponentSize keeps the standard touch size.
                Checkbox(checked = removeAcknowledged.value, onCheckedChange = null, modifier = Modifier.minimumInteractiveComponentSize(), enabled = !readOnly)
                Text(stringResource(R.string.change_passphrase_remove_ack), style = MaterialTheme.typography.bodyMedium)
            }
        }
        Text(stringResource(R.string.change_passphrase_backup_note), color = MaterialTheme.colorScheme.onSurfaceVariant, style = MaterialTheme.typography.bodySmall)
        // A non-null footerNote is shown in the error colour, and null shows nothing.
        footerNote?.let { Text(it, color = MaterialTheme.colorScheme.error, style = MaterialTheme.typography.bodySmall) }
        Row(modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.spacedBy(8.dp)) {
            // Each button has weight 1f, so the two split the row evenly beside the 8 dp gap. This
            // one shows the cancel label and calls onSubmit. with(...) makes the SheetButtons
            // instance the dispatch receiver, so its RowScope.invoke can run in the button's
            // RowScope content.
            OutlinedButton(
                onClick = onSubmit, modifier = Modifier.weight(1f), enabled = !readOnly) { with(SheetButtons.CANCEL_BUTTON) { invoke() } }
            // This button's enabled state comes only from submitEnabled. For example, with
            // showPassphrase false and confirmation "abc", a click calls onConfirm(null, "abc").
            Button(
                onClick = { onConfirm(if (showPassphrase) passphrase.value else null, confirmation.value) }, modifier = Modifier.weight(1f), enabled = submitEnabled) { with(SheetButtons.DONE_BUTTON) { invoke() } }
        }
    }
}
