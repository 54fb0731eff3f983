/*
 * Shows one step of the backup and restore flow at a time, chosen by the phase in
 * RestoreViewModel's uiState. The menu either makes a recovery code, which is stored on the view
 * model and then shown for confirmation, or reads a picked file into loadFile, the same entry
 * point used for pendingRestore bytes. Confirming the code leads to the host's create-document
 * picker and saveBackup, and entering a restore code leads to runRestore. Both done steps reset
 * the view model and pop the route, and the error and progress rows sit under every step.
 */
package app.ui2

import android.net.Uri
import androidx.activity.compose.BackHandler
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Button
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.currentComposer
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalClipboardManager
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.lifecycle.viewmodel.compose.viewModel
import androidx.navigation.NavController
import app.backup.BackupScreenContent
import app.codes.generateBackupCode
import app.restore2.RestoreButtons
import app.restore2.RestoreStatus
import app.restore2.RestoreUiState
import app.restore2.RestoreViewModel
import callbacks.Callback
import com.zaldavia.android.MainActivity
import com.zaldavia.android.R

/**
 * The `backup` route: the backup screen's steps (menu, new recovery code and its confirmation, the
 * code of a backup to restore, the saved backup, the restore report) over [RestoreViewModel], as
 * the decompiled showBackupScreen/showBackupMenu/showBackupCodeSection/showRestoreCodeSection/
 * showRestoreResult of app/backup/BackupUtils.kt lay them out. [pendingRestore] holds the bytes of
 * a backup handed in by RESTORE_BACKUP (or picked by "Restore"); they are loaded once and cleared.
 * The backup is saved to the document the host's create-document picker answers ([Callback]).
 * The title, step icons and field labels are the first commit's pieces (`app/backup/BackupScreenContent`),
 * the button contents too (`app/restore2/RestoreButtons`).
 */
@Composable
fun BackupScreen(navController: NavController, screenState: Any?, pendingRestore: MutableState<*>) {
    // The initializer runs only when the current ViewModelStoreOwner has no RestoreViewModel yet,
    // so the step state outlives recompositions.
    val vm = viewModel { RestoreViewModel() }
    val state = vm.uiState.collectAsState().value
    val context = LocalContext.current
    val clipboard = LocalClipboardManager.current
    // Anything other than a ByteArray, null included, counts as no pending restore.
    val data = pendingRestore.value as? ByteArray
    // The effect is keyed on the bytes, so new bytes start a load. Clearing the holder afterwards
    // keeps the same bytes from loading again when the screen is composed anew, and the rerun for
    // null does nothing.
    LaunchedEffect(data) {
        if (data != null) {
            vm.loadFile(data)
            // The holder is typed with a star projection, which cannot be written, so it is cast
            // before null is stored.
            @Suppress("UNCHECKED_CAST")
            (pendingRestore as MutableState<ByteArray?>).value = null
        }
    }
    // Back from a step returns to the menu; back from the menu leaves the screen.
    BackHandler(enabled = state.phase != RestoreStatus.Menu) { vm.reset() }
    Column(Modifier.fillMaxSize().verticalScroll(rememberScrollState()).padding(horizontal = 20.dp, vertical = 12.dp)) {
        // The content pieces are composable lambdas invoked directly with the current composer.
        BackupScreenContent.TITLE.invoke(currentComposer, 0)
        Spacer(Modifier.height(12.dp))
        when (state.phase) {
            RestoreStatus.Menu -> {
                MenuItem(stringResource(R.string.backup_menu_backup_title), stringResource(R.string.backup_menu_backup_subtitle)) {
                    // A new recovery code: its secret is kept before the code is shown.
                    val recovery = generateBackupCode()
                    // Only the canonical secret goes to the view model; the grouped form goes into
                    // a fresh RestoreUiState. Fields not passed there take their defaults, so any
                    // earlier input, error or report is dropped.
                    vm.recoverySecret = recovery.canonical
                    vm._uiState.value = RestoreUiState(phase = RestoreStatus.ShowCode, recoveryGrouped = recovery.grouped)
                }
                Spacer(Modifier.height(12.dp))
                // The host must be MainActivity, since the context is cast to it. Any file type
                // can be picked, and a cancelled pick (null uri) or an unopenable stream leaves
                // the menu as it is.
                MenuItem(stringResource(R.string.backup_menu_restore_title), stringResource(R.string.backup_menu_restore_subtitle)) {
                    (context as MainActivity).openDocument(arrayOf("*/*")) { uri ->
                        val bytes = uri?.let { context.contentResolver.openInputStream(it)?.use { s -> s.readBytes() } }
                        // Picked bytes go through the same loadFile as bytes handed in through
                        // pendingRestore.
                        if (bytes != null) vm.loadFile(bytes)
                    }
                }
            }
            RestoreStatus.ShowCode -> {
                Row {
                    BackupScreenContent.CODE_HEADER.invoke(currentComposer, 0)
                    Spacer(Modifier.width(8.dp))
                    Text(stringResource(R.string.backup_code_heading), style = MaterialTheme.typography.titleMedium)
                }
                Spacer(Modifier.height(8.dp))
                Row {
                    BackupScreenContent.CODE_ICON.invoke(currentComposer, 0)
                    Spacer(Modifier.width(8.dp))
                    Text(stringResource(R.string.backup_code_explain), style = MaterialTheme.typography.bodyMedium)
                }
                Spacer(Modifier.height(12.dp))
                // A missing grouped code shows as an empty line, and copying then puts empty text
                // on the clipboard. The grouped form, not the canonical one, is what gets copied.
                Text(state.recoveryGrouped ?: "", style = MaterialTheme.typography.titleMedium)
                OutlinedButton({ clipboard.setText(AnnotatedString(state.recoveryGrouped ?: "")) }) {
                    with(RestoreButtons.copyCodeButton) { Content() }
                }
                Spacer(Modifier.height(12.dp))
                // Each keystroke goes through updateConfirm, and the view model sets
                // confirmMismatch, which the next lines show.
                OutlinedTextField(
                    state.confirmInput,
                    vm::updateConfirm,
                    Modifier.fillMaxWidth(),
                    label = { BackupScreenContent.CONFIRM_LABEL.invoke(currentComposer, 0) },
                    placeholder = { BackupScreenContent.CONFIRM_HINT.invoke(currentComposer, 0) },
                    singleLine = true,
                )
                if (state.confirmMismatch) {
                    Text(stringResource(R.string.backup_confirm_mismatch), color = MaterialTheme.colorScheme.error)
                }
                Spacer(Modifier.height(12.dp))
                // The button is disabled while the input is blank or work is running, so a second
                // save cannot start during one.
                Button(
                    {
                        // A valid confirmation opens the host's create-document picker with a
                        // suggested file name; the context must implement Callback. saveBackup
                        // runs only if a document was chosen, otherwise the step stays as it is.
                        // An invalid confirmation calls allowSkip instead.
                        if (vm.isPassphraseValid()) {
                            (context as Callback).createDocument("zaldavia-backup.asc") { uri ->
                                if (uri != null) vm.saveBackup(context.contentResolver, uri)
                            }
                        } else {
                            vm.allowSkip()
                        }
                    },
                    enabled = state.confirmInput.isNotBlank() && !state.working,
                ) { with(RestoreButtons.continueButton) { Content() } }
            }
            // okcBackup switches both the heading and the explanation to their alternate texts.
            RestoreStatus.EnterCode -> {
                Text(
                    stringResource(if (state.okcBackup) R.string.restore_code_heading_okc else R.string.restore_code_heading),
                    style = MaterialTheme.typography.titleMedium,
                )
                Spacer(Modifier.height(8.dp))
                Text(
                    stringResource(if (state.okcBackup) R.string.restore_code_explain_okc else R.string.restore_code_explain),
                    style = MaterialTheme.typography.bodyMedium,
                )
                Spacer(Modifier.height(12.dp))
                OutlinedTextField(
                    state.restoreCode,
                    vm::updateRestoreCode,
                    Modifier.fillMaxWidth(),
                    label = { BackupScreenContent.RESTORE_LABEL.invoke(currentComposer, 0) },
                    singleLine = true,
                )
                Spacer(Modifier.height(12.dp))
                // runRestore is enabled only with a non-blank code and no work running.
                Button(vm::runRestore, enabled = state.restoreCode.isNotBlank() && !state.working) {
                    with(RestoreButtons.restoreButton) { Content() }
                }
            }
            RestoreStatus.BackupDone -> {
                Row {
                    BackupScreenContent.DONE.invoke(currentComposer, 0)
                    Spacer(Modifier.width(8.dp))
                    Text(stringResource(R.string.backup_saved_title), style = MaterialTheme.typography.titleMedium)
                }
                Spacer(Modifier.height(8.dp))
                Text(stringResource(R.string.backup_saved_body))
                Spacer(Modifier.height(12.dp))
                // reset comes before popBackStack, so the view model, if it is kept, starts again
                // at the menu.
                Button({ vm.reset(); navController.popBackStack() }) { with(RestoreButtons.doneButton) { Content() } }
            }
            // A null report means nothing was restored. Otherwise each list is shown by its size,
            // for example "…: 3" for three added entries, and failures appear only when there are
            // any, in the error colour.
            RestoreStatus.RestoreDone -> {
                val report = state.report
                Text(stringResource(R.string.restore_done_title), style = MaterialTheme.typography.titleMedium)
                Spacer(Modifier.height(8.dp))
                if (report == null) {
                    Text(stringResource(R.string.restore_nothing))
                } else {
                    Text(stringResource(R.string.restore_added) + ": " + report.added.size)
                    Text(stringResource(R.string.restore_upgraded) + ": " + report.upgraded.size)
                    Text(stringResource(R.string.restore_updated) + ": " + report.updated.size)
                    Text(stringResource(R.string.restore_unchanged) + ": " + report.unchanged.size)
                    if (report.failed.isNotEmpty()) {
                        Text(stringResource(R.string.restore_failed) + ": " + report.failed.size, color = MaterialTheme.colorScheme.error)
                    }
                    if (report.settingsApplied) Text(stringResource(R.string.restore_settings_applied))
                    // A non-null pendingSettings means the backup's settings are waiting for the
                    // user, who answers with applySettings or skipSettings.
                    if (report.pendingSettings != null) {
                        Spacer(Modifier.height(8.dp))
                        Text(stringResource(R.string.restore_settings_ask))
                        Button(vm::applySettings) { with(RestoreButtons.applyButton) { Content() } }
                        OutlinedButton(vm::skipSettings) { with(RestoreButtons.skipButton) { Content() } }
                    }
                }
                Spacer(Modifier.height(12.dp))
                // This is the same exit as the saved-backup step, with its own button content.
                Button({ vm.reset(); navController.popBackStack() }) { with(RestoreButtons.doneButtonAlt) { Content() } }
            }
        }
        // The error and the progress row come after whichever step is shown.
        state.error?.let {
            Spacer(Modifier.height(12.dp))
            Text(it, color = MaterialTheme.colorScheme.error, style = MaterialTheme.typography.bodyMedium)
        }
        // The progress row follows the error, so both can show at once while work runs.
        if (state.working) {
            Spacer(Modifier.height(16.dp))
            CircularProgressIndicator()
            Text(stringResource(R.string.backup_working))
        }
    }
}

/**
 * A menu row: the whole padded column is the tap target, with the title above the subtitle.
 */
@Composable
private fun MenuItem(title: String, subtitle: String, onClick: () -> Unit) {
    Column(Modifier.fillMaxWidth().clickable(onClick = onClick).padding(12.dp)) {
        Text(title, style = MaterialTheme.typography.titleMedium)
        Text(subtitle, style = MaterialTheme.typography.bodySmall)
    }
}
