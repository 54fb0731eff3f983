/*
 * Lays out the card details screen. There is a section heading, and a label/value row that sets
 * the label at the left edge and the value at the right. There is also a key slot block built on
 * that row. The block shows the slot's localized name with its algorithm, then either a note that
 * the slot is empty, or the fingerprint in groups of four with its creation date.
 */
package app.card.ui

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.unit.dp
import app.openpgp.card.CardSlot
import app.openpgp.card.CardSlotInfo
import com.zaldavia.android.R
import java.text.DateFormat
import java.util.Date

/** Heading of a section of the card details. */
@Composable
fun SectionTitle(title: String) {
    Text(title, style = MaterialTheme.typography.titleSmall, modifier = Modifier.padding(bottom = 8.dp))
}

/** One label / value line of the card details. */
@Composable
fun InfoRow(label: String, value: String) {
    Row(
        modifier = Modifier.fillMaxWidth().padding(vertical = 2.dp),
        horizontalArrangement = Arrangement.SpaceBetween,
    ) {
        // The label uses the muted onSurfaceVariant color, so it stands apart from the value
        // beside it.
        Text(label, color = MaterialTheme.colorScheme.onSurfaceVariant, style = MaterialTheme.typography.bodyMedium)
        Text(value, style = MaterialTheme.typography.bodyMedium)
    }
}

/** A key slot of the card: its name and algorithm, then the fingerprint and creation time, or "empty". */
@Composable
fun KeySlotRow(slot: CardSlotInfo) {
    // This `when` is used as a value and has no else, so its three branches must cover every
    // CardSlot the code can be given.
    val name = when (slot.slot) {
        CardSlot.SIGNATURE -> stringResource(R.string.card_scan_slot_signature)
        CardSlot.DECRYPTION -> stringResource(R.string.card_scan_slot_decryption)
        CardSlot.AUTHENTICATION -> stringResource(R.string.card_scan_slot_authentication)
    }
    Column(modifier = Modifier.fillMaxWidth()) {
        InfoRow(name, slot.displayAlgorithm)
        val fingerprint = slot.fingerprint
        // A null fingerprint counts as an empty slot, and the creation time is then never shown,
        // even if one is set.
        if (fingerprint == null) {
            Text(stringResource(R.string.card_scan_slot_empty), style = MaterialTheme.typography.bodySmall)
        } else {
            // chunked(4) keeps a short last group, so "ABCDEF12345" shows as "ABCD EF12 345".
            Text(fingerprint.chunked(4).joinToString(" "), fontFamily = FontFamily.Monospace, style = MaterialTheme.typography.bodySmall)
            // Date(time) reads the value as milliseconds since the epoch. The date-only format
            // uses the default locale, and a null time shows the "unknown" text instead.
            val time = slot.generationTime
            Text(
                if (time != null) stringResource(R.string.card_scan_slot_generated, DateFormat.getDateInstance().format(Date(time)))
                else stringResource(R.string.card_scan_slot_generated_unknown),
                style = MaterialTheme.typography.bodySmall,
            )
        }
    }
}
