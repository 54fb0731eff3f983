/*
 * Acts as the confirm callback for moving a key to a card. It bundles the PINs and the two flags
 * into a PinSetupTask and passes that to the view model's moveKeyToCard in a coroutine, along with
 * the domain choices and the passphrase.
 */
package app.keydetail

import com.zaldavia.android.MainActivity
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch

internal class CardSetupConfirmHandler(
    private val viewModel: KeyDetailViewModel,
    private val activity: MainActivity,
) : (Map<TrustDomain, Boolean?>, String?, String, String, Boolean, Boolean) -> Unit {
    override fun invoke(choices: Map<TrustDomain, Boolean?>, passphrase: String?, adminPin: String, userPin: String, terminate: Boolean, setSignatureDefault: Boolean) {
        val pinSetup = PinSetupTask(adminPin, userPin, activity, viewModel, setSignatureDefault, terminate)
        val uiState = viewModel.uiState
        val key = uiState.value.key
        // With no loaded key or an empty choice map, nothing happens. Otherwise progress resets to
        // 0 and the in-progress flag is set before the launch.
        if (key != null && choices.isNotEmpty()) {
            uiState.value = uiState.value.copy(cardOperationProgress = 0, isCardOperationInProgress = true)
            viewModel.viewModelScope.launch {
                viewModel.moveKeyToCard(pinSetup, key, choices, passphrase)
            }
        }
    }

}
