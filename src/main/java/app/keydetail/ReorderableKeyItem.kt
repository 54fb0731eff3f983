/*
 * Renders one key row inside a reorderable list through ContactKeyItem. excludeIds decides the
 * mode: when it is non-null the row is in selection mode, a checkbox shows whether the fingerprint
 * is in the set, and both the checkbox and a row click call onSelect. Outside selection mode a row
 * click goes to onContactSelected, and isChecked decides whether a drag handle is shown. The
 * separate detail action always calls onViewDetail.
 */
package app.keydetail

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.DragHandle
import androidx.compose.material3.Checkbox
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import com.zaldavia.android.data.PGPKeyEntity
import sh.calvin.reorderable.ReorderableCollectionItemScope
import share.ContactKeyItem

// Content of one reorderable key row. With a selection set the row shows a checkbox and
// clicks toggle the selection; otherwise it may show a drag handle.
@Composable
internal fun ReorderableCollectionItemScope.ReorderableKeyItem(
    identityTags: Map<String, Int>,
    key: PGPKeyEntity,
    excludeIds: Set<String>?,
    isChecked: Boolean,
    onSelect: (String) -> Unit,
    onContactSelected: (PGPKeyEntity) -> Unit,
    onViewDetail: (PGPKeyEntity) -> Unit,
) {
    // A key whose identityKey has no tag entry counts as 1. For example, an empty map gives 1 for
    // every row.
    val count = identityTags[key.identityKey] ?: 1
    val trailing: (@Composable () -> Unit)? =
        if (excludeIds != null) {
            {
                // The checkbox does not hold its own state; its checked value comes only from
                // excludeIds, so it flips only when the caller updates the set.
                Checkbox(
                    checked = key.fingerprint in excludeIds,
                    onCheckedChange = { onSelect(key.fingerprint) },
                )
            }
        } else if (isChecked) {
            {
                // draggableHandle comes from the reorderable item scope, so dragging starts only
                // from this icon.
                Icon(
                    Icons.Default.DragHandle,
                    contentDescription = null,
                    modifier = Modifier.draggableHandle(),
                )
            }
        } else {
            // With no selection and no drag mode the row has no trailing content.
            null
        }
    ContactKeyItem(
        key,
        {
            if (excludeIds != null) {
                onSelect(key.fingerprint)
            } else {
                onContactSelected(key)
            }
        },
        null,
        trailing,
        count,
        { onViewDetail(key) },
    )
}
