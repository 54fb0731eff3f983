/*
 * A no-argument callback whose effect is fixed by state at construction. States 0 to 2 set a sort
 * mode on the view model and then call setFocusable(false) on the context. State 3 dismisses the
 * regeneration hint for every key that regenHintKeys returns, saving the result both to
 * preferences and to the UI state. Any other state launches KeyListLoadJob and clears the context
 * flag. context is typed MutableState<*> and cast in each branch: state 3 needs a KeyringUiState
 * value, and every other state needs a Boolean holder.
 */
package app.keydetail

import androidx.compose.runtime.MutableState
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch
import uistate.setFocusable

/** state 0–2 — выбор сортировки, 3 — скрыть подсказки о перегенерации ключей, прочее — запуск KeyListLoadJob. */
class SortAndDismissAction(
    private val viewModel: KeyringViewModel,
    private val context: MutableState<*>,
    private val state: Int,
) : () -> Unit {

    @Suppress("UNCHECKED_CAST")
    override operator fun invoke() {
        // The sort branches differ only in the SortMode they pass. Each one closes the UI through
        // setFocusable(false) right after the mode is set.
        when (this.state) {
            0 -> {
                viewModel.setSortMode(SortMode.ALPHA_ASC)
                (context as MutableState<Boolean>).setFocusable(false)
            }
            1 -> {
                viewModel.setSortMode(SortMode.ALPHA_DESC)
                (context as MutableState<Boolean>).setFocusable(false)
            }
            2 -> {
                viewModel.setSortMode(SortMode.MANUAL)
                (context as MutableState<Boolean>).setFocusable(false)
            }
            // The keys come from the context's state snapshot, but the dismissed set is read from
            // viewModel.uiState. The context is only used to decide which fingerprints to add.
            3 -> {
                (context.value as KeyringUiState)
                    .regenHintKeys()
                    .forEach { key ->
                        val fingerprint = key.fingerprint
                        val stateFlow = viewModel.uiState
                        // The state is re-read on each pass, so each fingerprint is added on top
                        // of the previous pass's write. With keys A and B, the first pass stores
                        // the old set plus A, and the second pass stores that plus B.
                        val newSet = stateFlow.value.regenHintDismissed + fingerprint
                        val prefs = viewModel.getPrefs()
                        // The whole dismissed set is rewritten on every pass as one newline-joined
                        // string under a fixed key, so a reader must split on newlines to rebuild
                        // it.
                        prefs.edit()
                            .putString(
                                "keyring_regen_hint_dismissed",
                                newSet.joinToString("\n"),
                            )
                            .apply()
                        // The flow is updated after the preference write in the same pass, so the
                        // stored string and the UI state hold the same set once the loop ends.
                        stateFlow.value = stateFlow.value.copy(regenHintDismissed = newSet)
                    }
            }
            else -> {
                val scopeRef = viewModel
                // The job is only launched here, and the flag is set to false at once rather than
                // when loading finishes. The job runs in viewModelScope, so it is tied to the view
                // model's lifetime, not the caller's.
                scopeRef.viewModelScope.launch(block = KeyListLoadJob(scopeRef, 0))
                (context as MutableState<Boolean>).value = false
            }
        }
    }

    /**
     * The convenience constructor fixes state 3, with the arguments in reversed order.
     */
    constructor(context: MutableState<*>, viewModel: KeyringViewModel) : this(
        viewModel,
        context,
        3,
    )
}
