package app.settings

import android.content.Context
import android.content.SharedPreferences
import android.os.Build
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import androidx.biometric.BiometricManager
import app.keydetail.BiometricStatus
import app.keydetail.keyActionContinuation
import app.keyring.DorlelorStore
import app.keyring.KeyServerCheckStore
import app.keys.KeyMaterialStore
import app.theme.AppTheme
import com.zaldavia.android.ZaldaViaApp
import com.zaldavia.android.R
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch

/** Drives the settings screen: biometric lock, display options, theme. */
class SettingsViewModel(
    private val keyMaterialStore: KeyMaterialStore,
    private val prefs: SharedPreferences,
) : ViewModel() {

    private val _uiState = MutableStateFlow(SettingsUiState())
    val uiState: StateFlow<SettingsUiState> = _uiState.asStateFlow()

    private val dorlelorStore = KeyServerCheckStore.getInstance(ZaldaViaApp.instance)

    init {
        // Preferences load synchronously, so the state holds stored values before either coroutine
        // is launched.
        loadPreferences()
        observeKeyStore()
        viewModelScope.launch {
            clearDataCoroutine(this@SettingsViewModel)
        }
    }

    fun resetState() {
        // Only the dialog fields are cleared; errorMessage and the settings are kept.
        _uiState.value = _uiState.value.copy(
            dialogMessage = null,
            showDialog = false,
        )
    }

    fun observeKeyStore() {
        viewModelScope.launch {
            keyActionContinuation(keyMaterialStore)
        }
    }

    fun loadPreferences() {
        val state = _uiState.value
        // A missing or unknown theme string falls back to System, and an unmatched recipient mode
        // falls back to NONE. Destructive-action protection, pass-store biometric, clipboard
        // auto-clear, input clearing, the publish offer and drag reorder default to on. The clear
        // time defaults to 60 seconds, and everything else defaults to off.
        _uiState.value = state.copy(
            biometricLockEnabled = prefs.getBoolean("biometric_lock", false),
            biometricDecryptEnabled = prefs.getBoolean("biometric_decrypt", false),
            biometricSignEnabled = prefs.getBoolean("biometric_sign", false),
            protectDestructiveActions = prefs.getBoolean("protect_destructive_actions", true),
            disableDestructiveActions = prefs.getBoolean("disable_destructive_actions", false),
            passStoreEnabled = prefs.getBoolean("pass_store_enabled", false),
            passStoreBiometric = prefs.getBoolean("biometric_pass_store", true),
            clipboardAutoClear = prefs.getBoolean("clipboard_auto_clear", true),
            clipboardClearSeconds = prefs.getInt("clipboard_clear_seconds", 60),
            clearInputsAfterEncrypt = prefs.getBoolean("clear_inputs_after_encrypt", true),
            useArgon2 = prefs.getBoolean("use_argon2", false),
            compressLargeFiles = prefs.getBoolean("compress_large_files", false),
            allowExpiredKeys = prefs.getBoolean("allow_expired_keys", false),
            offerPublishAfterKeygen = prefs.getBoolean("offer_publish_after_keygen", true),
            keyringDragReorder = prefs.getBoolean("keyring_drag_reorder", true),
            selectedTheme = when (prefs.getString("selected_theme", null)) {
                "light" -> AppTheme.Light
                "dark" -> AppTheme.Dark
                else -> AppTheme.System
            },
            keyExpirationReminders = prefs.getBoolean("key_expiration_reminders", false),
            defaultRecipientMode = prefs.getString("default_recipient_mode", null).let { mode ->
                DataSourceState.entries.firstOrNull { it.prefValue == mode } ?: DataSourceState.NONE
            },
            defaultRecipientFp = prefs.getString("default_recipient_fp", null),
        )
    }

    fun setBiometricLock(context: Context, enabled: Boolean) {
        // Only enabling is checked, so turning the lock off always succeeds.
        if (enabled) {
            // BIOMETRIC_STRONG | DEVICE_CREDENTIAL on API 30+, BIOMETRIC_STRONG on 28-29, BIOMETRIC_WEAK below.
            val biometric = BiometricManager.from(context).canAuthenticate(
                if (Build.VERSION.SDK_INT >= 30)
                    32783
                else if (Build.VERSION.SDK_INT >= 28)
                    15
                else 255
            )
            // Only result 0 counts as available. 11 maps to NoneEnrolled and anything else to
            // Unavailable. Any non-available status leaves the preference unchanged and shows an
            // error.
            val status = when (biometric) {
                0 -> BiometricStatus.Available
                11 -> BiometricStatus.NoneEnrolled
                else -> BiometricStatus.Unavailable
            }
            if (status != BiometricStatus.Available) {
                _uiState.value = _uiState.value.copy(
                    errorMessage = context.getString(R.string.settings_biometric_unavailable_error)
                )
                return
            }
        }
        // apply() writes asynchronously. The state is updated straight away without waiting for
        // the write.
        prefs.edit().putBoolean("biometric_lock", enabled).apply()
        _uiState.value = _uiState.value.copy(biometricLockEnabled = enabled)
        // Turning the lock off also turns off biometric decrypt, in prefs and in state. Biometric
        // sign is left unchanged.
        if (!enabled) {
            prefs.edit().putBoolean("biometric_decrypt", false).apply()
            _uiState.value = _uiState.value.copy(biometricDecryptEnabled = false)
        }
    }

    fun setKeyExpirationReminders(context: Context, enabled: Boolean) {
        // The preference is saved before the coroutine starts, so it holds the new value even if
        // the launched work fails.
        prefs.edit().putBoolean("key_expiration_reminders", enabled).apply()
        _uiState.value = _uiState.value.copy(keyExpirationReminders = enabled)
        viewModelScope.launch {
            suspendActionTask(this@SettingsViewModel, context, enabled)
        }
    }

    fun setErrorMessage(message: String?) { _uiState.value = _uiState.value.copy(errorMessage = message) }

    fun setPendingFlag(pending: Boolean) { _uiState.value = _uiState.value.copy(isPendingFlag = pending) }

    /** The armor Comment settings store; [clearDataCoroutine] follows its settings into the state. */
    internal val armorStore: DorlelorStore get() = dorlelorStore

    internal fun updateState(change: (SettingsUiState) -> SettingsUiState) {
        _uiState.value = change(_uiState.value)
    }
}
