/*
 * Handles a sign or revoke request for a user id. When the passed state requires a passphrase, it
 * opens the key actions panel with callbacks bound to the view model and this user id. Otherwise
 * it marks signing in progress, clears any signing error and launches signUserId on the view model
 * scope.
 */
package app.keydetail

import androidx.compose.runtime.MutableState
import androidx.lifecycle.viewModelScope
import app.dialogs.KeyDialogs
import com.zaldavia.android.MainActivity
import kotlinx.coroutines.launch

/** Handles a user-id action: opens a dialog when the state asks for one, otherwise starts signing directly. */
class PairKeyCallback(
    private val viewModel: KeyDetailViewModel,
    private val state: MutableState<KeyDetailState>,
    private val kmpStatePlatform: MainActivity,
    private val onKeyCertified: String,
    private val key: String?
) : (String, Boolean, String?) -> Unit {
    override operator fun invoke(userId: String, isRevocation: Boolean, name: String?) {
        // A null name becomes an empty string for the panel only; the direct path still passes the
        // original, possibly null, name.
        val refreshAction = name ?: ""
        if (state.value.requiresPassphrase) {
            KeyDialogs.showKeyActionsPanel(
                kmpStatePlatform, onKeyCertified, state, key, refreshAction,
                KeyDetailCallback(viewModel, 2),
                KeyDetailHandler(viewModel, 12),
                KeyActionCallback2(viewModel, userId, isRevocation),
                UserIdSigner(userId, isRevocation)
            )
        } else {
            val currentKey = viewModel.state.value.key
            // With no loaded key, nothing happens: neither state changes nor signing starts.
            if (currentKey != null) {
                viewModel.state.value = viewModel.state.value.copy(isSigning = true, signingError = null)
                viewModel.viewModelScope.launch {
                    viewModel.signUserId(currentKey, userId, isRevocation, name)
                }
            }
        }
    }
}
