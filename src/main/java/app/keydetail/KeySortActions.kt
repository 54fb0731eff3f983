/*
 * Runs the sort-related actions of the keyring screen, chosen by mode. Modes 0 to 3 set or apply a
 * sort order and close their UI state, mode 4 dismisses the regenerate hint for every legacy key,
 * and any other mode starts a reload. uiState holds a different type depending on mode, so each
 * branch casts it to what it expects.
 */
package app.keydetail

import androidx.compose.runtime.MutableState
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch

class KeySortActions(
    val viewModel: KeyringViewModel,
    val uiState: MutableState<Any?>,
    val mode: Int
) : () -> Unit {

    /**
     * This constructor always builds mode 4, the hint-dismiss action.
     */
    constructor(uiState: MutableState<Any?>, viewModel: KeyringViewModel) : this(viewModel, uiState, 4)

    override fun invoke() {
        when (mode) {
            0 -> {
                val current = uiState.value as KeyReorderState
                val closed = current.copy(null)
                // takeIf drops the draft when reorderChanged is false, so closing an unchanged
                // reorder saves nothing.
                val draft = current.reorderDraft?.takeIf { current.reorderChanged }
                // The reorder state is closed before the new order is applied, whether or not a
                // draft exists.
                uiState.value = closed
                // Apply a changed manual order and switch to manual sorting.
                if (draft != null) {
                    viewModel.setManualOrder(draft)
                    // The sort mode is only set when it is not already MANUAL.
                    if ((viewModel.state.value as KeyringUiState).sortMode != SortMode.MANUAL) {
                        viewModel.setSortMode(SortMode.MANUAL)
                    }
                }
            }
            1 -> {
                viewModel.setSortMode(SortMode.ALPHA_ASC)
                DeleteKeyContent.setFlagValue(uiState, false)
            }
            2 -> {
                viewModel.setSortMode(SortMode.ALPHA_DESC)
                DeleteKeyContent.setFlagValue(uiState, false)
            }
            3 -> {
                viewModel.setSortMode(SortMode.MANUAL)
                DeleteKeyContent.setFlagValue(uiState, false)
            }
            4 -> {
                (uiState.value as KeyringUiState).legacyKeys.forEach { key ->
                    val fingerprint = key.fingerprint
                    val stateFlow = viewModel.state
                    val dismissed = (stateFlow.value as KeyringUiState).regenHintDismissed + fingerprint
                    viewModel.prefs.edit()
                        .putString("keyring_regen_hint_dismissed", dismissed.joinToString("\n"))
                        .apply()
                    // The state is updated inside the loop, so the next key's read already
                    // includes this fingerprint and all of them build up.
                    stateFlow.value = (stateFlow.value as KeyringUiState).copy(regenHintDismissed = dismissed)
                }
            }
            else -> {
                // Starts a reload of the keyring in the view model's scope and sets the UI flag to
                // false straight away, without waiting for the load.
                viewModel.viewModelScope.launch(block = KeyringLoader(viewModel, null, 0))
                uiState.value = false
            }
        }
    }
}
