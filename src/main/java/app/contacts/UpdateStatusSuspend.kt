/*
 * A suspend callback that handles errorMessage when messageSlot is 0 and infoMessage for any other
 * value, displaying it through snackbarHostState.
 */
package app.contacts

import androidx.compose.material3.SnackbarHostState
import androidx.compose.runtime.MutableState
import kotlinx.coroutines.CoroutineScope

private class UpdateStatusSuspend(
    private val uiState: MutableState<ContactsUiState>,
    private val snackbarHostState: SnackbarHostState,
    private val viewModel: ContactsViewModel,
    private val messageSlot: Int
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // Shows the pending message once, then clears it from the view model state
        if (messageSlot == 0) {
            // A null message returns at once, so there is neither a snackbar nor a state write.
            val message = uiState.value.errorMessage ?: return
            // showSnackbar suspends until the snackbar is dismissed, so the message is cleared
            // only after it has been shown.
            snackbarHostState.showSnackbar(message)
            val flow = viewModel.mutableUiState
            flow.value = flow.value.copy(errorMessage = null)
        } else {
            val message = uiState.value.infoMessage ?: return
            snackbarHostState.showSnackbar(message)
            val flow = viewModel.mutableUiState
            flow.value = flow.value.copy(infoMessage = null)
        }
    }
}
