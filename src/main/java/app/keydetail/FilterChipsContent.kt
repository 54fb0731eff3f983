/*
 * Renders key-algorithm filter chips from the primary or subkey list, optionally inside a spaced
 * FlowRow. Content dispatches on kind, and each wrapping kind builds a nested instance with the
 * matching chip kind and the same selection state, so chip rendering stays in one place.
 */
package app.keydetail

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.ExperimentalLayoutApi
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.material3.FilterChip
import androidx.compose.runtime.Composable
import androidx.compose.runtime.currentComposer
import androidx.compose.runtime.remember
import androidx.compose.ui.unit.dp
import app.pgp.KeyAlgorithm

class FilterChipsContent(
    private val kind: Int,
    private val selected: KeyAlgorithm,
    private val onSelect: (KeyAlgorithm) -> Unit,
) {
    // Kinds 0 and 2 are the chip rows, 1 and 3 wrap them in a spaced FlowRow
    @Composable
    fun Content() {
        // Any kind other than 0, 1 or 2 takes the else branch, so unknown values behave like 3 and
        // show the wrapped subkey row.
        when (kind) {
            0 -> {
                val algorithms = KeyAlgorithm.primaryAlgorithms
                chips(algorithms, mode = 1)
            }
            1 -> {
                animatedRow(kind = 0)
            }
            2 -> {
                val algorithms = KeyAlgorithm.subkeyAlgorithms
                chips(algorithms, mode = 2)
            }
            else -> {
                animatedRow(kind = 2)
            }
        }
    }

    @Composable
    private fun chips(algorithms: List<KeyAlgorithm>, mode: Int) {
        algorithms.forEach { algorithm ->
            val isSelected = selected == algorithm
            // Keyed on onSelect and algorithm, so the click action is rebuilt only when one of
            // them changes, not on every recomposition.
            val action = remember(onSelect, algorithm) { ClickAction(mode, algorithm, onSelect) }
            FilterChip(
                selected = isSelected,
                onClick = action,
                label = { DelegateContent(algorithm, mode).invoke(currentComposer, 0) },
            )
        }
    }

    @OptIn(ExperimentalLayoutApi::class)
    @Composable
    private fun animatedRow(kind: Int) {
        FlowRow(
            horizontalArrangement = Arrangement.spacedBy(8.dp),
        ) {
            // For example, kind 3 calls this with kind 2, which emits the subkey chips inside this
            // row.
            FilterChipsContent(kind, selected, onSelect).Content()
        }
    }
}
