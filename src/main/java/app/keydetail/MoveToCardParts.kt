package app.keydetail

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.selection.selectable
import androidx.compose.foundation.selection.toggleable
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material3.Checkbox
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.RadioButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.input.PasswordVisualTransformation
import app.openpgp.card.CardSlot
import com.zaldavia.android.R

/*
 * The parts of the move-to-card sheet (MoveToCardSheet): a slot with its candidate keys, the keys
 * no slot takes, check rows and the PIN/passphrase fields.
 */

/** One card [slot]: "leave as it is" or one of [items] (by fingerprint); [selection] null leaves it. */
@Composable
internal fun MoveToCardSection(slot: CardSlot, items: List<MoveToCardCandidate>, selection: String?, enabled: Boolean, onSelect: (String) -> Unit) {
    Column {
        Text(
            stringResource(
                when (slot) {
                    CardSlot.SIGNATURE -> R.string.card_scan_slot_signature
                    CardSlot.DECRYPTION -> R.string.card_scan_slot_decryption
                    CardSlot.AUTHENTICATION -> R.string.card_scan_slot_authentication
                }
            ),
            style = MaterialTheme.typography.titleSmall,
        )
        // The empty fingerprint stands for leaving the slot as it is.
        SlotChoice(stringResource(R.string.move_to_card_slot_leave), selection.isNullOrEmpty(), enabled) { onSelect("") }
        items.forEach { item ->
            SlotChoice("${item.keyIdHex} ${item.algorithmLabel}", selection == item.fingerprint, enabled) { onSelect(item.fingerprint) }
        }
    }
}

@Composable
private fun SlotChoice(label: String, selected: Boolean, enabled: Boolean, onClick: () -> Unit) {
    Row(
        Modifier.fillMaxWidth().selectable(selected = selected, enabled = enabled, role = Role.RadioButton, onClick = onClick),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        RadioButton(selected = selected, onClick = null, enabled = enabled)
        Text(label, style = MaterialTheme.typography.bodyMedium)
    }
}

/** The keys that no card slot can take (the card cannot hold their algorithm). */
@Composable
internal fun SkippedKeysNote(items: List<MoveToCardCandidate>) {
    items.filter { it.kind == null }.forEach { item ->
        Text(
            "${item.keyIdHex} ${item.algorithmLabel}: ${stringResource(R.string.err_move_to_card_unsupported)}",
            color = MaterialTheme.colorScheme.onSurfaceVariant,
            style = MaterialTheme.typography.bodySmall,
        )
    }
}

/** A check box row; the whole row toggles. */
@Composable
internal fun CheckRow(label: String, checked: Boolean, enabled: Boolean, onCheckedChange: (Boolean) -> Unit) {
    Row(
        Modifier.fillMaxWidth().toggleable(value = checked, enabled = enabled, role = Role.Checkbox, onValueChange = onCheckedChange),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Checkbox(checked = checked, onCheckedChange = null, enabled = enabled)
        Text(label, style = MaterialTheme.typography.bodyMedium)
    }
}

/** A [CheckRow] with a [hint] under its label. */
@Composable
internal fun CheckRowWithHint(label: String, hint: String, checked: Boolean, enabled: Boolean, onCheckedChange: (Boolean) -> Unit) {
    Column {
        CheckRow(label, checked, enabled, onCheckedChange)
        Text(hint, color = MaterialTheme.colorScheme.onSurfaceVariant, style = MaterialTheme.typography.bodySmall)
    }
}

/** A masked field for a card PIN, or with [isPassphrase] the key's passphrase. */
@Composable
internal fun PassphraseField(label: String, value: String, enabled: Boolean, isPassphrase: Boolean = false, onValueChange: (String) -> Unit) {
    OutlinedTextField(
        value = value, onValueChange = onValueChange, modifier = Modifier.fillMaxWidth(), enabled = enabled,
        label = { Text(label) }, visualTransformation = PasswordVisualTransformation(),
        keyboardOptions = KeyboardOptions(keyboardType = if (isPassphrase) KeyboardType.Password else KeyboardType.NumberPassword),
        singleLine = true,
    )
}
