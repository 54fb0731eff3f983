/*
 * Draws the closed state of a key selector inside a row: the chosen option's label, filling the
 * remaining width, followed by a drop-down arrow.
 */
package app.pgp.ui

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

@Composable
internal fun RowScope.KeySelectorContent(
    items: List<EncryptionKeyOption>,
    selectedId: Long
) {
    // Falls back to the first item when no keyId matches selectedId. items must be non-empty,
    // since first() throws on an empty list. The second subkeyLabel argument is true when the
    // selection is that first item.
    val selected = items.firstOrNull { it.keyId == selectedId } ?: items.first()
    Text(
        text = subkeyLabel(selected, selected.keyId == items.first().keyId),
        modifier = Modifier.weight(1f),
        style = MaterialTheme.typography.bodySmall
    )
    Icon(NavIcons.arrowDropDown(), contentDescription = null)
}
