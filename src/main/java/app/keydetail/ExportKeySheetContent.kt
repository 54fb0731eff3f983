/*
 * Renders the export sheet's body from caller-owned state and reports each choice back through
 * callbacks. The caller holds the passphrase, confirmation and include-secret values as
 * MutableState, and the sheet writes user edits straight into them. The caller also computes
 * passphraseMismatch and exportPassphrase, so the sheet never compares the two fields itself. Each
 * action button hands the derived secret flag and the caller's exportPassphrase to its callback.
 */
package app.keydetail

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Checkbox
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.unit.dp
import com.zaldavia.android.R

/**
 * Body of the key export sheet (ExportKeySheet of KeyShareHandler.kt; missing in the first commit,
 * written from that caller): the key ([keyOwnerLabel], [keyEmail], [shortFingerprint]), unless
 * [isPublicOnly] the include-secret-key choice with the export passphrase and its confirmation, and
 * copy / save to a file / share, each given [includeSecret] and [exportPassphrase]. The three are
 * refused while the passphrases differ ([passphraseMismatch]).
 */
@Composable
internal fun ExportKeySheetContent(
    isPublicOnly: Boolean,
    passphraseMismatch: Boolean,
    onCopy: (Boolean, String?) -> Unit,
    exportPassphrase: String?,
    onSaveFile: (Boolean, String?) -> Unit,
    onShare: (Boolean, String?) -> Unit,
    onDismiss: () -> Unit,
    keyOwnerLabel: String,
    keyEmail: String,
    shortFingerprint: String,
    keyCount: Int,
    passphrase: MutableState<String>,
    passphraseVisible: MutableState<Boolean>,
    confirmPassphrase: MutableState<String>,
    confirmVisible: MutableState<Boolean>,
    includeSecret: MutableState<Boolean>,
) {
    Column(
        Modifier.fillMaxWidth().verticalScroll(rememberScrollState()).navigationBarsPadding().padding(horizontal = 24.dp).padding(bottom = 32.dp),
        verticalArrangement = Arrangement.spacedBy(12.dp),
    ) {
        // This is true only when a secret part can be offered and the box is ticked. So a
        // public-only key always exports as public, even if includeSecret was left true.
        val secret = !isPublicOnly && includeSecret.value
        Text(stringResource(if (secret) R.string.export_private_sheet_title else R.string.export_public_sheet_title), style = MaterialTheme.typography.titleMedium)
        Text(stringResource(if (secret) R.string.export_private_sheet_warning else R.string.export_public_sheet_explainer), style = MaterialTheme.typography.bodySmall)
        Text(keyOwnerLabel, style = MaterialTheme.typography.bodyLarge)
        // The address gets its own line only when it adds something: it must be non-empty and
        // differ from the owner label.
        if (keyEmail.isNotEmpty() && keyEmail != keyOwnerLabel) Text(keyEmail, style = MaterialTheme.typography.bodyMedium)
        // With keyCount 3 this reads "<fingerprint> (+2)", counting the other keys in the export.
        // A single key shows the fingerprint alone.
        Text(if (keyCount > 1) "$shortFingerprint (+${keyCount - 1})" else shortFingerprint, fontFamily = FontFamily.Monospace, style = MaterialTheme.typography.bodySmall)
        if (!isPublicOnly) {
            Row(verticalAlignment = Alignment.CenterVertically) {
                // Unticking hides the passphrase fields, but their text stays in the caller's
                // state and shows again when the box is ticked.
                Checkbox(includeSecret.value, { includeSecret.value = it })
                Text(stringResource(R.string.key_detail_action_export_private_key))
            }
            if (includeSecret.value) {
                PassphraseField(stringResource(R.string.export_passphrase_label), passphrase.value, true, true) { passphrase.value = it }
                PassphraseField(stringResource(R.string.export_passphrase_confirm_label), confirmPassphrase.value, true, true) { confirmPassphrase.value = it }
                // The flag is supplied by the caller, so the warning appears only as that
                // comparison decides.
                if (passphraseMismatch) Text(stringResource(R.string.export_passphrase_mismatch), color = MaterialTheme.colorScheme.error)
            }
        }
        // The buttons send exportPassphrase rather than passphrase.value. All three stay disabled
        // while the caller reports a mismatch.
        OutlinedButton({ onCopy(secret, exportPassphrase) }, Modifier.fillMaxWidth(), enabled = !passphraseMismatch) { Text(stringResource(R.string.action_copy)) }
        OutlinedButton({ onSaveFile(secret, exportPassphrase) }, Modifier.fillMaxWidth(), enabled = !passphraseMismatch) { Text(stringResource(R.string.action_save_file)) }
        OutlinedButton({ onShare(secret, exportPassphrase) }, Modifier.fillMaxWidth(), enabled = !passphraseMismatch) { Text(stringResource(R.string.action_share)) }
        // Cancel only calls onDismiss and leaves the shared state untouched.
        TextButton(onDismiss, Modifier.fillMaxWidth()) { Text(stringResource(R.string.cancel)) }
    }
}
