/*
 * Reads one message from the passed screen state and suspends while the snackbar shows it. Only
 * then does it write null back through the view model's state flow.
 */
package app.exchange

import androidx.compose.material3.SnackbarHostState

import androidx.compose.runtime.State

// Shows the pending error (id 0) or success message in a snackbar, then clears it.
class ExchangeLoadSuspend(
    val state: State<ExchangeUiState>,
    val snackbarHostState: SnackbarHostState,
    val viewModel: ExchangeViewModel,
    val id: Int
) {
    suspend fun run() {
        when (id) {
            0 -> {
                // With no pending message it returns without touching state.
                val message = state.value.errorMessage ?: return
                snackbarHostState.showSnackbar(message)
                val uiState = viewModel._state
                // Cleared only after the snackbar is dismissed or times out.
                uiState.value = uiState.value.copy(errorMessage = null)
            }
            else -> {
                val message = state.value.successMessage ?: return
                snackbarHostState.showSnackbar(message)
                val uiState = viewModel._state
                uiState.value = uiState.value.copy(successMessage = null)
            }
        }
    }
}
