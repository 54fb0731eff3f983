package app.ui2

import androidx.compose.foundation.lazy.LazyListScope
import app.common.ListItemCard

// One row per index, wrapped in a card
internal fun LazyListScope.entryItems(entries: List<*>) {
    // Rows are tracked by position, since items receives no key.
    items(entries.size) { index ->
        ListItemCard(null) {
            EntryRow(entries, index)
        }
    }
}
