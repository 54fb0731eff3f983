/*
 * Shows a pending error or success message from the settings UI state as a snackbar, then clears
 * that message in the view model's state flow.
 */
package app.applock

import androidx.compose.material3.SnackbarHostState
import androidx.compose.runtime.MutableState

suspend fun clearErrorMessage(state: MutableState<SettingsUiState>, animation: SnackbarHostState, viewModel: SettingsViewModel) {
    val errorMessage = state.value.errorMessage
    if (errorMessage == null) return
    animation.showSnackbar(errorMessage)
    // Clearing waits until showSnackbar returns after dismissal; copy keeps every other field.
    viewModel.uiStateFlow.value = viewModel.uiStateFlow.value.copy(errorMessage = null)
}

suspend fun clearSuccessMessage(state: MutableState<SettingsUiState>, animation: SnackbarHostState, viewModel: SettingsViewModel) {
    val successMessage = state.value.successMessage
    if (successMessage == null) return
    animation.showSnackbar(successMessage)
    viewModel.uiStateFlow.value = viewModel.uiStateFlow.value.copy(successMessage = null)
}
