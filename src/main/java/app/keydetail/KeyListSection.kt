/*
 * Renders the subkeys section as a lazy-list item, working out its edit and delete permissions
 * from three flags and the UI state.
 */
package app.keydetail

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import com.zaldavia.android.data.PGPKeyEntity

class KeyListSection(
    val keyState: KeyDetailUiState,
    val flagB: Boolean,
    val onSelect: () -> Unit,
    val flagD: Boolean,
    val onEdit: (Any?) -> Unit,
    val flagF: Boolean,
    val onDelete: (Any?) -> Unit,
    val onShare: (Any?) -> Unit,
    val onExport: (Any?) -> Unit,
    val key: PGPKeyEntity
) {
    @Composable
    fun LazyItemScope.invoke() {
        // Editing is allowed when flagD is set or the state allows card-primary edits. Delete is
        // offered only when flagD is true and flagF is false; for example, flagD = false hides
        // delete even if flagF is false.
        SubkeysSection(
            subKeys = keyState.subkeys,
            showTechnical = flagB,
            onSelect = onSelect,
            canEdit = flagD || keyState.cardPrimaryEdits,
            onEdit = onEdit,
            onDelete = if (flagF || !flagD) null else onDelete,
            onShare = onShare,
            onExport = onExport,
            onCardPrimaryChanged = key.primaryOnCard,
            cardPrimaryEdits = keyState.cardPrimaryEdits
        )
    }
}
