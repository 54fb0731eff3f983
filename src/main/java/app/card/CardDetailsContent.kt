/*
 * Draws the body of a card details panel as a padded column. Mode 0 lists the manufacturer, serial
 * and AID, then the PIN and admin retry counters. Any other mode lists one KeySlotRow for each
 * entry in cardInfo.keys.
 */
package app.card

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.card.ui.InfoRow
import app.card.ui.KeySlotRow
import app.card.ui.SectionTitle
import app.openpgp.card.ReaderInfo
import com.zaldavia.android.R

/**
 * Content of the card details ElevatedCard: mode 0 shows the card data, any other mode the key slots.
 */
class CardDetailsContent(
    private val cardInfo: ReaderInfo,
    private val mode: Int
) {
    /**
     * Runs as a ColumnScope extension, so it can only be called from inside a column's content
     * lambda.
     */
    @Composable
    fun ColumnScope.Content() {
        when (mode) {
            0 -> {
                Column(modifier = Modifier.padding(16.dp)) {
                    SectionTitle(stringResource(R.string.card_scan_section_card))
                    val manufacturerLabel = stringResource(R.string.card_scan_label_manufacturer)
                    val info = cardInfo
                    val manufacturer = info.manufacturer
                    val adminTries = info.adminTries
                    val pinTries = info.pinTries
                    InfoRow(manufacturerLabel, manufacturer)
                    InfoRow(stringResource(R.string.card_scan_label_serial), info.serial)
                    InfoRow(stringResource(R.string.card_scan_label_aid), info.aid)
                    // Negative counters are skipped, so a value of -1 hides the row and 0 still
                    // shows "0".
                    if (pinTries >= 0) InfoRow(stringResource(R.string.card_scan_label_pin_tries), pinTries.toString())
                    // Uses the same rule as the PIN counter, applied to adminTries.
                    if (adminTries >= 0) InfoRow(stringResource(R.string.card_scan_label_admin_tries), adminTries.toString())
                }
            }
            else -> {
                Column(modifier = Modifier.padding(16.dp)) {
                    SectionTitle(stringResource(R.string.card_scan_section_keys))
                    for (slot in cardInfo.keys) {
                        KeySlotRow(slot)
                        // A spacer follows every slot, the last one included, so the list ends
                        // with 8 dp of space.
                        Spacer(Modifier.height(8.dp))
                    }
                }
            }
        }
    }
}
