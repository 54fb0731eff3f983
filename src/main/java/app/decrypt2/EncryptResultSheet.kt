/*
 * Renders two Compose column bodies: the result view shown after text is encrypted or signed, and
 * an editor for a key's notation name and value pairs. EncryptContent reads EncryptUiState and its
 * flags to pick the header, badges and recipient list. It routes copy, share, send and save clicks
 * to helper functions along with the result string. It also passes the caller-owned copied and
 * saveMessage states into those helpers and reads the same states back to show the clipboard
 * countdown and save status. NotationsContent edits the caller's SnapshotStateList in place and
 * hands it, with the passphrase, to onSave; the two functions share no state.
 */
package app.decrypt2

import android.content.Context
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.imePadding
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Button
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.pluralStringResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.input.PasswordVisualTransformation
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import app.clipboard.ClipboardTimer
import app.keydetail.AddNotationContent
import app.keydetail.CancelButtonLabel
import app.keydetail.FormFieldSetter
import app.keydetail.NotationNameLabel
import app.keydetail.NotationValueLabel
import app.keydetail.PassphraseLabel
import app.keydetail.RemoveNotationIcon
import app.keydetail.SaveNotationsButtonContent
import app.keydetail.StatusBadge
import com.zaldavia.android.MainActivity
import com.zaldavia.android.R
import com.zaldavia.android.data.PGPKeyEntity

/**
 * isSigned and includesSignature are separate flags. isSigned switches the icon, header and output
 * label and hides the recipient list, while includesSignature only adds the signed badge. context,
 * result and the two MutableStates are forwarded to the action helpers.
 */
@Composable
fun ColumnScope.EncryptContent(
    isSigned: Boolean,
    state: EncryptUiState,
    usesPasswordEncryption: Boolean,
    context: Context,
    result: String,
    useMime: Boolean,
    activity: MainActivity?,
    includesSignature: Boolean,
    copied: MutableState<Boolean>,
    saveMessage: MutableState<String?>,
) {
    // verticalScroll comes before padding and navigationBarsPadding, so the margins and the inset
    // sit inside the scrolled content and the last button can scroll clear of the navigation bar.
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .verticalScroll(rememberScrollState())
            .padding(horizontal = 20.dp, vertical = 8.dp)
            .navigationBarsPadding(),
        verticalArrangement = Arrangement.spacedBy(16.dp),
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        // The icon and its tint follow isSigned only; password mode does not change them.
        Icon(
            imageVector = if (isSigned) f0.e_2.z() else t1.c_2.l(),
            contentDescription = null,
            modifier = Modifier.size(56.dp),
            tint = if (isSigned) Color(0xFF22C55E) else MaterialTheme.colorScheme.primary,
        )
        Text(
            text = if (isSigned) {
                stringResource(R.string.result_encrypt_header_signed)
            } else {
                stringResource(R.string.result_encrypt_header_encrypted)
            },
            fontWeight = FontWeight.f,
            style = MaterialTheme.typography.titleLarge,
        )
        Row(horizontalArrangement = Arrangement.spacedBy(12.dp), verticalAlignment = Alignment.CenterVertically) {
            // Password mode wins: it shows only the password badge, and the recipient-count badge
            // appears only for unsigned, non-password output. The signed badge is added
            // independently, so password plus signature yields two badges, while isSigned true
            // with includesSignature false leaves the row empty.
            if (usesPasswordEncryption) {
                StatusBadge(
                    t1.c_2.l(),
                    stringResource(R.string.file_enc_result_badge_password),
                    MaterialTheme.colorScheme.primary,
                )
            } else if (!isSigned) {
                // count is passed twice, once to choose the plural form and once as the format
                // argument, so three recipients selects the form for 3 and prints 3.
                val count = state.recipientKeys.size
                StatusBadge(
                    t1.e_2.t(),
                    pluralStringResource(R.plurals.pass_store_recipients, count, count),
                    MaterialTheme.colorScheme.onSurfaceVariant,
                )
            }
            if (includesSignature) {
                StatusBadge(t1.h_2.v(), stringResource(R.string.result_encrypt_badge_signed), Color(0xFF22C55E))
            }
        }
        // The banner depends only on state.showBanner, regardless of signing or password mode.
        if (state.showBanner) {
            Surface(
                modifier = Modifier.fillMaxWidth(),
                shape = RoundedCornerShape(12.dp),
                color = MaterialTheme.colorScheme.secondaryContainer,
            ) { EncryptNoticeContent() }
        }
        Column(modifier = Modifier.fillMaxWidth()) {
            Text(
                text = if (isSigned) {
                    stringResource(R.string.result_encrypt_output_signed)
                } else {
                    stringResource(R.string.result_encrypt_output_encrypted)
                },
                color = MaterialTheme.colorScheme.onSurfaceVariant,
                fontWeight = FontWeight.e,
                style = MaterialTheme.typography.labelSmall,
            )
            Spacer(Modifier.height(6.dp))
            // heightIn caps the output box at 200dp, so a long result cannot push the action
            // buttons further down than that.
            Surface(
                modifier = Modifier.fillMaxWidth().heightIn(max = 200.dp),
                shape = RoundedCornerShape(10.dp),
                color = MaterialTheme.colorScheme.surfaceVariant.copy(alpha = 0.4f),
            ) { EncryptedResultText(result) }
        }
        // Keys whose holders can decrypt the output
        if (!isSigned && !usesPasswordEncryption && state.recipientKeys.isNotEmpty()) {
            // This block is the complement of the other two cases: password mode shows its own
            // note further down, and a signed-only result lists no keys. An empty recipientKeys
            // list shows nothing here at all.
            Column(modifier = Modifier.fillMaxWidth()) {
                Text(
                    text = stringResource(R.string.result_encrypt_can_decrypt_label),
                    color = MaterialTheme.colorScheme.onSurfaceVariant,
                    fontWeight = FontWeight.e,
                    style = MaterialTheme.typography.labelSmall,
                )
                Spacer(Modifier.height(6.dp))
                state.recipientKeys.forEach { sk: PGPKeyEntity ->
                    Row(
                        modifier = Modifier.fillMaxWidth().padding(vertical = 4.dp),
                        verticalAlignment = Alignment.CenterVertically,
                    ) {
                        Icon(
                            imageVector = t1.e_2.t(),
                            contentDescription = null,
                            modifier = Modifier.size(20.dp),
                            tint = MaterialTheme.colorScheme.onSurfaceVariant,
                        )
                        Spacer(Modifier.width(8.dp))
                        // The name falls back to the email when userName is blank or only
                        // whitespace, so a userName of "  " shows the email. weight(1f) gives the
                        // name all leftover width and maxLines keeps it to one line, while the
                        // fingerprint keeps its natural width.
                        Text(
                            text = sk.userName.ifBlank { sk.userEmail },
                            modifier = Modifier.weight(1f),
                            maxLines = 1,
                            style = MaterialTheme.typography.bodyMedium,
                        )
                        Text(
                            text = sk.shortFingerprint,
                            color = MaterialTheme.colorScheme.onSurfaceVariant,
                            fontFamily = FontFamily.c,
                            style = MaterialTheme.typography.bodySmall,
                        )
                    }
                }
            }
        }
        // Password-encrypted output reuses the same label but replaces the key list with a fixed
        // note.
        if (usesPasswordEncryption) {
            Column(modifier = Modifier.fillMaxWidth()) {
                Text(
                    text = stringResource(R.string.result_encrypt_can_decrypt_label),
                    color = MaterialTheme.colorScheme.onSurfaceVariant,
                    fontWeight = FontWeight.e,
                    style = MaterialTheme.typography.labelSmall,
                )
                Spacer(Modifier.height(6.dp))
                Text(
                    text = stringResource(R.string.result_encrypt_password_note),
                    color = MaterialTheme.colorScheme.onSurfaceVariant,
                    style = MaterialTheme.typography.bodyMedium,
                )
            }
        }
        // Buttons at the bottom of the Column
        Button(
            onClick = { copyResult(isSigned, context, result, copied) },
            modifier = Modifier.fillMaxWidth(),
        ) { CopyButtonContent(copied) }
        // collectAsState subscribes to the shared ClipboardTimer flow, so this composable
        // recomposes each time the remaining seconds change.
        val clearInSeconds by ClipboardTimer.remainingSeconds.collectAsState()
        // The countdown shows only while this sheet's copied flag is set and the timer is above
        // zero, and it hides when the timer reaches 0. A timer started elsewhere shows nothing
        // here while copied is false.
        if (copied.value && clearInSeconds > 0) {
            Spacer(Modifier.height(8.dp))
            Text(
                text = stringResource(R.string.clipboard_will_clear_in_format, clearInSeconds),
                modifier = Modifier.fillMaxWidth(),
                color = MaterialTheme.colorScheme.onSurfaceVariant,
                textAlign = TextAlign.Center,
                style = MaterialTheme.typography.bodySmall,
            )
        }
        // Share and send take the same four values but in different parameter orders, so check
        // each signature before editing these calls.
        OutlinedButton(
            onClick = { shareResult(context, useMime, isSigned, result) },
            modifier = Modifier.fillMaxWidth(),
        ) { ShareButtonLabel() }
        OutlinedButton(
            onClick = { sendResult(context, result, useMime, isSigned) },
            modifier = Modifier.fillMaxWidth(),
        ) { SendButtonLabel() }
        // Saving needs the activity to launch the document picker
        OutlinedButton(
            onClick = { saveResultToFile(useMime, isSigned, activity, context, result, saveMessage) },
            modifier = Modifier.fillMaxWidth(),
            enabled = activity != null,
        ) { SaveButtonLabel() }
        // The bundle button exists only in MIME mode. Like single-file save, it stays disabled
        // without an activity, and it receives the whole state rather than the result string.
        if (useMime) {
            OutlinedButton(
                onClick = { saveBundle(activity, context, state, saveMessage) },
                modifier = Modifier.fillMaxWidth(),
                enabled = activity != null,
            ) { SaveBundleButtonLabel() }
        }
        // saveMessage is read once into a local, so the null check and smart cast hold for the
        // Text below.
        val message = saveMessage.value
        if (message != null) {
            // Failure is detected by comparing the text with the localized failure string. Any
            // other message, including a different error text, gets the non-error color, so the
            // error color appears only when exactly that string is set.
            val failed = message == stringResource(R.string.result_save_failed_note)
            Text(
                text = message,
                modifier = Modifier.fillMaxWidth(),
                color = if (failed) MaterialTheme.colorScheme.error else Color(0xFF22C55E),
                textAlign = TextAlign.Center,
                style = MaterialTheme.typography.bodySmall,
            )
        }
        // A trailing 8dp gap keeps the last control off the bottom edge of the scrolled column.
        Spacer(Modifier.height(8.dp))
    }
}

/**
 * The editor keeps no state of its own: entries are mutated directly in the given list, and the
 * caller supplies isSaving, canSave, showNameHint, requiresPassphrase and errorMessage. Validation
 * beyond the per-field error mark therefore happens outside this function.
 */
@Composable
fun ColumnScope.NotationsContent(
    keyName: String,
    notations: SnapshotStateList<FormFieldSetter>,
    isSaving: Boolean,
    showNameHint: Boolean,
    requiresPassphrase: Boolean,
    errorMessage: String?,
    passphrase: MutableState<String>,
    onDismiss: () -> Unit,
    onSave: (List<FormFieldSetter>, String) -> Unit,
    canSave: Boolean,
) {
    // imePadding keeps the focused field above the soft keyboard. The extra 32dp bottom padding
    // comes after the scroll modifier, so it scrolls with the content.
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .verticalScroll(rememberScrollState())
            .imePadding()
            .navigationBarsPadding()
            .padding(horizontal = 24.dp)
            .padding(bottom = 32.dp),
        verticalArrangement = Arrangement.spacedBy(16.dp),
    ) {
        Text(stringResource(R.string.key_detail_notations_sheet_title), style = MaterialTheme.typography.headlineSmall)
        Text(
            text = stringResource(R.string.key_detail_notations_sheet_subtitle, keyName),
            color = MaterialTheme.colorScheme.onSurfaceVariant,
            style = MaterialTheme.typography.bodyMedium,
        )
        // With an empty list the empty-state text appears, but the add button below still renders,
        // so the user can start from zero.
        if (notations.isEmpty()) {
            Text(
                text = stringResource(R.string.key_detail_notations_sheet_empty),
                color = MaterialTheme.colorScheme.onSurfaceVariant,
                style = MaterialTheme.typography.bodySmall,
            )
        }
        // Each text field writes straight into its FormFieldSetter, so edits land in the caller's
        // list without a separate callback.
        notations.forEachIndexed { index, entry ->
            Column(verticalArrangement = Arrangement.spacedBy(8.dp)) {
                Row(horizontalArrangement = Arrangement.spacedBy(8.dp), verticalAlignment = Alignment.CenterVertically) {
                    // isError flags only a non-blank name that lacks '@'. An empty new row is not
                    // marked until typing starts; "name" is flagged and "a@b" passes.
                    OutlinedTextField(
                        value = entry.name,
                        onValueChange = { entry.name = it },
                        modifier = Modifier.weight(1f),
                        enabled = !isSaving,
                        label = { NotationNameLabel() },
                        // Notation names are expected in the name@domain form
                        isError = entry.name.isNotBlank() && !entry.name.contains('@'),
                        singleLine = true,
                    )
                    // Removing by index shifts every later entry down by one; removing index 1 of
                    // three leaves the former third entry at index 1.
                    IconButton(onClick = { notations.removeAt(index) }, enabled = !isSaving) { RemoveNotationIcon() }
                }
                OutlinedTextField(
                    value = entry.value,
                    onValueChange = { entry.value = it },
                    modifier = Modifier.fillMaxWidth(),
                    enabled = !isSaving,
                    label = { NotationValueLabel() },
                    singleLine = true,
                )
            }
        }
        // New rows start as a default FormFieldSetter(). Adding and removing are both blocked
        // while isSaving is true.
        IconButton(onClick = { notations.add(FormFieldSetter()) }, enabled = !isSaving) { AddNotationContent() }
        if (showNameHint) {
            Text(
                text = stringResource(R.string.key_detail_notations_name_hint),
                color = MaterialTheme.colorScheme.error,
                style = MaterialTheme.typography.bodySmall,
            )
        }
        // The passphrase field appears only when requiresPassphrase is true, but passphrase.value
        // is passed to onSave either way.
        if (requiresPassphrase) {
            OutlinedTextField(
                value = passphrase.value,
                onValueChange = { passphrase.value = it },
                modifier = Modifier.fillMaxWidth(),
                enabled = !isSaving,
                label = { PassphraseLabel() },
                visualTransformation = PasswordVisualTransformation(),
                keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Password),
                singleLine = true,
            )
        }
        // errorMessage is shown exactly as the caller supplies it; null hides the line.
        if (errorMessage != null) {
            Text(
                text = errorMessage,
                color = MaterialTheme.colorScheme.error,
                style = MaterialTheme.typography.bodySmall,
            )
        }
        Row(modifier = Modifier.fillMaxWidth(), horizontalArrangement = Arrangement.spacedBy(8.dp)) {
            OutlinedButton(onClick = onDismiss, modifier = Modifier.weight(1f), enabled = !isSaving) { CancelButtonLabel() }
            // Save's enabled state comes only from canSave, while Cancel and all inputs follow
            // isSaving. The list handed to onSave is the same SnapshotStateList being edited.
            Button(
                onClick = { onSave(notations, passphrase.value) },
                modifier = Modifier.weight(1f),
                enabled = canSave,
            ) { SaveNotationsButtonContent(isSaving) }
        }
    }
}
