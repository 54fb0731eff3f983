/*
 * Renders one of two padded sections built from a CardInfo: kind 0 shows the card's identity
 * fields and retry counters, and every other kind lists the key slots. Content extends
 * ColumnScope, so it is called from a column-scoped parent, yet it builds its own inner Column
 * with 16dp padding around the rows.
 */
package app.card.ui

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.keyscan.ui.AppUtils
import com.zaldavia.android.R
import openpgp.card.CardInfo
import util.ResultUtils

/**
 * Content of the elevated cards showing the card details (kind=0) and the key slots (any other kind).
 */
class CardSectionContent(
    val cardInfo: CardInfo,
    val kind: Int,
) {
    @Composable
    fun ColumnScope.Content() {
        when (kind) {
            0 -> {
                // Manufacturer, serial and aid rows are always drawn; only the two retry counters
                // below are conditional.
                Column(modifier = Modifier.padding(16.dp)) {
                    AppUtils.captionText(ResultUtils.stringResource(R.string.card_scan_section_card))
                    AppUtils.labelPairRow(
                        ResultUtils.stringResource(R.string.card_scan_label_manufacturer),
                        cardInfo.manufacturer,
                    )
                    AppUtils.labelPairRow(
                        ResultUtils.stringResource(R.string.card_scan_label_serial),
                        cardInfo.serial,
                    )
                    AppUtils.labelPairRow(
                        ResultUtils.stringResource(R.string.card_scan_label_aid),
                        cardInfo.aid,
                    )
                    // A negative counter hides its row, so pinTries of -1 shows nothing while 0
                    // still shows the row with "0"; adminTries follows the same check.
                    if (cardInfo.pinTries >= 0) {
                        AppUtils.labelPairRow(
                            ResultUtils.stringResource(R.string.card_scan_label_pin_tries),
                            cardInfo.pinTries.toString(),
                        )
                    }
                    if (cardInfo.adminTries >= 0) {
                        AppUtils.labelPairRow(
                            ResultUtils.stringResource(R.string.card_scan_label_admin_tries),
                            cardInfo.adminTries.toString(),
                        )
                    }
                }
            }
            else -> {
                Column(modifier = Modifier.padding(16.dp)) {
                    AppUtils.captionText(ResultUtils.stringResource(R.string.card_scan_section_keys))
                    // Rows follow the order of keySlots, and every row, the last included, is
                    // followed by an 8dp gap; an empty list leaves only the caption.
                    for (slot in cardInfo.keySlots) {
                        AppUtils.keySlotRow(slot)
                        Spacer(modifier = Modifier.height(8.dp))
                    }
                }
            }
        }
    }
}
