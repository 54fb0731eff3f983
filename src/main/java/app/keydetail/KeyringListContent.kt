/*
 * Emits the keyring screen's lazy list items in a fixed order. A search bar comes first when any
 * keys exist, then a banner when legacy keys exist, then sections for own keys, contacts and
 * public keys. A section is collapsed only when its tag is in collapsedSections and the search
 * query is blank, so an active search shows every section's matches. Search changes, banner
 * dismissal and section toggles are delegated to the view model.
 */
package app.keydetail

import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.runtime.MutableState
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import app.state.StateHolder
import com.zaldavia.android.R
import com.zaldavia.android.data.PGPKeyEntity

private fun LazyListScope.KeyringListContent(
    uiState: KeyringUiState,
    selectedFingerprints: List<String>?,
    surfaceBg: Color,
    viewIdToKeyId: StateHolder,
    showKeysForRole: Boolean,
    onKeyClick: (PGPKeyEntity) -> Unit,
    onLongClick: (PGPKeyEntity) -> Unit,
    showFps: Boolean,
    onActionClick: (PGPKeyEntity) -> Unit,
    isSelectionMode: Boolean,
    surfaceVariantBg: Color,
    publicKeyBg: Color,
    uiStateHolder: MutableState<KeyringUiState>,
    viewModel: KeyringViewModel,
    passwordHoverVisible: MutableState<String>
) {

    // Search bar above the key list.
    if (uiStateHolder.value.allKeys.isNotEmpty()) {
        // Stable item keys let Compose keep each item's state across recompositions.
        item(key = "keyring_search") {
            KeyringSearchBar(
                query = uiStateHolder.value.searchQuery,
                onQueryChange = { viewModel.searchKeys(it) },
                onCancel = { viewModel.searchKeys("") },
                resultCount = uiStateHolder.value.allKeys.size
            )
        }
    }
    if (uiStateHolder.value.legacyKeys().isNotEmpty()) {
        item(key = "regen_hint_banner") {
            RegenHintBanner(
                legacyKeyCount = uiStateHolder.value.legacyKeys().size,
                onDismiss = { viewModel.dismissHint() }
            )
        }
    }
    // Counts entries per fingerprint across all keys, so two entries sharing one fingerprint both
    // see a count of 2 in whichever section they appear.
    val keyCountByFpr = uiStateHolder.value.allKeys.groupingBy { it.fingerprint }.eachCount()
    // The section tag "MINE" must match in both the collapse check and the toggle, or the section
    // cannot be collapsed. Null selectedFingerprints stays null after toSet().
    KeyList(
        uiState.ownKeys(), R.string.keyring_section_my_keys, surfaceBg, 8.dp,
        uiStateHolder.value.collapsedSections.contains("MINE") && uiStateHolder.value.searchQuery.isBlank(),
        { viewModel.toggleSection("MINE") }, viewIdToKeyId, showKeysForRole, onKeyClick,
        keyCountByFpr, { passwordHoverVisible.value = it }, selectedFingerprints?.toSet(),
        onLongClick, showFps, onActionClick, isSelectionMode
    )
    // Contacts use the "CONTACT" tag and the same shared fingerprint counts and callbacks as the
    // section above.
    KeyList(
        uiState.contacts(), R.string.keyring_section_contacts, surfaceVariantBg, 16.dp,
        uiStateHolder.value.collapsedSections.contains("CONTACT") && uiStateHolder.value.searchQuery.isBlank(),
        { viewModel.toggleSection("CONTACT") }, viewIdToKeyId, showKeysForRole, onKeyClick,
        keyCountByFpr, { passwordHoverVisible.value = it }, selectedFingerprints?.toSet(),
        onLongClick, showFps, onActionClick, isSelectionMode
    )
    KeyList(
        uiState.publicKeys(), R.string.keyring_section_public_keys, publicKeyBg, 16.dp,
        uiStateHolder.value.collapsedSections.contains("PUBLIC") && uiStateHolder.value.searchQuery.isBlank(),
        { viewModel.toggleSection("PUBLIC") }, viewIdToKeyId, showKeysForRole, onKeyClick,
        keyCountByFpr, { passwordHoverVisible.value = it }, selectedFingerprints?.toSet(),
        onLongClick, showFps, onActionClick, isSelectionMode
    )
}
