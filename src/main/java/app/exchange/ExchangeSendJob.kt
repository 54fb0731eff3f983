/*
 * Shows one pending keyring message in a snackbar, then asks the key view model to clear it.
 */
package app.exchange

import androidx.compose.material3.SnackbarHostState
import androidx.compose.runtime.State
import app.keydetail.KeyGenViewModel
import app.keydetail.KeyringUiState

internal class ExchangeSendJob(
    private val mode: Int,
    private val scope: State<KeyringUiState>,
    private val snackbarHostState: SnackbarHostState,
    private val target: KeyGenViewModel,
) {
    suspend fun run() {
        // Mode 1 shows the error message; modes 0 and 2 show the success message.
        val message = if (mode == 1) scope.value.errorMessage else scope.value.successMessage
        if (message != null) {
            snackbarHostState.showSnackbar(message)
            // Clearing runs only after showSnackbar returns, which suspends until the snackbar is
            // dismissed; a null message clears nothing.
            if (mode == 1) target.clearError() else target.clearStatus()
        }
    }
}
