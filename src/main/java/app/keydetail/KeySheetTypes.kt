package app.keydetail

import androidx.compose.foundation.layout.ExperimentalLayoutApi
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.ui.unit.dp
import java.util.Calendar

/** One row of the notations sheet: a notation name (name@domain) and its value, edited in place. */
class KeyNotationDraft(name: String = "", value: String = "") {
    var name by mutableStateOf(name)
    var value by mutableStateOf(value)
}

/** The expiry sheet's presets, [years] from now (null: never). */
enum class ContentSelection(val years: Int?) {
    NEVER(null),
    ONE_YEAR(1),
    TWO_YEARS(2),
    FIVE_YEARS(5);

    /** The expiry time in epoch milliseconds this preset gives from [now], or null for never. */
    fun expiresAt(now: Long): Long? = years?.let { Calendar.getInstance().apply { timeInMillis = now; add(Calendar.YEAR, it) }.timeInMillis }
}

/** The expiry sheet's preset (null: a custom date). */
typealias ExpiryPreset = ContentSelection

/** The expiry sheet's preset chips (ExpirationChipsRow of ContentSelection) and the custom chip. */
@OptIn(ExperimentalLayoutApi::class)
@Composable
fun ExpiryPresetSelector(selected: ExpiryPreset?, customSelected: Boolean, onSelect: (ExpiryPreset) -> Unit, onCustom: () -> Unit) {
    // With no preset (a custom date) an ExpirationOption stands as the selection, which no chip equals.
    val chips = ExpirationChipsRow(customSelected, onCustom, selected ?: ExpirationOption.NEVER, { onSelect(it as ContentSelection) }, 0)
    FlowRow(horizontalArrangement = Arrangement.spacedBy(8.dp)) { chips(this) }
}

/** A key that can certify on the certify sheet: [label] is shown, [onCard] when its secret key is on a card. */
data class CertifierCard(val fingerprint: String, val label: String, val onCard: Boolean)

/** How long a certification is valid, [years] from now (null: never). */
enum class CertifyExpiry(val years: Int?) {
    NEVER(null),
    ONE_YEAR(1),
    TWO_YEARS(2),
    FIVE_YEARS(5);

    /** The certification's expiry in epoch milliseconds from [now], or null for never. */
    fun expiresAt(now: Long): Long? = years?.let { Calendar.getInstance().apply { timeInMillis = now; add(Calendar.YEAR, it) }.timeInMillis }
}
