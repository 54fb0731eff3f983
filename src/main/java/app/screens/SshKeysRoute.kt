package app.screens

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Button
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.input.PasswordVisualTransformation
import androidx.compose.ui.unit.dp
import androidx.lifecycle.viewmodel.compose.viewModel
import app.settings.SshKeyImportViewModel
import app.settings.SshKeyItem
import app.settings.keyChangeAction
import app.settings.keyGenerateAction
import app.settings.keyExportAction
import app.settings.keyRenameAction
import com.zaldavia.android.MainActivity
import com.zaldavia.android.R
import kotlinx.coroutines.launch

/**
 * The `ssh_keys` route (opened from the Settings tab's SSH keys row): the stored SSH keys of
 * [SshKeyImportViewModel] by label and fingerprint, with the view model's last notice; a new key is
 * generated under the label typed in, a key is deleted from its row once the delete is confirmed
 * (keyGenerateAction / keyChangeAction of app/settings); a row's key is renamed to the typed label or
 * exported as a passphrase-protected key file (keyRenameAction / keyExportAction). A protected key
 * file's import asks for its passphrase (the view model's importPrompt). The screen's
 * decompiled pieces (app/pgp/ui) stay on the list; this is the thin join to the view model.
 */
@Composable
fun SshKeysRoute(viewModel: SshKeyImportViewModel = viewModel { SshKeyImportViewModel() }) {
    val state by viewModel.state.collectAsState()
    val context = LocalContext.current
    val scope = rememberCoroutineScope()
    Column(Modifier.fillMaxSize().padding(16.dp)) {
        Text(stringResource(R.string.ssh_keys_title), style = MaterialTheme.typography.titleLarge)
        state.message?.let { Text(it) }
        // Import reads the picked OpenSSH key file and hands it to the view model (which zeroes it).
        Button({
            (context as? MainActivity)?.openDocument(arrayOf("*/*")) { uri ->
                val bytes = uri?.let {
                    runCatching { context.contentResolver.openInputStream(it)?.use { s -> s.readBytes() } }
                        .onFailure { viewModel.showMessage(context.getString(R.string.ssh_keys_error_unreadable)) }
                        .getOrNull()
                }
                if (bytes != null) scope.launch { viewModel.importKey(bytes, null) }
            }
        }, enabled = !state.working) { Text(stringResource(R.string.import_screen_title)) }
        var importPassphrase by remember { mutableStateOf("") }
        state.importPrompt?.let { prompt ->
            // A protected key file: its passphrase is asked for and the held key imported under it.
            AlertDialog(
                onDismissRequest = { importPassphrase = ""; viewModel.cancelImportPrompt() },
                confirmButton = {
                    TextButton({
                        viewModel.submitImportPassphrase(importPassphrase)
                        importPassphrase = ""
                    }, enabled = importPassphrase.isNotEmpty() && !state.working) { Text(stringResource(android.R.string.ok)) }
                },
                dismissButton = { TextButton({ importPassphrase = ""; viewModel.cancelImportPrompt() }) { Text(stringResource(R.string.cancel)) } },
                title = { Text(stringResource(R.string.ssh_keys_import_pass_title)) },
                text = {
                    Column {
                        OutlinedTextField(importPassphrase, { importPassphrase = it }, label = { Text(stringResource(R.string.encrypt_password_passphrase_label)) }, visualTransformation = PasswordVisualTransformation())
                        if (prompt.wrongPassphrase) Text(stringResource(R.string.provider_passphrase_wrong), color = MaterialTheme.colorScheme.error)
                    }
                },
            )
        }
        var label by remember { mutableStateOf("") }
        var deleting by remember { mutableStateOf<SshKeyItem?>(null) }
        deleting?.let { key ->
            AlertDialog(
                onDismissRequest = { deleting = null },
                confirmButton = {
                    TextButton({
                        deleting = null
                        scope.launch { viewModel.keyChangeAction(key.id) }
                    }) { Text(stringResource(R.string.delete)) }
                },
                dismissButton = { TextButton({ deleting = null }) { Text(stringResource(R.string.cancel)) } },
                text = { Text(stringResource(R.string.ssh_keys_delete_body, key.label)) },
            )
        }
        var exporting by remember { mutableStateOf<SshKeyItem?>(null) }
        var passphrase by remember { mutableStateOf("") }
        exporting?.let { key ->
            // Export writes the private key file, encrypted under the passphrase, where the user saves it.
            AlertDialog(
                onDismissRequest = { exporting = null },
                confirmButton = {
                    TextButton({
                        exporting = null
                        val secret = passphrase.toCharArray().also { passphrase = "" }
                        (context as? callbacks.Callback)?.createDocument("${key.label}.key") { uri ->
                            if (uri != null) scope.launch { viewModel.keyExportAction(key.id, secret, context.contentResolver, uri) }
                        }
                    }, enabled = passphrase.isNotEmpty()) { Text(stringResource(R.string.ssh_keys_export_body)) }
                },
                dismissButton = { TextButton({ exporting = null }) { Text(stringResource(R.string.cancel)) } },
                title = { Text(stringResource(R.string.ssh_keys_export_private)) },
                text = { OutlinedTextField(passphrase, { passphrase = it }, label = { Text(stringResource(R.string.export_passphrase_label)) }, visualTransformation = PasswordVisualTransformation()) },
            )
        }
        OutlinedTextField(label, { label = it }, label = { Text(stringResource(R.string.ssh_keys_label_field)) })
        Button({ scope.launch { viewModel.keyGenerateAction(label) } }, enabled = !state.working && label.isNotBlank()) {
            Text(stringResource(R.string.keyring_generate_button))
        }
        Column(Modifier.verticalScroll(rememberScrollState())) {
            state.keys.forEach { key ->
                Column(Modifier.padding(vertical = 8.dp)) {
                    Text(key.label, style = MaterialTheme.typography.bodyLarge)
                    Text(key.fingerprint, style = MaterialTheme.typography.bodySmall)
                    TextButton({ deleting = key }) { Text(stringResource(R.string.delete)) }
                    // Rename gives the key the label typed in the label field.
                    TextButton({ scope.launch { viewModel.keyRenameAction(key.id, label) } }, enabled = label.isNotBlank()) { Text(stringResource(R.string.groups_rename)) }
                    TextButton({ exporting = key }) { Text(stringResource(R.string.ssh_keys_export_private)) }
                }
            }
        }
    }
}
