/*
 * Draws one of two parts of a clear-data step from a single receiver lambda, with kind choosing
 * which. Both parts read the same countdownState: the chip row treats its value as a
 * BackupViewModel entry, while the label treats it as a number.
 */
package app.keydetail

import androidx.compose.foundation.layout.ExperimentalLayoutApi
import androidx.compose.foundation.layout.FlowRowScope
import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.FilterChip
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.res.stringResource
import com.zaldavia.android.R

class ClearDataLambda(
    val isCountingDown: Boolean,
    val countdownState: MutableState<Any>,
    val kind: Int,
) : @Composable Any.() -> Unit {
    // kind 0 lays out the selection chips of a FlowRow; any other kind is the confirm button label
    @OptIn(ExperimentalLayoutApi::class, ExperimentalMaterial3Api::class)
    @Composable
    override fun invoke(scope: Any) {
        when (kind) {
            // The scope is cast to FlowRowScope without a check, so passing any other scope
            // throws. A chip is selected when the state equals its entry, and clicking it stores
            // that entry. All chips are disabled while counting down.
            0 -> with(scope as FlowRowScope) {
                BackupViewModel.entries.forEach { value ->
                    FilterChip(
                        selected = countdownState.value == value,
                        onClick = { countdownState.value = value },
                        label = { Text(value.name) },
                        enabled = !isCountingDown,
                    )
                }
            }
            else -> with(scope as RowScope) {
                // The remaining count is appended only while counting down and above zero; for
                // example, 3 gives the label followed by " (3)", and 0 gives the plain label. The
                // state must hold a Number on this path, or the cast throws.
                Text(
                    if (isCountingDown && (countdownState.value as Number).toInt() > 0) {
                        stringResource(R.string.settings_data_clear_step2_confirm) +
                            " (${(countdownState.value as Number).toInt()})"
                    } else {
                        stringResource(R.string.settings_data_clear_step2_confirm)
                    },
                )
            }
        }
    }
}
