/*
 * Handles a confirmed card PIN change. It builds an NfcCardScanAction from the new PINs and flags.
 * It returns early when the state has no key or no choice was made. Otherwise it marks the state
 * as loading and runs confirmPinsTask in viewModelScope.
 */
package app.keydetail

import androidx.lifecycle.viewModelScope
import com.zaldavia.android.MainActivity
import kotlinx.coroutines.launch

// Starts the card PIN change for the current key when at least one choice was made;
// otherwise nothing happens.
internal class PinChangeHandler(
    private val viewModel: KeyDetailViewModel,
    private val activity: MainActivity,
) : (Map<String, Any>, String?, String, String, Boolean, Boolean) -> Unit {
    override fun invoke(
        choices: Map<String, Any>,
        currentPin: String?,
        adminPin: String,
        userPin: String,
        resetCount: Boolean,
        updatePins: Boolean,
    ) {
        val callback =
            NfcCardScanAction(
                adminPin,
                userPin,
                activity,
                viewModel,
                updatePins,
                resetCount,
            )
        val key =
            viewModel.state.value.key ?: return
        // An empty choice map leaves isLoading unchanged, so no loading indicator appears for a
        // no-op.
        if (choices.isEmpty()) {
            return
        }
        // Loading is set on the calling thread before launch, so the UI shows it before the task
        // starts.
        viewModel.state.value =
            viewModel.state.value.copy(isLoading = true)
        // The task belongs to viewModelScope, so it is cancelled when the view model is cleared.
        viewModel.viewModelScope.launch {
            confirmPinsTask(callback, viewModel, key, choices, currentPin)
        }
    }
}
