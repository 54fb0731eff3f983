/*
 * Builds rows of filter chips for picking an ExpirationOption: one chip per enum entry,
 * highlighted when it equals selected and reporting taps through onSelected, then one extra chip
 * driven by enabled and onCleared. As FlowRowScope extensions, the chips wrap inside the caller's
 * FlowRow. The two functions differ only in the order of their when branches and in the extra
 * chip's label.
 */
package app.keydetail

import androidx.compose.foundation.layout.ExperimentalLayoutApi
import androidx.compose.foundation.layout.FlowRowScope
import androidx.compose.material3.FilterChip
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import com.zaldavia.android.R

@OptIn(ExperimentalLayoutApi::class)
@Composable
internal fun FlowRowScope.ExpirationOptionsContent(
    selected: ExpirationOption,
    onSelected: (ExpirationOption) -> Unit,
    enabled: Boolean,
    onCleared: () -> Unit,
) {
    for (option in ExpirationOption.entries) {
        // The when has no else branch, so adding an ExpirationOption entry fails to compile until
        // it gets a label here and below.
        val label = when (option) {
            ExpirationOption.NEVER -> stringResource(R.string.expiration_never)
            ExpirationOption.ONE_YEAR -> stringResource(R.string.expiration_one_year)
            ExpirationOption.TWO_YEARS -> stringResource(R.string.expiration_two_years)
            ExpirationOption.FIVE_YEARS -> stringResource(R.string.expiration_five_years)
        }
        FilterChip(selected = selected == option, onClick = { onSelected(option) }, label = { Text(label) })
    }
    // This chip's highlight follows enabled rather than selected, so it can show as on together
    // with an option chip.
    FilterChip(
        selected = enabled,
        onClick = onCleared,
        label = ExpirationContent,
    )
}

@OptIn(ExperimentalLayoutApi::class)
@Composable
internal fun FlowRowScope.ExpirationChoicesContent(
    selected: ExpirationOption,
    onSelected: (ExpirationOption) -> Unit,
    enabled: Boolean,
    onCleared: () -> Unit,
) {
    // Chips appear in ExpirationOption declaration order, with the same labels as above.
    for (option in ExpirationOption.entries) {
        val label = when (option) {
            ExpirationOption.ONE_YEAR -> stringResource(R.string.expiration_one_year)
            ExpirationOption.TWO_YEARS -> stringResource(R.string.expiration_two_years)
            ExpirationOption.FIVE_YEARS -> stringResource(R.string.expiration_five_years)
            ExpirationOption.NEVER -> stringResource(R.string.expiration_never)
        }
        FilterChip(selected = selected == option, onClick = { onSelected(option) }, label = { Text(label) })
    }
    FilterChip(
        selected = enabled,
        onClick = onCleared,
        label = ExpirationChoiceLabel,
    )
}
