/*
 * Renders the bottom-sheet body for exporting a private key. It shows warnings, the key's name,
 * email and user id, optional passphrase entry, a GnuPG-compatibility switch and four buttons.
 * Fixed flags and callbacks arrive through the constructor. The three MutableState holders are
 * shared with the caller: the text fields and the switch write into them, and the caller reads
 * them back. The mismatch flag is computed outside and passed in, so the sheet must be rebuilt
 * with a new value before the error text or the disabled buttons can change.
 */
package app.keydetail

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
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.selection.toggleable
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.material3.Switch
import androidx.compose.material3.Text
import androidx.compose.material3.TextField
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.PasswordVisualTransformation
import androidx.compose.ui.unit.dp
import com.zaldavia.android.R
import androidx.compose.material.icons.filled.Warning
import androidx.compose.material.icons.Icons

/**
 * Content of the private-key export bottom sheet: warnings, passphrase entry,
 * the GnuPG-compatible export switch and the action buttons.
 */
class ExportPrivateKeySheet(
    private val alreadyProtected: Boolean,
    private val passphraseMismatch: Boolean,
    private val onCopyCompat: (String, Boolean) -> Unit,
    private val fingerprint: String,
    private val onCopyPrivate: (String, Boolean) -> Unit,
    private val onCopyPublic: (String, Boolean) -> Unit,
    private val onExport: () -> Unit,
    private val keyName: String,
    private val userEmail: String,
    private val userId: String,
    private val kind: Int,
    private val passphraseState: MutableState<String>,
    private val confirmPassphraseState: MutableState<String>,
    private val gpgCompatState: MutableState<Boolean>,
) {
    /**
     * Declared as a ColumnScope extension, so it can only be called from inside a column-like
     * scope such as a sheet's content lambda; the body still lays everything out in its own nested
     * Column.
     */
    @Composable
    fun ColumnScope.Content() {
        // Scrolling comes before the inset paddings, so the navigation-bar and keyboard insets are
        // applied inside the scrollable area; with imePadding the passphrase fields can be
        // scrolled above the on-screen keyboard instead of staying beneath it.
        Column(
            Modifier
                .fillMaxWidth()
                .verticalScroll(rememberScrollState())
                .navigationBarsPadding()
                .imePadding()
                .padding(horizontal = 24.dp, vertical = 8.dp),
            verticalArrangement = Arrangement.spacedBy(12.dp),
        ) {
            Row(verticalAlignment = Alignment.CenterVertically) {
                // The content description is null because the title text beside it carries the
                // meaning, so accessibility services treat the icon as decorative.
                Icon(
                    Icons.Filled.Warning,
                    null,
                    Modifier.size(24.dp),
                    tint = MaterialTheme.colorScheme.error,
                )
                Spacer(Modifier.width(8.dp))
                Text(
                    stringResource(R.string.export_private_sheet_title),
                    fontWeight = FontWeight.Medium,
                    style = MaterialTheme.typography.titleMedium,
                )
            }
            Text(
                stringResource(R.string.export_private_sheet_warning),
                color = MaterialTheme.colorScheme.onSurfaceVariant,
                style = MaterialTheme.typography.bodySmall,
            )
            // Identity card for the key being exported; keyName, userEmail and userId are shown
            // exactly as given, with no fallback text when one is empty.
            Surface(
                modifier = Modifier.fillMaxWidth(),
                shape = RoundedCornerShape(8.dp),
                color = MaterialTheme.colorScheme.surfaceVariant,
            ) {
                Column(Modifier.padding(12.dp)) {
                    Text(keyName, style = MaterialTheme.typography.titleSmall)
                    Text(userEmail, style = MaterialTheme.typography.bodySmall)
                    Text(userId, style = MaterialTheme.typography.bodySmall)
                }
            }
            Row(verticalAlignment = Alignment.CenterVertically) {
                Icon(
                    Icons.Filled.Warning,
                    null,
                    Modifier.size(16.dp),
                    tint = MaterialTheme.colorScheme.error,
                )
                Spacer(Modifier.width(6.dp))
                Text(
                    stringResource(R.string.result_sheet_clipboard_warning),
                    color = MaterialTheme.colorScheme.onSurfaceVariant,
                    style = MaterialTheme.typography.bodySmall,
                )
            }
            // When the key already has a passphrase, no fields are shown and passphraseState and
            // confirmPassphraseState are left as they are.
            if (alreadyProtected) {
                Text(
                    stringResource(R.string.export_passphrase_already_protected_note),
                    color = MaterialTheme.colorScheme.onSurfaceVariant,
                    style = MaterialTheme.typography.bodySmall,
                )
            } else {
                // Each keystroke writes straight into the shared passphraseState; reading .value
                // here subscribes this composition, so the field and the emptiness check below
                // redraw on every change.
                TextField(
                    value = passphraseState.value,
                    onValueChange = { passphraseState.value = it },
                    modifier = Modifier.fillMaxWidth(),
                    label = { Text(stringResource(R.string.export_passphrase_label)) },
                    visualTransformation = PasswordVisualTransformation(),
                    singleLine = true,
                )
                // The confirmation field appears only once something has been typed; clearing the
                // first field hides it again but keeps whatever is already in
                // confirmPassphraseState.
                if (passphraseState.value.isNotEmpty()) {
                    // isError follows the passed-in passphraseMismatch, not a comparison made
                    // here. For example, typing abc and then abd shows no error until the caller
                    // supplies a sheet with the flag set.
                    TextField(
                        value = confirmPassphraseState.value,
                        onValueChange = { confirmPassphraseState.value = it },
                        modifier = Modifier.fillMaxWidth(),
                        label = { Text(stringResource(R.string.export_passphrase_confirm_label)) },
                        isError = passphraseMismatch,
                        visualTransformation = PasswordVisualTransformation(),
                        singleLine = true,
                    )
                    if (passphraseMismatch) {
                        Text(
                            stringResource(R.string.export_passphrase_mismatch),
                            color = MaterialTheme.colorScheme.error,
                            style = MaterialTheme.typography.bodySmall,
                        )
                    }
                }
            }
            // toggleable with Role.Switch makes the whole row the click target, so tapping the
            // label also flips gpgCompatState and accessibility services see a single switch.
            Row(
                Modifier
                    .fillMaxWidth()
                    .toggleable(
                        value = gpgCompatState.value,
                        role = Role.Switch,
                        onValueChange = { gpgCompatState.value = it },
                    ),
                verticalAlignment = Alignment.CenterVertically,
            ) {
                // weight(1f) gives the text column all the width the switch does not need, which
                // keeps the switch at the row's end.
                Column(Modifier.weight(1f)) {
                    Text(
                        stringResource(R.string.export_private_gpg_compat_label),
                        style = MaterialTheme.typography.bodyMedium,
                    )
                    Text(
                        stringResource(R.string.export_private_gpg_compat_caption),
                        color = MaterialTheme.colorScheme.onSurfaceVariant,
                        style = MaterialTheme.typography.bodySmall,
                    )
                }
                // onCheckedChange is null, so the Switch only displays the state; if it also
                // handled clicks, both the row and the switch would react to one tap.
                Switch(checked = gpgCompatState.value, onCheckedChange = null)
            }
            // Each of the three export buttons passes the key fingerprint and the switch value at
            // tap time to its own callback. All three are disabled while passphraseMismatch is
            // true.
            Button(
                onClick = { onCopyCompat(fingerprint, gpgCompatState.value) },
                modifier = Modifier.fillMaxWidth(),
                enabled = !passphraseMismatch,
                colors = ButtonDefaults.buttonColors(containerColor = MaterialTheme.colorScheme.error),
            ) {
                Text(stringResource(R.string.export_private_copy_button))
            }
            Button(
                onClick = { onCopyPrivate(fingerprint, gpgCompatState.value) },
                modifier = Modifier.fillMaxWidth(),
                enabled = !passphraseMismatch,
                colors = ButtonDefaults.buttonColors(containerColor = MaterialTheme.colorScheme.error),
            ) {
                Text(stringResource(R.string.export_private_save_button))
            }
            Button(
                onClick = { onCopyPublic(fingerprint, gpgCompatState.value) },
                modifier = Modifier.fillMaxWidth(),
                enabled = !passphraseMismatch,
                colors = ButtonDefaults.buttonColors(containerColor = MaterialTheme.colorScheme.error),
            ) {
                Text(stringResource(R.string.export_private_share_button))
            }
            // This button has no enabled condition, so it stays usable while the passphrase fields
            // disagree.
            Button(
                onClick = onExport,
                modifier = Modifier.fillMaxWidth(),
            ) {
                Text(stringResource(android.R.string.cancel))
            }
            // Adds a gap below the last button, on top of the column's vertical padding.
            Spacer(Modifier.height(8.dp))
        }
    }
}
