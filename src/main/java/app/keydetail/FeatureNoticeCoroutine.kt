/*
 * A suspending function value that shows one pending text field, chosen by kind, in the snackbar
 * host and then nulls that field in the view model's state flow.
 */
package app.keydetail

import androidx.compose.material3.SnackbarHostState
import androidx.compose.runtime.MutableState
import kotlinx.coroutines.CoroutineScope

// Shows a pending message from the key detail state as a snackbar, then clears it from the state.
class FeatureNoticeCoroutine(
    val host: SnackbarHostState,
    val viewStateHolder: KeyDetailViewModel,
    val valueState: MutableState<KeyDetailUiState>,
    val kind: Int
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        when (kind) {
            0 -> {
                // The field is read from the composed state, not the flow; if it is null, nothing
                // is shown or cleared.
                val label = valueState.value.comingSoonLabel ?: return
                host.showSnackbar("$label — coming in a later update")
                val flow = viewStateHolder.uiStateFlow
                // showSnackbar suspends until dismissed, so clearing happens afterwards; copying
                // the flow's current value keeps other fields changed meanwhile.
                flow.value = flow.value.copy(comingSoonLabel = null)
            }

            1 -> {
                val message = valueState.value.successMessage ?: return
                host.showSnackbar(message)
                val flow = viewStateHolder.uiStateFlow
                flow.value = flow.value.copy(successMessage = null)
            }

            else -> {
                val message = valueState.value.errorMessage ?: return
                host.showSnackbar(message)
                val flow = viewStateHolder.uiStateFlow
                flow.value = flow.value.copy(errorMessage = null)
            }
        }
    }
}
