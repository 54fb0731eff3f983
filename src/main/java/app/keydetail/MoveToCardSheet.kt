/*
 * Renders the bottom-sheet body for moving a key's subkeys onto an OpenPGP card, inside a
 * vertically scrolling column. All state is hoisted: the sheet reads and writes the caller's
 * MutableState values and the slotLabels map, and only reports the final choice through
 * onItemSelected. The sheet either shows a "nothing to move" notice with a close button, or shows
 * per-slot pickers, the backup, remove and replace options, the passphrase and PIN fields, and the
 * cancel and confirm row. While isWaiting is true, the caller's inputs are disabled and the
 * confirm button shows a spinner.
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
import androidx.compose.foundation.layout.size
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
import app.openpgp.card.CardSlot
import app.ui.sheetContent

/**
 * Declared on ColumnScope so the caller's sheet column supplies the scope, while the sheet builds
 * its own scrolling Column inside it. The confirm button's enabled state comes only from
 * confirmEnabled, so the caller decides when a submission is complete; this function does not
 * derive it from the other inputs.
 */
@Composable
internal fun ColumnScope.MoveToCardSheet(
    items: List<MoveToCardCandidate>,
    onDismiss: () -> Unit,
    oneSlotEach: Boolean,
    isWaiting: Boolean,
    onBackupClick: () -> Unit,
    canRemove: Boolean,
    showPassphrase: Boolean,
    message: String?,
    slotLabels: SnapshotStateMap<CardSlot, String>,
    backupChecked: MutableState<Boolean>,
    removeChecked: MutableState<Boolean>,
    replaceChecked: MutableState<Boolean>,
    passphrase: MutableState<String>,
    adminPin: MutableState<String>,
    userPin: MutableState<String>,
    onItemSelected: (LinkedHashMap<CardSlot, Boolean>, String, String, String, Boolean, Boolean) -> Unit,
    selectionMap: LinkedHashMap<CardSlot, Boolean>,
    confirmEnabled: Boolean,
) {
    // nestedScroll with the interop connection lets this inner scroll cooperate with a surrounding
    // view-based scroll container. imePadding keeps the PIN fields above the keyboard, and
    // navigationBarsPadding keeps content clear of the system bar.
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .nestedScroll(rememberNestedScrollInteropConnection())
            .verticalScroll(rememberScrollState())
            .navigationBarsPadding()
            .imePadding()
            .padding(horizontal = 24.dp)
            .padding(bottom = 32.dp)
            .sheetContent(),
        verticalArrangement = Arrangement.spacedBy(12.dp),
    ) {
        Text(
            stringResource(R.string.move_to_card_title),
            style = MaterialTheme.typography.headlineSmall,
        )
        Text(
            stringResource(R.string.move_to_card_intro),
            color = MaterialTheme.colorScheme.onSurfaceVariant,
            style = MaterialTheme.typography.bodyMedium,
        )

        // Nothing on this key can be moved to a card.
        if (items.none { it.kind != null }) {
            Text(
                stringResource(R.string.move_to_card_nothing),
                color = MaterialTheme.colorScheme.error,
                style = MaterialTheme.typography.bodyMedium,
            )
            // This is the only action in the empty case, because the early return below skips the
            // whole form.
            OutlinedButton(onClick = onDismiss, modifier = Modifier.fillMaxWidth()) {
                Text(stringResource(R.string.close))
            }
            SkippedKeysNote(items)
            // Leaves the Column lambda early, so no slot pickers, PIN fields or confirm button are
            // composed when no candidate has a kind.
            return@Column
        }

        // One section is built per CardSlot enum value, each listing only the candidates whose
        // canUseFor accepts that slot. A pick is written into the caller's slotLabels map under
        // that slot's key, which recomposes the section with its new selection.
        CardSlot.values().forEach { slot ->
            MoveToCardSection(
                slot = slot,
                items = items.filter { it.canUseFor(slot) },
                selection = slotLabels[slot],
                enabled = !isWaiting,
                onSelect = { slotLabels[slot] = it },
            )
        }
        // The caller computes oneSlotEach; when it is false, this warning appears under the slot
        // sections but nothing here blocks confirming.
        if (!oneSlotEach) {
            Text(
                stringResource(R.string.move_to_card_one_slot_each),
                color = MaterialTheme.colorScheme.error,
                style = MaterialTheme.typography.bodySmall,
            )
        }
        SkippedKeysNote(items)
        HorizontalDivider()

        Text(
            stringResource(R.string.move_to_card_backup_body),
            color = MaterialTheme.colorScheme.onSurfaceVariant,
            style = MaterialTheme.typography.bodySmall,
        )
        OutlinedButton(
            onClick = onBackupClick,
            modifier = Modifier.fillMaxWidth(),
            enabled = !isWaiting,
        ) {
            Text(stringResource(R.string.move_to_card_backup_action))
        }
        CheckRow(
            label = stringResource(R.string.move_to_card_backup_confirm),
            checked = backupChecked.value,
            enabled = !isWaiting,
            onCheckedChange = { backupChecked.value = it },
        )

        // The displayed state is ANDed with canRemove, so a stored true still shows unchecked when
        // removal is unavailable. For example, removeChecked.value == true with canRemove == false
        // shows an unchecked, disabled box, and confirm sends false.
        CheckRowWithHint(
            label = stringResource(R.string.move_to_card_remove_label),
            hint = stringResource(
                if (canRemove) R.string.move_to_card_remove_hint else R.string.move_to_card_remove_unavailable
            ),
            checked = removeChecked.value && canRemove,
            enabled = !isWaiting && canRemove,
            onCheckedChange = { removeChecked.value = it },
        )

        CheckRow(
            label = stringResource(R.string.move_to_card_replace_confirm),
            checked = replaceChecked.value,
            enabled = !isWaiting,
            onCheckedChange = { replaceChecked.value = it },
        )

        // The key's own passphrase, shown only when needed.
        if (showPassphrase) {
            // Only this field sets isPassphrase to true; the two PIN fields below leave it at its
            // default.
            PassphraseField(
                label = stringResource(R.string.key_detail_add_userid_passphrase_label),
                value = passphrase.value,
                enabled = !isWaiting,
                isPassphrase = true,
                onValueChange = { passphrase.value = it },
            )
        }

        // The card's two PINs.
        PassphraseField(
            label = stringResource(R.string.move_to_card_admin_pin),
            value = adminPin.value,
            enabled = !isWaiting,
            onValueChange = { adminPin.value = it },
        )
        PassphraseField(
            label = stringResource(R.string.move_to_card_user_pin),
            value = userPin.value,
            enabled = !isWaiting,
            onValueChange = { userPin.value = it },
        )
        Text(
            stringResource(R.string.move_to_card_pins_hint),
            color = MaterialTheme.colorScheme.onSurfaceVariant,
            style = MaterialTheme.typography.bodySmall,
        )

        // A null message shows nothing; any non-null text is shown in the error colour above the
        // buttons.
        message?.let {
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
            OutlinedButton(
                onClick = onDismiss,
                modifier = Modifier.weight(1f),
                enabled = !isWaiting,
            ) {
                Text(stringResource(android.R.string.cancel))
            }
            // Values are read from the MutableStates at click time rather than captured at
            // composition, so the latest typed PINs and passphrase are sent. The remove flag is
            // ANDed with canRemove again, matching what the checkbox displays.
            Button(
                onClick = {
                    onItemSelected(
                        selectionMap,
                        passphrase.value,
                        adminPin.value,
                        userPin.value,
                        removeChecked.value && canRemove,
                        replaceChecked.value,
                    )
                },
                modifier = Modifier.weight(1f),
                enabled = confirmEnabled,
            ) {
                // The spinner replaces the label, so the button keeps its place in the row while
                // work is pending.
                if (isWaiting) {
                    CircularProgressIndicator(modifier = Modifier.size(18.dp), strokeWidth = 2.dp)
                } else {
                    Text(stringResource(R.string.move_to_card_confirm))
                }
            }
        }

        // This note is shown only in the waiting state, below the button row.
        if (isWaiting) {
            Text(
                stringResource(R.string.move_to_card_waiting),
                color = MaterialTheme.colorScheme.onSurfaceVariant,
                style = MaterialTheme.typography.bodySmall,
            )
        }
    }
}
