/*
 * Adapters that turn a list index, or a navigation entry, into one composable row or screen. Each
 * class captures its list, state and callbacks at construction. Its invoke reads the item at the
 * index and hands it, with prebuilt handlers, to a row composable. Clicks go to a view model or
 * write to a MutableState the caller holds. The index must lie within the captured list.
 */
package app.contacts

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.saveable.SaveableStateHolder
import androidx.navigation.NavBackStackEntry
import androidx.navigation.compose.LocalOwnersProvider
import app.flow.ContactWithKeys
import app.history.HistoryEntry
import app.history.HistoryEntryItem
import app.keyimport.SelectableKeyItem
import app.keys.KeyListItem
import app.keys.KeysViewModel
import app.share.ui.ContactListItem
import com.zaldavia.android.data.PGPKeyEntity

private class ContactItemContent(
    private val contacts: List<ContactWithKeys>,
    private val state: ContactsUiState,
    private val viewModel: ContactsViewModel
) {
    @Composable
    operator fun invoke(item: LazyItemScope, index: Int) {
        val contact = contacts[index]
        val firstEmail = contact.emails.firstOrNull()?.lowercase()?.trim()
        val query = state.searchQuery?.lowercase()?.trim()
        // Both flags look only at the first email, and checkedEmails is searched with its
        // lowercase, trimmed form.
        ContactListItem(
            contact = contact,
            isDefault = firstEmail != null && query == firstEmail,
            isPublicKeyMatch = firstEmail != null && state.checkedEmails.contains(firstEmail),
            onLookupKey = KeyCallbackLambda(viewModel, contact)
        )
    }
}

private class PublicKeyItemContent(
    private val publicKeys: List<PGPKeyEntity>,
    private val selectedKeys: List<PGPKeyEntity>,
    private val onKeyClick: (PGPKeyEntity) -> Unit
) {
    @Composable
    operator fun invoke(item: LazyItemScope, index: Int) {
        val entity = publicKeys[index]
        // Selection is matched by fingerprint, so another copy of a selected key still shows as
        // selected.
        val isSelected = selectedKeys.any { it.fingerprint == entity.fingerprint }
        SelectableKeyItem(entity, { onKeyClick(entity) }, isSelected)
    }
}

private class KeyListItemContent(
    private val keys: List<PGPKeyEntity>,
    private val keysViewModel: KeysViewModel,
    private val keyToDelete: MutableState<PGPKeyEntity?>
) {
    @Composable
    operator fun invoke(item: LazyItemScope, index: Int) {
        val entity = keys[index]
        // The second handler only stores the entity in keyToDelete for whoever observes that
        // state.
        KeyListItem(
            entity,
            { keysViewModel.selectKey(entity) },
            { keyToDelete.value = entity }
        )
    }
}

private class NavEntryContent(
    private val saveableStateHolder: SaveableStateHolder,
    private val inPredictiveBack: MutableState<Boolean>,
    private val visibleEntries: State<List<NavBackStackEntry>>
) {
    @Composable
    operator fun invoke(scope: AnimatedContentScope, entry: NavBackStackEntry) {
        // Outside predictive back, only the newest visible copy of the entry is shown
        val currentEntry = if (inPredictiveBack.value) {
            entry
        } else {
            visibleEntries.value.lastOrNull { entry == it }
        }
        // A null currentEntry draws nothing. Otherwise the content runs inside the entry's
        // lifecycle, view model and saved state owners.
        currentEntry?.LocalOwnersProvider(saveableStateHolder) {
            NavDestinationContent(scope, currentEntry)
        }
    }
}

private class HistoryItemContent(
    private val entries: List<HistoryEntry>,
    private val onEntryClick: (HistoryEntry) -> Unit,
    private val selectedEntry: MutableState<HistoryEntry?>
) {
    @Composable
    operator fun invoke(item: LazyItemScope, index: Int) {
        val entry = entries[index]
        // A click calls onEntryClick, while the second handler only records the entry in
        // selectedEntry.
        HistoryEntryItem(
            entry,
            { onEntryClick(entry) },
            { selectedEntry.value = entry }
        )
    }
}
