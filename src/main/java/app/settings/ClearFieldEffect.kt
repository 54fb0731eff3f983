/*
 * Shows one pending message in the snackbar, then clears it in the view model's state: kind 0
 * handles errorMessage, and any other kind handles successMessage.
 */
package app.settings

import androidx.compose.material3.SnackbarHostState
import androidx.compose.runtime.MutableState

/** Shows the pending error or success message in the snackbar, then clears it. */
class ClearFieldEffect(
    private val stateSource: MutableState<SettingsUiState>,
    private val snackbarHostState: SnackbarHostState,
    private val viewModel: SettingsViewModel,
    private val kind: Int,
) {
    suspend operator fun invoke() {
        when (kind) {
            0 -> stateSource.value.errorMessage?.let {
                // showSnackbar suspends until the snackbar goes away, so the field is cleared only
                // afterwards; a null message skips both steps.
                snackbarHostState.showSnackbar(it)
                viewModel.uiState.value = viewModel.uiState.value.copy(errorMessage = null)
            }

            else -> stateSource.value.successMessage?.let {
                snackbarHostState.showSnackbar(it)
                viewModel.uiState.value = viewModel.uiState.value.copy(successMessage = null)
            }
        }
    }
}
