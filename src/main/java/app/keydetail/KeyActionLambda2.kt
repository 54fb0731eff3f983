/*
 * Three suspend helpers each take one one-shot message from the observed UI state, show it in a
 * snackbar, and then clear that field in the view model's state. Each returns early when its field
 * is null, so nothing is shown or cleared.
 */
package app.keydetail

import androidx.compose.material3.SnackbarHostState
import androidx.compose.runtime.MutableState

// region coroutine showComingSoon
internal suspend fun showComingSoon(host: SnackbarHostState, vm: KeyDetailViewModel, views: MutableState<KeyDetailUiState>) {
  val label = views.value.comingSoonLabel ?: return
  host.showSnackbar("$label — coming in a later update")
  // showSnackbar suspends until the snackbar is dismissed or times out, so the label stays set
  // while it is visible and is cleared only afterwards.
  vm.uiState.value = vm.uiState.value.copy(comingSoonLabel = null)
}
// endregion coroutine

// region coroutine showSuccess
internal suspend fun showSuccess(host: SnackbarHostState, vm: KeyDetailViewModel, views: MutableState<KeyDetailUiState>) {
  val message = views.value.successMessage ?: return
  host.showSnackbar(message)
  vm.uiState.value = vm.uiState.value.copy(successMessage = null)
}
// endregion coroutine

// region coroutine showError
internal suspend fun showError(host: SnackbarHostState, vm: KeyDetailViewModel, views: MutableState<KeyDetailUiState>) {
  val message = views.value.errorMessage ?: return
  host.showSnackbar(message)
  vm.uiState.value = vm.uiState.value.copy(errorMessage = null)
}
// endregion coroutine
