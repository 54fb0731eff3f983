/*
 * Holds the whole settings screen state as one immutable data class, so each change is made by
 * copying it with new field values. The defaults describe a fresh state: no keys counted, no
 * dialog, no error or success message, and the theme following the system. Besides the stored
 * fields, it exposes read-only properties that return stored fields under other names. Because
 * those properties have no backing fields, copy() and the constructor only accept the stored
 * names, and each alias always matches its source field.
 */
package app.settings

import app.theme.ThemeMode

/**
 * The clear-keys flow is kept as separate flags (showClearConfirm, showClearStep2, isClearing,
 * clearCompleted), and this class does not tie them together, so any order between them is kept by
 * the code that copies the state.
 */
data class SettingsUiState(
    val biometricLockEnabled: Boolean = false,
    val biometricDecryptEnabled: Boolean = false,
    val biometricSignEnabled: Boolean = false,
    val protectDestructiveActions: Boolean = true,
    val disableDestructiveActions: Boolean = false,
    val passStoreEnabled: Boolean = false,
    val passStoreBiometric: Boolean = true,
    val clipboardAutoClear: Boolean = true,
    val clipboardClearSeconds: Int = 60,
    val totalKeys: Int = 0,
    val totalKeyPairs: Int = 0,
    val defaultKeyName: String? = null,
    val defaultKeyFingerprint: String? = null,
    val clearKeysPreview: List<KeyIdentity> = emptyList(),
    val clearCompleted: Boolean = false,
    val showClearConfirm: Boolean = false,
    val showClearStep2: Boolean = false,
    val isClearing: Boolean = false,
    val errorMessage: String? = null,
    val successMessage: String? = null,
    val selectedTheme: ThemeMode = ThemeMode.System,
    val keyExpirationReminders: Boolean = false,
    val notificationPermissionGranted: Boolean = true,
    val armorCommentInclude: Boolean = true,
    val armorCommentText: String = "ExampleApp - exampleapp.example",
    val armorCommentPubkeyInclude: Boolean = true,
    val clearInputsAfterEncrypt: Boolean = true,
    val useArgon2: Boolean = false,
    val compressLargeFiles: Boolean = false,
    val allowExpiredKeys: Boolean = false,
    val offerPublishAfterKeygen: Boolean = true,
    val keyringDragReorder: Boolean = true,
    val defaultRecipientMode: DataSourceState = DataSourceState.NONE,
    val defaultRecipientFp: String? = null,
    val recipientKeyChoices: List<KeyIdentity> = emptyList(),
    val signingKeyChoices: List<KeyIdentity> = emptyList(),
    val dialogMessage: String? = null,
    val showDialog: Boolean = false,
    val isPendingFlag: Boolean = false,
    // From com.zaldavia.android.ui.settings.SettingsUiState: taps on the version row, and whether
    // they opened the promo code sheet.
    val versionTapCount: Int = 0,
    val showPromoCode: Boolean = false,
) {
    // The names the settings screen reads these fields by.
    val themeMode: ThemeMode get() = selectedTheme
    val clearInputsOnLeave: Boolean get() = clearInputsAfterEncrypt
    val armorCommentEnabled: Boolean get() = armorCommentInclude
    val armorComment: String get() = armorCommentText
    val armorCommentPublicKeys: Boolean get() = armorCommentPubkeyInclude
    // Null by default, because defaultRecipientFp starts as null and is read here unchanged.
    val pinnedRecipientFingerprint: String? get() = defaultRecipientFp
    // This reports the stored permission flag, not a separate user switch, so it starts as true
    // like notificationPermissionGranted.
    val notificationsEnabled: Boolean get() = notificationPermissionGranted
    // Returns the key-pair count, which is stored apart from totalKeys, so the two counts can
    // differ.
    val totalPairs: Int get() = totalKeyPairs
    val offerPublish: Boolean get() = offerPublishAfterKeygen
    val keyringDrag: Boolean get() = keyringDragReorder

    /** Keys offered as pinned recipient. */
    val keys: List<KeyIdentity> get() = recipientKeyChoices

    /** Key pairs offered as default key. */
    val secretKeys: List<KeyIdentity> get() = signingKeyChoices
}
