package app.exchange

import androidx.compose.material3.SnackbarHostState
import androidx.compose.runtime.State

// Mode 0 shows the error message and then clears it; any other mode does the same with the success message.
internal class ExchangeSyncJob(
    private val mode: Int,
    private val scope: State<ExchangeUiState>,
    private val snackbarHostState: SnackbarHostState,
    private val viewModel: BatchCallback,
) {
    suspend fun run() {
        if (mode == 0) {
            val err = scope.value.errorMessage ?: return
            snackbarHostState.showSnackbar(err)
            // showSnackbar suspends until the snackbar is dismissed, so the message is cleared
            // only afterwards; a null message returns before showing anything.
            viewModel.state.value = viewModel.state.value.copy(errorMessage = null)
        } else {
            val status = scope.value.successMessage ?: return
            snackbarHostState.showSnackbar(status)
            viewModel.state.value = viewModel.state.value.copy(successMessage = null)
        }
    }
}
