/*
 * Runs one of six click handlers of the key detail screen, chosen by the action code fixed at
 * construction. Because the class implements () -> Unit, an instance can be passed wherever an
 * onClick lambda is expected. The shared stateHolder must hold the type that the chosen branch
 * casts to, or the cast throws ClassCastException.
 */
package app.keydetail

import androidx.compose.runtime.MutableState
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch

/**
 * Click callbacks of the key detail screen; [action] picks which one runs.
 * [stateHolder] holds the collected UI state, a flag or the passphrase, depending on [action].
 */
internal class ExportSheetAction(
    private val viewModel: KeyDetailViewModel,
    private val stateHolder: MutableState<*>,
    private val action: Int,
) : () -> Unit {
    @Suppress("UNCHECKED_CAST")
    override fun invoke() {
        // Codes 0 and 2 expect a KeyDetailUiState, codes 1, 3 and 4 expect a Boolean flag, and
        // every other value expects a String passphrase.
        when (action) {
            0 -> {
                if (!(stateHolder.value as KeyDetailUiState).certRevokeInFlight) {
                    viewModel.dismissCertRevoke()
                }
            }
            1 -> {
                viewModel.startCertRevoke()
                (stateHolder as MutableState<Boolean>).value = true
            }
            2 -> {
                if (!(stateHolder.value as KeyDetailUiState).isRecovering) {
                    viewModel.startRecovery()
                }
            }
            3 -> {
                (stateHolder as MutableState<Boolean>).value = false
                viewModel.uiState.value = viewModel.uiState.value.copy(isLoading = true, error = null)
            }
            4 -> {
                (stateHolder as MutableState<Boolean>).value = false
                val k = viewModel.uiState.value.key
                if (k != null) {
                    // Launched in viewModelScope, so the work is cancelled when the view model is
                    // cleared.
                    viewModel.viewModelScope.launch { viewModel.runLinkKeyToCard(k) }
                }
            }
            else -> {
                val passphrase = stateHolder.value as String
                val k = viewModel.uiState.value.key
                if (k != null) {
                    val fingerprint = k.fingerprint
                    // Nothing happens for a key without a fingerprint or for an empty passphrase.
                    if (fingerprint != null && passphrase.isNotEmpty()) {
                        viewModel.viewModelScope.launch { viewModel.runAddKeyToList(fingerprint, passphrase) }
                    }
                }
            }
        }
    }
}
