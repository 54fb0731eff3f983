/*
 * Builds the scrollable body of a sheet that moves keys onto card slots. All editable input lives
 * outside the class: slot choices sit in a snapshot map, and checkbox, switch and text values sit
 * in MutableState holders that each control writes back into. isBusy, canSubmit, errorMessage and
 * the other flags are fixed per instance, so the caller must build a new instance to change them.
 * When any item has a movable key, the full form appears; otherwise only a notice, a cancel button
 * and the item list are shown. Submit passes the assignments map plus the current option and text
 * values to onSubmit.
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
import androidx.compose.material3.Button
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.snapshots.SnapshotStateMap
import androidx.compose.ui.Modifier
import androidx.compose.ui.input.nestedscroll.nestedScroll
import androidx.compose.ui.platform.rememberNestedScrollInteropConnection
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.zaldavia.android.R
import openpgp.card.KeySlot
import ui.ConfirmCheckboxRow
import ui.DescribedSwitchRow
import ui.MoveToCardItemList
import ui.SecretTextField
import ui.SlotObleZa

class MoveToCardSheetContent(
    private val items: List<MoveToCardItem>,
    private val onCancel: () -> Unit,
    private val singleSlot: Boolean,
    private val isBusy: Boolean,
    private val onBackup: () -> Unit,
    private val removeAvailable: Boolean,
    private val passphrase: Boolean,
    private val errorMessage: String?,
    private val slotSelections: SnapshotStateMap<KeySlot, String?>,
    private val backupChecked: MutableState<Boolean>,
    private val removeChecked: MutableState<Boolean>,
    private val replaceChecked: MutableState<Boolean>,
    private val passphraseText: MutableState<String>,
    private val adminPin: MutableState<String>,
    private val userPin: MutableState<String>,
    private val onSubmit: (Map<KeySlot, String?>, Boolean, Boolean, String, String, String) -> Unit,
    private val assignments: LinkedHashMap<KeySlot, String?>,
    private val canSubmit: Boolean,
) {

    @Composable
    operator fun invoke(scope: ColumnScope) {
        // The nested-scroll interop connection comes before verticalScroll so the column can
        // cooperate with a View-based scrolling parent. imePadding and navigationBarsPadding come
        // after the scroll modifier, so they pad the scrolled content and keep its end reachable
        // above the keyboard and navigation bar.
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .nestedScroll(rememberNestedScrollInteropConnection())
                .verticalScroll(rememberScrollState())
                .imePadding()
                .navigationBarsPadding()
                .padding(horizontal = 24.dp)
                .padding(bottom = 32.dp),
            verticalArrangement = Arrangement.spacedBy(12.dp),
        ) {
            Text(stringResource(R.string.move_to_card_title), style = MaterialTheme.typography.headlineSmall)
            Text(
                stringResource(R.string.move_to_card_intro),
                style = MaterialTheme.typography.bodyMedium,
                color = MaterialTheme.colorScheme.onSurfaceVariant,
            )
            // Форма показывается, только если хотя бы один элемент можно перенести на карту.
            if (items.any { it.movableKey != null }) {
                // One picker is drawn per KeySlot entry, in enum order. Each picker is offered
                // only the items whose matchesSlot(slot) is true, reads its current choice from
                // slotSelections, and writes a new choice straight back into that map. Because the
                // map is a snapshot map, the change triggers recomposition. Every picker is
                // disabled while isBusy is true.
                KeySlot.entries.forEach { slot ->
                    val filtered = items.filter {
                        it.matchesSlot(slot)
                    }
                    // A slot with no entry in the map reads as null, the same as an explicit null
                    // choice.
                    val selected = this@MoveToCardSheetContent.slotSelections[slot]
                    SlotObleZa(
                        slot,
                        filtered,
                        selected,
                        !this@MoveToCardSheetContent.isBusy,
                        { this@MoveToCardSheetContent.slotSelections[slot] = it },
                    )
                }
                // The warning depends only on the caller-computed singleSlot flag; nothing here
                // checks the selections itself.
                if (!this@MoveToCardSheetContent.singleSlot) {
                    Text(
                        stringResource(R.string.move_to_card_one_slot_each),
                        style = MaterialTheme.typography.bodySmall,
                        color = MaterialTheme.colorScheme.error,
                    )
                }
                MoveToCardItemList(items)
                HorizontalDivider()
                Text(
                    stringResource(R.string.move_to_card_backup_body),
                    style = MaterialTheme.typography.bodySmall,
                    color = MaterialTheme.colorScheme.onSurfaceVariant,
                )
                // The backup button only invokes onBackup. The confirm checkbox below is
                // independent state, so pressing the button does not tick it.
                OutlinedButton(
                    onClick = this@MoveToCardSheetContent.onBackup,
                    modifier = Modifier.fillMaxWidth(),
                    enabled = !this@MoveToCardSheetContent.isBusy,
                ) {
                    Text(stringResource(R.string.move_to_card_backup))
                }
                ConfirmCheckboxRow(
                    stringResource(R.string.move_to_card_backup_confirm),
                    this@MoveToCardSheetContent.backupChecked.value,
                    !this@MoveToCardSheetContent.isBusy,
                    { checked -> this@MoveToCardSheetContent.backupChecked.value = checked },
                )
                // The switch shows as on only when removeChecked and removeAvailable are both
                // true. It is disabled when removal is unavailable, so a true left in
                // removeChecked is hidden rather than reset. The hint text switches between two
                // strings on the same flag.
                DescribedSwitchRow(
                    stringResource(R.string.move_to_card_remove_label),
                    stringResource(
                        if (this@MoveToCardSheetContent.removeAvailable) R.string.move_to_card_remove_hint
                        else R.string.move_to_card_remove_unavailable,
                    ),
                    this@MoveToCardSheetContent.removeChecked.value && this@MoveToCardSheetContent.removeAvailable,
                    !this@MoveToCardSheetContent.isBusy && this@MoveToCardSheetContent.removeAvailable,
                    { checked -> this@MoveToCardSheetContent.removeChecked.value = checked },
                )
                // Unlike the remove switch, the replace checkbox is passed to submit unfiltered.
                ConfirmCheckboxRow(
                    stringResource(R.string.move_to_card_replace_confirm),
                    this@MoveToCardSheetContent.replaceChecked.value,
                    !this@MoveToCardSheetContent.isBusy,
                    { this@MoveToCardSheetContent.replaceChecked.value = it },
                )
                // The passphrase field appears only when passphrase is true. passphraseText is
                // still sent on submit either way, holding whatever value it last had.
                if (this@MoveToCardSheetContent.passphrase) {
                    SecretTextField(
                        stringResource(R.string.key_detail_add_userid_passphrase_label),
                        this@MoveToCardSheetContent.passphraseText.value,
                        !this@MoveToCardSheetContent.isBusy,
                        { this@MoveToCardSheetContent.passphraseText.value = it },
                    )
                }
                // Both PIN fields always appear in the form branch and are sent as typed; this
                // class does no length or format check.
                SecretTextField(
                    stringResource(R.string.move_to_card_admin_pin),
                    this@MoveToCardSheetContent.adminPin.value,
                    !this@MoveToCardSheetContent.isBusy,
                    { this@MoveToCardSheetContent.adminPin.value = it },
                )
                SecretTextField(
                    stringResource(R.string.move_to_card_user_pin),
                    this@MoveToCardSheetContent.userPin.value,
                    !this@MoveToCardSheetContent.isBusy,
                    { this@MoveToCardSheetContent.userPin.value = it },
                )
                Text(
                    stringResource(R.string.move_to_card_pins_hint),
                    style = MaterialTheme.typography.bodySmall,
                    color = MaterialTheme.colorScheme.onSurfaceVariant,
                )
                // A null errorMessage draws nothing; any text is shown in the error colour just
                // above the buttons.
                this@MoveToCardSheetContent.errorMessage?.let { msg ->
                    Text(
                        msg,
                        style = MaterialTheme.typography.bodySmall,
                        color = MaterialTheme.colorScheme.error,
                    )
                }
                Row(
                    modifier = Modifier.fillMaxWidth(),
                    horizontalArrangement = Arrangement.spacedBy(8.dp),
                ) {
                    // The form's cancel button is disabled while busy, unlike the cancel button in
                    // the empty branch.
                    OutlinedButton(
                        onClick = this@MoveToCardSheetContent.onCancel,
                        modifier = Modifier.weight(1f),
                        enabled = !this@MoveToCardSheetContent.isBusy,
                    ) {
                        Text(stringResource(android.R.string.cancel))
                    }
                    // The remove flag is ANDed with removeAvailable again here, so a leftover
                    // checked value is never sent when removal is unavailable. The button's
                    // enabled state comes only from canSubmit; isBusy only swaps its label for a
                    // spinner.
                    Button(
                        onClick = {
                            onSubmit(
                                assignments,
                                removeAvailable && removeChecked.value,
                                replaceChecked.value,
                                passphraseText.value,
                                adminPin.value,
                                userPin.value,
                            )
                        },
                        modifier = Modifier.weight(1f),
                        enabled = this@MoveToCardSheetContent.canSubmit,
                    ) {
                        if (isBusy) {
                            CircularProgressIndicator()
                        } else {
                            Text(stringResource(R.string.move_to_card_submit))
                        }
                    }
                }
                // The waiting text is shown under the buttons for the whole time isBusy is true.
                if (this@MoveToCardSheetContent.isBusy) {
                    Text(
                        stringResource(R.string.move_to_card_waiting),
                        style = MaterialTheme.typography.bodySmall,
                        color = MaterialTheme.colorScheme.onSurfaceVariant,
                    )
                }
            } else {
                // This branch is reached when no item has a movableKey, including when items is
                // empty.
                Text(
                    stringResource(R.string.move_to_card_nothing),
                    style = MaterialTheme.typography.bodyMedium,
                    color = MaterialTheme.colorScheme.error,
                )
                // This cancel button has no enabled argument, so it stays clickable whatever
                // isBusy is.
                OutlinedButton(
                    onClick = this@MoveToCardSheetContent.onCancel,
                    modifier = Modifier.fillMaxWidth(),
                ) {
                    Text(stringResource(android.R.string.cancel))
                }
                // The item list is still shown here, so the user can see each item even when none
                // can be moved.
                MoveToCardItemList(items)
            }
        }
    }
}
