/*
 * Immutable settings-screen state with a default for every field, so a no-argument instance has
 * zero counts, null key details and messages, and every dialog flag off.
 */
package com.zaldavia.android.ui.settings

data class SettingsUiState(
    val biometricLockEnabled: Boolean = false,
    val requireBiometricForDecrypt: Boolean = false,
    val clipboardAutoClear: Boolean = true,
    val clipboardClearSeconds: Int = 60,
    val totalKeys: Int = 0,
    val totalKeyPairs: Int = 0,
    val defaultKeyName: String? = null,
    val defaultKeyFingerprint: String? = null,
    val isPro: Boolean = false,
    val showClearConfirm: Boolean = false,
    val showClearStep2: Boolean = false,
    val isClearing: Boolean = false,
    val versionTapCount: Int = 0,
    val showPromoCode: Boolean = false,
    val errorMessage: String? = null,
    val successMessage: String? = null,
)
