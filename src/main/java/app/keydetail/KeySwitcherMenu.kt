/*
 * Fills a dropdown menu column for switching between keys. A header item comes first, then one
 * item for each key except the one currently selected. Each item shows the key's name and its
 * 16-digit hex key ID. Clicks are wrapped in KeyMenuHeaderClick or KeyMenuEntryClick, which
 * receive onKeyAction, index and menuState.
 */
package app.keydetail

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.material3.DropdownMenuItem
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.style.TextOverflow
import com.zaldavia.android.R
import com.zaldavia.android.data.PGPKeyEntity
import app.applock.KeyMenuHeaderClick

@Composable
fun ColumnScope.KeySwitcherMenu(
    onKeyAction: (Int, PGPKeyEntity?) -> Unit,
    index: Int,
    keys: List<PGPKeyEntity>,
    menuState: a2.c1_2,
    selectedKey: PGPKeyEntity
) {
    val context = LocalContext.current

    DropdownMenuItem(
        text = { Text(context.getString(R.string.key_switcher_only_key), style = MaterialTheme.typography.bodyMedium) },
        onClick = remember(onKeyAction, index) { KeyMenuHeaderClick(onKeyAction, index, menuState) }
    )

    // Keys are compared by fingerprint, so every entry that shares the selected key's fingerprint
    // is left out. If keys holds only the selected key, the menu shows just the header.
    val otherKeys = keys.filter { it.fingerprint != selectedKey.fingerprint }
    otherKeys.forEach { entity ->
        DropdownMenuItem(
            text = {
                Column {
                    Text(
                        entity.displayName,
                        style = MaterialTheme.typography.bodyMedium,
                        maxLines = 1,
                        overflow = TextOverflow.Ellipsis
                    )
                    // The ID is padded to 16 uppercase hex digits and set in monospace so the rows
                    // line up.
                    Text(
                        "%016X".format(entity.keyId),
                        style = MaterialTheme.typography.labelSmall,
                        fontFamily = FontFamily.Monospace,
                        color = MaterialTheme.colorScheme.onSurfaceVariant
                    )
                }
            },
            onClick = remember(onKeyAction, index, entity) { KeyMenuEntryClick(onKeyAction, index, entity, menuState) }
        )
    }
}
