/*
 * Stores the key the user picked from a dropdown as the default recipient or signing key, then
 * closes that dropdown.
 */
package app.applock

import androidx.compose.runtime.MutableState
import androidx.lifecycle.viewModelScope
import com.zaldavia.android.data.PGPKeyEntity
import kotlinx.coroutines.launch

internal fun selectDefaultRecipient(viewModel: SettingsViewModel, entity: PGPKeyEntity, expanded: MutableState<Boolean>) {
    val fingerprint = entity.fingerprint
    viewModel.prefs.edit().putString("default_recipient_fp", fingerprint).apply()
    // The fingerprint is also copied into the UI state, so the screen shows the choice without
    // rereading preferences.
    viewModel.uiStateFlow.value = viewModel.uiStateFlow.value.copy(defaultRecipientFp = fingerprint)
    expanded.value = false
}

internal fun selectSigningKey(viewModel: SettingsViewModel, entity: PGPKeyEntity, expanded: MutableState<Boolean>) {
    val fingerprint = entity.fingerprint
    // Saving is a suspend call, so it runs in viewModelScope and the menu closes without waiting
    // for it.
    viewModel.viewModelScope.launch { viewModel.saveDefaultSigningKey(fingerprint) }
    expanded.value = false
}
