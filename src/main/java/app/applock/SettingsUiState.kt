/*
 * Holds one immutable snapshot of the settings screen, covering biometric rules, pass store,
 * clipboard clearing, key counts, the clear-all-data flow, theme, armor comments and recipient or
 * signing choices. Callers never change a field in place. They produce a new value with copy, or
 * build a new instance that falls back to these defaults. So the defaults are what a fresh or
 * reset screen shows, for example clipboard clearing on after 60 seconds and destructive actions
 * protected.
 */
package app.applock

import theme.ThemeMode

/**
 * Because every field has a default, constructing with only clearCompleted = true resets all
 * others, including isClearing and errorMessage. showClearConfirm and showClearStep2 model a
 * two-step confirmation before clearing starts.
 */
data class SettingsUiState(
    // Biometric preferences
    val biometricLockEnabled: Boolean = false,
    val requireBiometricForDecrypt: Boolean = false,
    val requireBiometricForSign: Boolean = false,
    val protectDestructiveActions: Boolean = true,
    val destructiveActionsDisabled: Boolean = false,

    // Pass Store feature
    val passStoreEnabled: Boolean = false,
    val requireBiometricForPassStore: Boolean = true,

    // Clipboard
    val clipboardAutoClear: Boolean = true,
    val clipboardClearSeconds: Int = 60,

    // Key statistics
    val totalKeys: Int = 0,
    val totalKeyPairs: Int = 0,
    val defaultKeyName: String? = null,
    val defaultKeyFingerprint: String? = null,

    // Clear all data
    val clearKeysPreview: List<KeyModel> = emptyList(),
    val clearCompleted: Boolean = false,
    val showClearConfirm: Boolean = false,
    val showClearStep2: Boolean = false,

    // UI state
    val isClearing: Boolean = false,
    val errorMessage: String? = null,
    val successMessage: String? = null,
    val selectedTheme: ThemeMode = ThemeMode.System,
    val keyExpirationRemindersEnabled: Boolean = false,
    val notificationPermissionGranted: Boolean = true,
    val armorCommentInclude: Boolean = true,
    val armorCommentText: String = "KeyApp - keyapp.example",
    val armorCommentPubkeyInclude: Boolean = true,
    val clearInputsAfterEncrypt: Boolean = true,
    val useArgon2: Boolean = false,
    val allowExpiredKeys: Boolean = false,
    val offerPublishAfterKeygen: Boolean = true,
    val defaultRecipientMode: LookupKeyContinuation =
        LookupKeyContinuation.NONE,
    val defaultRecipientFingerprint: String? = null,
    val recipientKeyChoices: List<KeyModel> = emptyList(),
    val signingKeyChoices: List<KeyModel> = emptyList(),
)
