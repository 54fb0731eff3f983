/*
 * Builds FlowRow content with one FilterChip per item, where kind decides whether each item is
 * cast to ClassicalSuite or to CipherSuite before it is compared with the current selection.
 */
package app.keydetail

import androidx.compose.foundation.layout.ExperimentalLayoutApi
import androidx.compose.foundation.layout.FlowRowScope
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.FilterChip
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import app.pgp.CipherSuite
import app.pgp.ClassicalSuite

/**
 * FlowRow content: one chip per option, shown as selected when it equals [selected];
 * clicking a chip passes its option to [onSelect].
 */
@OptIn(ExperimentalLayoutApi::class, ExperimentalMaterial3Api::class)
fun KeyListRowContent(
    items: List<Any?>,
    selected: CipherSuite,
    onSelect: (Any?) -> Unit,
    kind: Int,
): @Composable FlowRowScope.() -> Unit = if (kind == 0) {
    {
        // Every item must be a ClassicalSuite here, or the cast throws a ClassCastException when
        // the content is composed.
        items.forEach { row ->
            val option = row as ClassicalSuite
            // Selection uses equals, so a chip is marked only when its option equals the selected
            // suite.
            val selectedOption = selected == option
            FilterChip(
                selected = selectedOption, onClick = { onSelect(option) },
                label = { Text(option.label()) },
            )
        }
    }
} else {
    {
        // Every other kind expects all items to be CipherSuite instances, with the same equality
        // check and click handling.
        items.forEach { row ->
            val option = row as CipherSuite
            val selectedOption = selected == option
            FilterChip(
                selected = selectedOption, onClick = { onSelect(option) },
                label = { Text(option.label()) },
            )
        }
    }
}
