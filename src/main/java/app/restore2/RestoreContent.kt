/*
 * Draws either a multi-step backup screen or a key-picker sheet from one class. The private
 * constructor stores every input in untyped slots tagged by classId, and invoke casts the slots
 * back according to that tag. For the backup screen, the phase ordinal of the current state picks
 * one BackupUtils step, then error text and a progress row are added below it. For the picker, a
 * search field sits above a capped list of hardware keys and then software keys. Rows are marked
 * selected by matching fingerprints.
 */
package app.restore2

import android.content.Context
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.imePadding
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.backup.BackupUtils
import app.batchsave.ValueSetter
import app.decrypt2.SettingsKeys
import app.picker.KeyGroupHeader
import app.picker.ObleZaRow
import app.share.ActionRunner
import app.share.EntityCallback
import com.zaldavia.android.MainActivity
import com.zaldavia.android.R
import com.zaldavia.android.data.PGPKeyEntity
import app.adapter.f1_2

// classId 0: backup/restore screen content, classId 1: decryption key picker sheet content
internal class RestoreContent private constructor(
    private val classId: Int,
    private val subject: Any,
    private val state: MutableState<*>,
    private val primary: Any,
    private val secondary: Any,
    private val extra: Any?,
    private val callback: Any
) {
    /**
     * Maps keys to subject, query to state, the hardware and software lists to primary and
     * secondary, the possibly null fingerprint to extra and onSelect to callback, then passes
     * classId 1.
     */
    constructor(
        keys: ArrayList<PGPKeyEntity>,
        query: MutableState<String>,
        hardwareKeys: ArrayList<PGPKeyEntity>,
        softwareKeys: ArrayList<PGPKeyEntity>,
        selectedFingerprint: String?,
        onSelect: (PGPKeyEntity) -> Unit
    ) : this(1, keys, query, hardwareKeys, softwareKeys, selectedFingerprint, onSelect)

    /**
     * Maps the view model to subject, current to state, activity to primary, context to secondary,
     * clipboard to extra and the saved-ok action to callback with classId 0. The casts in invoke
     * rely on this exact slot order.
     */
    constructor(
        viewModel: BackupViewModel,
        activity: MainActivity,
        context: Context,
        current: MutableState<UiState>,
        clipboard: f1_2,
        onBackupSavedOk: () -> Unit
    ) : this(0, viewModel, current, activity, context, clipboard, onBackupSavedOk)

    /**
     * The casts to generic types such as MutableState<UiState>, lambdas and
     * ArrayList<PGPKeyEntity> cannot be checked at runtime because of erasure, hence the
     * suppression.
     */
    @Suppress("UNCHECKED_CAST")
    @Composable
    operator fun invoke(paddingOrScope: Any) {
        // Any classId other than 0 falls through to the picker branch.
        when (classId) {
            0 -> {
                val padding = paddingOrScope as PaddingValues
                val backupViewModel = subject as BackupViewModel
                val mainActivity = primary as MainActivity
                val context = secondary as Context
                val clipboard = extra as f1_2
                val onBackupSavedOk = callback as () -> Unit
                val current = state as MutableState<UiState>
                // The outer padding is applied before the scroll, so it stays fixed. The inner
                // 20/12 dp padding comes after it and scrolls with the content.
                Column(
                    Modifier.padding(padding)
                        .fillMaxSize()
                        .verticalScroll(rememberScrollState())
                        .padding(horizontal = 20.dp, vertical = 12.dp)
                ) {
                    // Steps are chosen by enum ordinal, so reordering the phase entries changes
                    // which step is shown. Ordinals 0 through 4 are handled and any other ordinal
                    // throws.
                    when (current.value.phase.ordinal) {
                        0 -> {
                            // Keying remember on the view model rebuilds the handler only when the
                            // view model changes. The int argument is 0 here and 1 and 2 in the
                            // report step.
                            val onFirst = remember(backupViewModel) { BackupStateUpdater(backupViewModel, 0) }
                            val onSecond = remember(mainActivity, context, backupViewModel) {
                                BackupActions(mainActivity, context, backupViewModel)
                            }
                            BackupUtils.MenuStep(onFirst, onSecond)
                        }

                        1 -> {
                            // Reading current.value once gives the step a single consistent
                            // snapshot for this composition.
                            val value = current.value
                            // The copy handler is rebuilt only when the state holder or the
                            // clipboard object changes.
                            val onCopy = remember(current, clipboard) { ActionRunner(current, clipboard) }
                            val onNext = remember(backupViewModel, mainActivity, context) {
                                BackupActions(backupViewModel, mainActivity, context)
                            }
                            // Edits to the confirmation input go straight to the view model's
                            // updateConfirm through a bound method reference.
                            BackupUtils.ConfirmStep(value, onCopy, backupViewModel::updateConfirm, onNext)
                        }

                        2 -> {
                            val value = current.value
                            // Both the restore-code edits and the restore trigger are delegated to
                            // the view model through method references.
                            BackupUtils.RestoreStep(
                                value,
                                backupViewModel::updateRestoreCode,
                                backupViewModel::runRestore
                            )
                        }

                        3 -> {
                            // The title and body strings are resolved during composition, and the
                            // saved-ok callback is passed as the step's action.
                            BackupUtils.SavedStep(
                                stringResource(R.string.backup_saved_title),
                                stringResource(R.string.backup_saved_body),
                                onBackupSavedOk
                            )
                        }

                        4 -> {
                            // The report step reuses onBackupSavedOk alongside two updaters built
                            // with ints 1 and 2.
                            val report = current.value.report
                            val onFirst = remember(backupViewModel) { BackupStateUpdater(backupViewModel, 1) }
                            val onSecond = remember(backupViewModel) { BackupStateUpdater(backupViewModel, 2) }
                            BackupUtils.ReportStep(report, onBackupSavedOk, onFirst, onSecond)
                        }

                        else -> throw NoWhenBranchMatchedException()
                    }
                    // This block comes after the when, so error text shows under whichever step is
                    // active. For example, phase 2 with an error set shows the restore step
                    // followed by red error text.
                    val error = current.value.error
                    if (error != null) {
                        Spacer(Modifier.height(12.dp))
                        Text(
                            error,
                            color = MaterialTheme.colorScheme.error,
                            style = MaterialTheme.typography.bodyMedium
                        )
                    }
                    // The working flag is independent of error, so both can appear, with the error
                    // above the spinner row.
                    if (current.value.working) {
                        Spacer(Modifier.height(16.dp))
                        Row(verticalAlignment = Alignment.CenterVertically) {
                            CircularProgressIndicator(Modifier.size(18.dp), strokeWidth = 2.dp)
                            Spacer(Modifier.width(10.dp))
                            Text(stringResource(R.string.backup_working))
                        }
                    }
                }
            }

            else -> {
                // These casts mirror the picker constructor's slot assignments.
                val keys = subject as ArrayList<PGPKeyEntity>
                val query = state as MutableState<String>
                val hardwareKeys = primary as ArrayList<PGPKeyEntity>
                val softwareKeys = secondary as ArrayList<PGPKeyEntity>
                // The fingerprint may be null.
                val selectedFingerprint = extra as String?
                val onSelect = callback as (PGPKeyEntity) -> Unit
                // The navigation-bar and IME padding keep the search field and list above the
                // keyboard and system bars while the sheet scrolls.
                Column(
                    Modifier.fillMaxWidth()
                        .verticalScroll(rememberScrollState())
                        .navigationBarsPadding()
                        .imePadding()
                        .padding(horizontal = 20.dp)
                        .padding(bottom = 24.dp)
                ) {
                    Text(
                        stringResource(R.string.decrypt_picker_title),
                        style = MaterialTheme.typography.titleMedium
                    )
                    Spacer(Modifier.height(12.dp))
                    // Because remember has no keys, the setter stays bound to the first query
                    // state object for the life of this composition. A different state passed in
                    // later would not be written to.
                    val onQueryChange = remember { ValueSetter(query, 28) }
                    OutlinedTextField(
                        query.value,
                        onQueryChange,
                        Modifier.fillMaxWidth(),
                        label = SettingsKeys.pickerLabel,
                        leadingIcon = SettingsKeys.pickerLeadingIcon,
                        singleLine = true
                    )
                    Spacer(Modifier.height(12.dp))
                    // Only the combined keys list is checked here. If keys is non-empty but both
                    // groups are empty, the inner column renders nothing.
                    if (keys.isEmpty()) {
                        Text(
                            stringResource(R.string.decrypt_picker_none),
                            Modifier.padding(vertical = 16.dp),
                            color = MaterialTheme.colorScheme.onSurfaceVariant,
                            style = MaterialTheme.typography.bodyMedium
                        )
                    } else {
                        // The key list is capped at 360 dp and scrolls on its own inside the outer
                        // scrolling column.
                        Column(
                            Modifier.fillMaxWidth()
                                .heightIn(max = 360.dp)
                                .verticalScroll(rememberScrollState())
                        ) {
                            // The header and rows appear only when the group has at least one key.
                            if (!hardwareKeys.isEmpty()) {
                                KeyGroupHeader(stringResource(R.string.decrypt_picker_group_hardware))
                                for (entity in hardwareKeys) {
                                    // Selection is decided by fingerprint equality alone. A key
                                    // present in both groups would show as selected in each.
                                    val selected = entity.fingerprint == selectedFingerprint
                                    // Keying on onSelect and entity rebuilds a row's callback only
                                    // when either changes. Hardware rows pass 2 and software rows
                                    // pass 3.
                                    val onClick = remember(onSelect, entity) { EntityCallback(2, entity, onSelect) }
                                    ObleZaRow(entity, onClick, selected)
                                }
                            }
                            if (!softwareKeys.isEmpty()) {
                                KeyGroupHeader(stringResource(R.string.decrypt_picker_group_software))
                                for (entity in softwareKeys) {
                                    val selected = entity.fingerprint == selectedFingerprint
                                    val onClick = remember(onSelect, entity) { EntityCallback(3, entity, onSelect) }
                                    ObleZaRow(entity, onClick, selected)
                                }
                            }
                        }
                    }
                }
            }
        }
    }
}
