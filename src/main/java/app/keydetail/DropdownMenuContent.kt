/*
 * Adds up to three items to a dropdown menu for one key entry: edit, generate revocation and
 * delete. Each item closes the menu by setting state to false and then passes the entry to its
 * callback. Each click lambda is remembered with its callback and the entry as keys, so it is
 * rebuilt only when one of those changes.
 */
package app.keydetail

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.material3.DropdownMenuItem
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.res.stringResource
import com.zaldavia.android.R

// Items of a DropdownMenu; each item is shown only when its action applies to the entry.
@Composable
internal fun ColumnScope.DropdownMenuContent(
    openEdit: Boolean,
    onEditContact: (KeyEntry) -> Unit,
    entry: KeyEntry,
    onToggleRevocation: ((KeyEntry) -> Unit)?,
    onDeleteKey: ((KeyEntry) -> Unit)?,
    state: MutableState<Boolean>,
) {
    // Edit is driven by the openEdit flag and not by a nullable callback, because onEditContact is
    // always supplied.
    if (openEdit) {
        DropdownMenuItem(
            text = {
                Text(
                    stringResource(R.string.edit),
                )
            },
            onClick =
                remember(
                    onEditContact,
                    entry,
                ) {
                    {
                        // The menu is closed before the action runs, so it is already dismissed if
                        // the action opens another dialog.
                        state.value = false
                        onEditContact(entry)
                    }
                },
        )
    }
    // An already revoked entry gets no revocation item, even when a callback is given.
    if (onToggleRevocation != null && !entry.isRevoked) {
        DropdownMenuItem(
            text = {
                Text(
                    stringResource(R.string.key_detail_generate_revocation),
                    color =
                        MaterialTheme.colorScheme.error,
                )
            },
            onClick =
                remember(
                    onToggleRevocation,
                    entry,
                ) {
                    {
                        state.value = false
                        onToggleRevocation(entry)
                    }
                },
        )
    }
    // Delete is shown for revoked and unrevoked entries alike, whenever a callback is given.
    if (onDeleteKey != null) {
        DropdownMenuItem(
            text = {
                Text(
                    stringResource(R.string.delete),
                    color = MaterialTheme.colorScheme.error,
                )
            },
            onClick =
                remember(
                    onDeleteKey,
                    entry,
                ) {
                    {
                        state.value = false
                        onDeleteKey(entry)
                    }
                },
        )
    }
}
