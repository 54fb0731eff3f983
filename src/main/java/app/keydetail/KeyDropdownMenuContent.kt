/*
 * Emits the entries of a key dropdown. A first item with fixed text is wired to ResetKeyAction,
 * followed by one item per filtered key other than the signing key, each wired to ChooseKeyAction.
 * Both handlers share onDismiss, selectedIndex and onKeySelected. They are remembered, so they are
 * rebuilt only when those keys or the key change.
 */
package app.keydetail

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.material3.DropdownMenuItem
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.text.style.TextOverflow
import app.keys.ChooseKeyAction
import com.zaldavia.android.data.PGPKeyEntity

/** Dropdown entries: a fixed first entry, then every key except [signingKey]. */
@Composable
fun ColumnScope.KeyDropdownMenuContent(
    onDismiss: (Int, PGPKeyEntity?) -> Unit,
    selectedIndex: Int,
    filteredKeys: List<PGPKeyEntity>,
    onKeySelected: MutableState<Int>,
    signingKey: PGPKeyEntity
) {
    val state = remember(onDismiss, selectedIndex) {
        ResetKeyAction(onDismiss, selectedIndex, onKeySelected)
    }
    DropdownMenuItem(
        text = KeyDetailComposables.defaultItemText,
        onClick = state
    )
    // Keys are compared by fingerprint, so a different object with the signing key's fingerprint
    // is still left out.
    val otherKeys = filteredKeys.filter { it.fingerprint != signingKey.fingerprint }
    for (key in otherKeys) {
        val onClick = remember(onDismiss, selectedIndex, key) {
            ChooseKeyAction(onDismiss, selectedIndex, key, onKeySelected)
        }
        DropdownMenuItem(
            text = {
                Text(
                    key.getDisplayName(),
                    maxLines = 1,
                    overflow = TextOverflow.Ellipsis
                )
            },
            onClick = onClick
        )
    }
}
