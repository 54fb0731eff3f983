/*
 * Works like the exchange screen's message step, but for the keyring screen. It takes the message
 * from the keyring state and, after the snackbar is dismissed, clears it through the keyring view
 * model's clear methods rather than by copying state.
 */
package app.exchange

import androidx.compose.material3.SnackbarHostState

import androidx.compose.runtime.State

import app.keydetail.KeyringUiState
import app.keydetail.KeyringViewModel

// Shows the keyring screen's success (ids 0 and 2) or error (id 1) message in a snackbar, then clears it.
class ExchangeRefreshSuspend(
    val state: State<KeyringUiState>,
    val snackbarHostState: SnackbarHostState,
    val viewModel: KeyringViewModel,
    val id: Int
) {
    suspend fun run() {
        // Any id other than 1, including 0, takes the success path.
        when (id) {
            0 -> {
                // A null message returns at once, so nothing is shown or cleared.
                val message = state.value.successMessage ?: return
                snackbarHostState.showSnackbar(message)
                viewModel.clearSuccessMessage()
            }
            1 -> {
                val message = state.value.errorMessage ?: return
                snackbarHostState.showSnackbar(message)
                viewModel.clearErrorMessage()
            }
            else -> {
                val message = state.value.successMessage ?: return
                snackbarHostState.showSnackbar(message)
                viewModel.clearSuccessMessage()
            }
        }
    }
}
