/*
 * Returns dropdown-menu content for a key: a search item when showKeyserverSearch is true, a
 * preview item when onPreview is given and the entry isn't read-only, and an export item when
 * onExport is given. Each click runs a DismissAction built with that item's own index, 0 to 2.
 */
package app.keydetail

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.material3.DropdownMenuItem
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember

fun KeyActionsMenu(
    showKeyserverSearch: Boolean,
    onSearch: (KeyMenuState) -> Unit,
    menuState: KeyMenuState,
    onPreview: ((KeyMenuState) -> Unit)?,
    onExport: ((KeyMenuState) -> Unit)?,
    scope: a2.c1_2,
): @Composable ColumnScope.() -> Unit = {
    if (showKeyserverSearch) {
        DropdownMenuItem(
            text = KeyMenuLabels.searchLabel,
            onClick = remember(onSearch, menuState) { DismissAction(onSearch, menuState, scope, 0) },
        )
    }
    onPreview?.let {
        // The second action is hidden for read-only entries.
        if (!menuState.readOnly) {
            DropdownMenuItem(
                text = KeyMenuLabels.previewLabel,
                onClick = remember(it, menuState) {
                    DismissAction(it, menuState, scope, 1)
                },
            )
        }
    }
    onExport?.let {
        DropdownMenuItem(
            text = KeyMenuLabels.exportLabel,
            onClick = remember(it, menuState) { DismissAction(it, menuState, scope, 2) },
        )
    }
}
