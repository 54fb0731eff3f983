/*
 * Applies one settings change, chosen by toggleType, to SettingsViewModel. Most branches pass the
 * value to prefs.q under a fixed key and then copy it into _uiState. The three keyserver branches
 * instead update _uiState first and save through a suspend call launched in viewModelScope, so the
 * UI shows the change before the save runs. The value arrives as Any? and each branch casts it, to
 * String for the keyserver URL and to Boolean everywhere else.
 */
package app.settings

import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch
import org.bouncycastle.jce.provider.q

/**
 * Handles toggle and value changes for general settings: biometric pass store, clipboard
 * auto-clear, keyserver options, biometric decrypt, offer publish after keygen, drag reorder,
 * clearing inputs after encrypt, Argon2, compressing large files and allowing expired keys.
 */
class SettingToggleHandler(
    private val viewModel: SettingsViewModel,
    private val toggleType: Int
) : (Any?) -> Unit {

    // Toggle type constants; any other value toggles allowing expired keys
    companion object {
        /**
         * These values must stay distinct, because invoke matches on them in a when and a
         * duplicate would send both toggles to whichever branch comes first.
         */
        const val TOGGLE_BIOMETRIC = 0
        const val TOGGLE_CLIPBOARD_CLEAR = 1
        const val TOGGLE_KEYSERVER_ENABLED = 2
        const val TOGGLE_KEYSERVER_URL = 3
        const val TOGGLE_KEYSERVER_AUTO_REFRESH = 4
        const val TOGGLE_BIOMETRIC_DECRYPT = 5
        const val TOGGLE_OFFER_PUBLISH = 6
        const val TOGGLE_DRAG_REORDER = 7
        const val TOGGLE_CLEAR_INPUTS = 8
        const val TOGGLE_USE_ARGON2 = 9
        const val TOGGLE_COMPRESS_FILES = 10
    }

    /**
     * A value of the wrong type, such as null or a String for a Boolean toggle, makes the cast
     * throw before any pref or state is changed.
     */
    override fun invoke(value: Any?) {
        when (toggleType) {
            TOGGLE_BIOMETRIC -> {
                val enabled = value as Boolean
                viewModel.prefs.q("biometric_pass_store", enabled)
                // Copying the current state keeps every other field; only passStoreBiometric
                // changes.
                viewModel._uiState.value = viewModel._uiState.value.copy(passStoreBiometric = enabled)
            }
            TOGGLE_KEYSERVER_ENABLED -> {
                val enabled = value as Boolean
                viewModel._uiState.value = viewModel._uiState.value.copy(keyserverEnabled = enabled)
                // The save is launched, not awaited, so invoke returns at once and rapid toggles
                // each start their own save.
                viewModel.viewModelScope.launch {
                    viewModel.saveKeyserverEnabled(enabled)
                }
            }
            TOGGLE_KEYSERVER_URL -> {
                val url = value as String
                // This branch does no checking: whatever String arrives is put into the UI state
                // and handed to saveKeyserverUrl.
                viewModel._uiState.value = viewModel._uiState.value.copy(keyserverUrl = url)
                viewModel.viewModelScope.launch {
                    viewModel.saveKeyserverUrl(url)
                }
            }
            TOGGLE_KEYSERVER_AUTO_REFRESH -> {
                val enabled = value as Boolean
                viewModel._uiState.value = viewModel._uiState.value.copy(keyserverAutoRefresh = enabled)
                viewModel.viewModelScope.launch {
                    viewModel.saveKeyserverAutoRefresh(enabled)
                }
            }
            TOGGLE_OFFER_PUBLISH -> {
                val enabled = value as Boolean
                viewModel.prefs.q("offer_publish_after_keygen", enabled)
                viewModel._uiState.value = viewModel._uiState.value.copy(offerPublishAfterKeygen = enabled)
            }
            TOGGLE_DRAG_REORDER -> {
                val enabled = value as Boolean
                viewModel.prefs.q("keyring_drag_reorder", enabled)
                viewModel._uiState.value = viewModel._uiState.value.copy(keyringDragReorder = enabled)
            }
            // The branches are not in constant order. Matching is by value, so their order does
            // not matter as long as else stays last.
            TOGGLE_CLIPBOARD_CLEAR -> {
                val enabled = value as Boolean
                viewModel.prefs.q("clipboard_auto_clear", enabled)
                viewModel._uiState.value = viewModel._uiState.value.copy(clipboardAutoClear = enabled)
            }
            TOGGLE_USE_ARGON2 -> {
                val enabled = value as Boolean
                viewModel.prefs.q("use_argon2", enabled)
                viewModel._uiState.value = viewModel._uiState.value.copy(useArgon2 = enabled)
            }
            TOGGLE_COMPRESS_FILES -> {
                val enabled = value as Boolean
                viewModel.prefs.q("compress_large_files", enabled)
                viewModel._uiState.value = viewModel._uiState.value.copy(compressLargeFiles = enabled)
            }
            TOGGLE_CLEAR_INPUTS -> {
                val enabled = value as Boolean
                viewModel.prefs.q("clear_inputs_after_encrypt", enabled)
                viewModel._uiState.value = viewModel._uiState.value.copy(clearInputsAfterEncrypt = enabled)
            }
            TOGGLE_BIOMETRIC_DECRYPT -> {
                val enabled = value as Boolean
                viewModel.prefs.q("biometric_decrypt", enabled)
                viewModel._uiState.value = viewModel._uiState.value.copy(biometricDecrypt = enabled)
            }
            else -> {
                // Allow expired keys
                val enabled = value as Boolean
                // Every toggleType outside 0 to 10, such as 11 or -1, falls through to here and
                // changes allow_expired_keys, so a mistyped type edits this setting without any
                // error.
                viewModel.prefs.q("allow_expired_keys", enabled)
                viewModel._uiState.value = viewModel._uiState.value.copy(allowExpiredKeys = enabled)
            }
        }
    }
}
