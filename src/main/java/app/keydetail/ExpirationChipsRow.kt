package app.keydetail

import androidx.compose.foundation.layout.FlowRowScope
import androidx.compose.material3.FilterChip
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import com.zaldavia.android.R

/**
 * Row of expiration chips. [kind] 0 lists [ContentSelection] values, any other value lists
 * [ExpirationOption] values. Each row ends with one extra chip driven by [enabled] and [onClick].
 */
class ExpirationChipsRow(
    private val enabled: Boolean,
    private val onClick: () -> Unit,
    private val selected: Enum<*>,
    private val onSelect: (Enum<*>) -> Unit,
    private val kind: Int
) : @Composable (FlowRowScope) -> Unit {
    @Composable
    override fun invoke(scope: FlowRowScope) {
        // Kind 0 renders the ContentSelection chips and returns; any other kind renders the
        // ExpirationOption chips.
        if (kind == 0) {
            ContentSelection.entries.forEach { selection ->
                val label = when (selection) {
                    ContentSelection.NEVER -> stringResource(R.string.expiration_never)
                    ContentSelection.ONE_YEAR -> stringResource(R.string.expiration_one_year)
                    ContentSelection.TWO_YEARS -> stringResource(R.string.expiration_two_years)
                    ContentSelection.FIVE_YEARS -> stringResource(R.string.expiration_five_years)
                }
                // A selection of the other enum type never equals these values, so then no preset
                // chip shows as selected.
                FilterChip(
                    selected = selected == selection,
                    onClick = { onSelect(selection) },
                    label = { Text(label) }
                )
            }
            // The custom chip's state comes from enabled, not selected, so it can be marked
            // alongside a preset chip.
            FilterChip(
                selected = enabled,
                onClick = onClick,
                label = { Text(stringResource(R.string.expiration_custom)) }
            )
            // Without this return the ExpirationOption chips and a second custom chip would also
            // render.
            return
        }

        // Chips follow ExpirationOption declaration order, so the never chip sits last in this row.
        ExpirationOption.entries.forEach { period ->
            val label = when (period) {
                ExpirationOption.ONE_YEAR -> stringResource(R.string.expiration_one_year)
                ExpirationOption.TWO_YEARS -> stringResource(R.string.expiration_two_years)
                ExpirationOption.FIVE_YEARS -> stringResource(R.string.expiration_five_years)
                ExpirationOption.NEVER -> stringResource(R.string.expiration_never)
            }
            FilterChip(
                selected = selected == period,
                onClick = { onSelect(period) },
                label = { Text(label) }
            )
        }
        FilterChip(
            selected = enabled,
            onClick = onClick,
            label = { Text(stringResource(R.string.expiration_custom)) }
        )
    }
}
