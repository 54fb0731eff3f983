/*
 * Routes a settings control's new value into the settings view model. The Kind fixed at
 * construction picks one uiStateFlow field to replace through copy, and how that value is
 * persisted. Most kinds write a Boolean to preferences under a fixed key with apply.
 * BiometricLock, SelectedOption and RequireSign instead launch a save function in viewModelScope.
 * The UI state is changed synchronously in every case, while persistence may finish later.
 */
package app.applock

import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch

/**
 * Settings change callback: each [Kind] updates one field of the settings UI state and
 * either stores it in the preferences or saves it in the view model's scope.
 */
internal class SettingsToggleHandler(
    private val viewModel: SettingsViewModel,
    private val kind: Kind,
) : (Any?) -> Unit {

    /**
     * Every kind except SelectedOption casts the value to Boolean; SelectedOption expects a
     * String. A mismatched type throws ClassCastException before any state or preference changes.
     */
    override fun invoke(value: Any?) {
        when (kind) {
            Kind.ClipboardAutoClear -> {
                val enabled = value as Boolean
                // Preference-backed kinds write the preference before updating the flow, here and
                // in each similar branch below. apply() queues the disk write, so the call returns
                // at once.
                viewModel.preferences.edit().putBoolean("clipboard_auto_clear", enabled).apply()
                // Reading the current state and assigning a copy keeps every other field as it is;
                // only clipboardAutoClear changes.
                viewModel.uiStateFlow.value = viewModel.uiStateFlow.value.copy(clipboardAutoClear = enabled)
            }
            Kind.BiometricLock -> {
                val enabled = value as Boolean
                // The UI state is set first, so the control reflects the choice before the
                // launched save runs. The save is tied to viewModelScope, which is cancelled when
                // the view model is cleared.
                viewModel.uiStateFlow.value = viewModel.uiStateFlow.value.copy(biometricLockEnabled = enabled)
                viewModel.viewModelScope.launch { viewModel.saveBiometricLock(enabled) }
            }
            Kind.SelectedOption -> {
                val option = value as String
                // The String option goes into armorCommentText and is passed unchanged to
                // saveSelectedOption.
                viewModel.uiStateFlow.value = viewModel.uiStateFlow.value.copy(armorCommentText = option)
                viewModel.viewModelScope.launch { viewModel.saveSelectedOption(option) }
            }
            Kind.RequireSign -> {
                val enabled = value as Boolean
                viewModel.uiStateFlow.value = viewModel.uiStateFlow.value.copy(requireBiometricForSign = enabled)
                viewModel.viewModelScope.launch { viewModel.saveRequireBiometricForSign(enabled) }
            }
            Kind.RequireDecrypt -> {
                val enabled = value as Boolean
                viewModel.preferences.edit().putBoolean("biometric_decrypt", enabled).apply()
                viewModel.uiStateFlow.value = viewModel.uiStateFlow.value.copy(requireBiometricForDecrypt = enabled)
            }
            Kind.OfferPublishAfterKeygen -> {
                val enabled = value as Boolean
                viewModel.preferences.edit()
                    .putBoolean("offer_publish_after_keygen", enabled).apply()
                viewModel.uiStateFlow.value = viewModel.uiStateFlow.value.copy(offerPublishAfterKeygen = enabled)
            }
            Kind.ClearInputsAfterEncrypt -> {
                val enabled = value as Boolean
                viewModel.preferences.edit().putBoolean("clear_inputs_after_encrypt", enabled).apply()
                viewModel.uiStateFlow.value = viewModel.uiStateFlow.value.copy(clearInputsAfterEncrypt = enabled)
            }
            Kind.UseArgon2 -> {
                val enabled = value as Boolean
                viewModel.preferences.edit().putBoolean("use_argon2", enabled).apply()
                viewModel.uiStateFlow.value = viewModel.uiStateFlow.value.copy(useArgon2 = enabled)
            }
            Kind.AllowExpiredKeys -> {
                val enabled = value as Boolean
                viewModel.preferences.edit().putBoolean("allow_expired_keys", enabled).apply()
                viewModel.uiStateFlow.value = viewModel.uiStateFlow.value.copy(allowExpiredKeys = enabled)
            }
            Kind.PassStoreEnabled -> {
                val enabled = value as Boolean
                viewModel.preferences.edit().putBoolean("pass_store_enabled", enabled).apply()
                viewModel.uiStateFlow.value = viewModel.uiStateFlow.value.copy(passStoreEnabled = enabled)
            }
            Kind.BiometricPassStore -> {
                val enabled = value as Boolean
                viewModel.preferences.edit().putBoolean("biometric_pass_store", enabled).apply()
                // The kind name differs from the field: this kind sets
                // requireBiometricForPassStore and stores it under the key biometric_pass_store.
                viewModel.uiStateFlow.value = viewModel.uiStateFlow.value.copy(requireBiometricForPassStore = enabled)
            }
        }
    }

    /**
     * Each constant maps to exactly one branch of invoke, which picks the field and the storage
     * used.
     */
    internal enum class Kind {
        ClipboardAutoClear,
        BiometricLock,
        SelectedOption,
        RequireSign,
        RequireDecrypt,
        OfferPublishAfterKeygen,
        ClearInputsAfterEncrypt,
        UseArgon2,
        AllowExpiredKeys,
        PassStoreEnabled,
        BiometricPassStore,
    }
}
