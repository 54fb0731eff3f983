/*
 * Adds one row per key to a lazy list, wrapping each in a ReorderableItem keyed by entity id so
 * the reorder state can follow that row while it is dragged. Selection, status and mode values and
 * all callbacks pass through to KeyListRow unchanged, and rows appear in the order of keys.
 */
package app.keydetail

import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.items
import com.zaldavia.android.data.PGPKeyEntity
import sh.calvin.reorderable.ReorderableItem
import sh.calvin.reorderable.ReorderableLazyListState

internal fun LazyListScope.reorderableKeyItems(
    keys: List<PGPKeyEntity>,
    reorderState: ReorderableLazyListState,
    statuses: Map<String, KeyStatus>,
    selectedIds: Set<String>,
    isSelectionMode: Boolean,
    isReorderMode: Boolean,
    onOpen: (PGPKeyEntity) -> Unit,
    showStatus: Boolean,
    onLongPress: (PGPKeyEntity) -> Unit,
    onToggleSelect: (PGPKeyEntity) -> Unit,
    onDelete: (PGPKeyEntity) -> Unit,
) {
    items(keys) { entity ->
        ReorderableItem(reorderState, key = entity.id) {
            KeyListRow(
                statuses,
                entity,
                selectedIds,
                isSelectionMode,
                isReorderMode,
                onOpen,
                showStatus,
                onLongPress,
                onToggleSelect,
                onDelete,
            )
        }
    }
}
