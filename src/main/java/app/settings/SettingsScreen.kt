/*
 * Draws a settings screen as one scrolling column whose content depends on sectionState: null
 * shows a list of category rows, and each category row writes one SettingsSection into
 * sectionState, which swaps the column to that section's rows on the next recomposition. Toggles
 * show values read from settingsState and hand changes to SettingsViewModel setters. Some of those
 * changes go through navigator first, along with a lambda that performs the write. Rows that lead
 * elsewhere either call one of the Callback values or set one of the MutableState<Boolean> flags
 * to true, so the caller that owns the flag decides what opens. The states and callbacks all come
 * from the constructor, and invoke simply forwards to SettingsContent.
 */
package app.settings

import android.app.Activity
import android.content.Context
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.imePadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.Comment
import androidx.compose.material.icons.automirrored.filled.Help
import androidx.compose.material.icons.automirrored.filled.OpenInNew
import androidx.compose.material.icons.filled.Apps
import androidx.compose.material.icons.filled.Backup
import androidx.compose.material.icons.filled.ClearAll
import androidx.compose.material.icons.filled.CloudUpload
import androidx.compose.material.icons.filled.Code
import androidx.compose.material.icons.filled.Computer
import androidx.compose.material.icons.filled.Contacts
import androidx.compose.material.icons.filled.ContentPaste
import androidx.compose.material.icons.filled.Delete
import androidx.compose.material.icons.filled.Description
import androidx.compose.material.icons.filled.Devices
import androidx.compose.material.icons.filled.Dns
import androidx.compose.material.icons.filled.DragHandle
import androidx.compose.material.icons.filled.Feedback
import androidx.compose.material.icons.filled.Fingerprint
import androidx.compose.material.icons.filled.FolderOpen
import androidx.compose.material.icons.filled.Group
import androidx.compose.material.icons.filled.Info
import androidx.compose.material.icons.filled.Key
import androidx.compose.material.icons.filled.Language
import androidx.compose.material.icons.filled.Lock
import androidx.compose.material.icons.filled.Memory
import androidx.compose.material.icons.filled.Notifications
import androidx.compose.material.icons.filled.Palette
import androidx.compose.material.icons.filled.PlayArrow
import androidx.compose.material.icons.filled.PrivacyTip
import androidx.compose.material.icons.filled.Refresh
import androidx.compose.material.icons.filled.Security
import androidx.compose.material.icons.filled.Star
import androidx.compose.material.icons.filled.Terminal
import androidx.compose.material.icons.filled.Verified
import androidx.compose.material.icons.filled.VpnKey
import androidx.compose.material.icons.filled.WifiOff
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.DropdownMenu
import androidx.compose.material3.DropdownMenuItem
import androidx.compose.material3.FilterChip
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.unit.dp
import app.crypto.SignatureHashSettings
import app.locale.AppLanguage
import app.locale.LanguagePrefs
import app.lock.AppLockManager
import app.navigation.BuildInfo
import app.navigation.allAppTabs
import app.navigation.hideableTabIds
import app.network.OfflineMode
import app.theme.ThemeMode
import app.tips.ResetTipsHandler
import app.update.UpdateChecker
import com.zaldavia.android.R
import com.zaldavia.android.data.PGPKeyEntity

/**
 * A parameterless action with no result, used for every navigation callback the screen receives.
 */
typealias Callback = () -> Unit

/**
 * Holds the context, activity, view model, callbacks and shared state holders that the settings
 * content reads, so SettingsContent needs no parameter other than the scaffold padding. The class
 * creates none of the MutableState objects it is given. It only reads and writes the instances
 * passed in, so how long a selected section or a raised flag survives depends on how the caller
 * created those states. Reads of .value happen during composition, which makes Compose recompose
 * the content when the caller or the view model changes one of these states.
 */
class SettingsScreen(
    val context: Context,
    val navigator: (Context, Boolean, () -> Unit) -> Unit,
    val settings: SettingsViewModel,
    val onEncryption: Callback,
    val onSshKeys: Callback,
    val onKeyManagement: Callback,
    val onAppearance: Callback,
    val onBackup: Callback,
    val activity: Activity,
    val onReplayOnboarding: Callback,
    val resetTipsHandler: ResetTipsHandler,
    val sectionState: MutableState<SettingsSection?>,
    val biometricEnabled: MutableState<Boolean>,
    val settingsState: MutableState<SettingsUiState>,
    val onProviderClients: MutableState<Boolean>,
    val onSshHelp: MutableState<Boolean>,
    val onKeyservers: MutableState<Boolean>,
    val onLanguage: MutableState<Boolean>,
    val onSupportHelp: MutableState<Boolean>,
    val onSupportSecurity: MutableState<Boolean>,
    val onAboutLicenses: MutableState<Boolean>,
    val onGroups: Callback,
    val onContacts: Callback
) {

    /**
     * Builds the whole screen for the current section in a single Column. The scaffold padding is
     * applied first, then imePadding so the soft keyboard does not cover fields such as the armor
     * comment text field, then the vertical scroll, and finally a 16dp horizontal inset on the
     * scrolled content. Each branch ends with a spacer, so sections do not butt against the bottom
     * of the scroll area.
     */
    @Composable
    fun SettingsContent(padding: PaddingValues) {
        // The scroll state is remembered at this position, so it persists while this composable
        // stays composed; switching sections keeps the same state object rather than creating a
        // new one.
        Column(
            modifier = Modifier
                .fillMaxSize()
                .padding(padding)
                .imePadding()
                .verticalScroll(rememberScrollState())
                .padding(horizontal = 16.dp)
        ) {
            // Reading sectionState.value here subscribes this composition to it, so any click that
            // assigns a section recomposes the column with that branch. The branches cover null
            // and the six values SECURITY, ENCRYPTION, KEYS, APPEARANCE, BACKUP and HELP. No code
            // here writes null back to sectionState.
            when (sectionState.value) {
                // No section open: list the categories
                null -> {
                    // Each category row only assigns its section to sectionState; it calls nothing
                    // on the view model and starts no navigation.
                    SettingsNavRow(
                        stringResource(R.string.settings_category_security_title),
                        stringResource(R.string.settings_category_security_subtitle),
                        Icons.Default.Security,
                        Color(0xFF8B5CF6),
                        { sectionState.value = SettingsSection.SECURITY }
                    )
                    // Opens the ENCRYPTION branch, which holds the email, sharing, PGP output and
                    // default recipient settings.
                    SettingsNavRow(
                        stringResource(R.string.settings_category_encryption_title),
                        stringResource(R.string.settings_category_encryption_subtitle),
                        Icons.Default.Lock,
                        Color(0xFF10B981),
                        { sectionState.value = SettingsSection.ENCRYPTION }
                    )
                    // Opens the KEYS branch, whose keyserver, refresh and proxy rows also depend
                    // on offline mode.
                    SettingsNavRow(
                        stringResource(R.string.settings_category_keys_title),
                        stringResource(R.string.settings_category_keys_subtitle),
                        Icons.Default.Key,
                        Color(0xFFF59E0B),
                        { sectionState.value = SettingsSection.KEYS }
                    )
                    // Opens the APPEARANCE branch with the theme chips, the language row and the
                    // tab visibility toggles.
                    SettingsNavRow(
                        stringResource(R.string.settings_category_appearance_title),
                        stringResource(R.string.settings_category_appearance_subtitle),
                        Icons.Default.Palette,
                        Color(0xFF3B82F6),
                        { sectionState.value = SettingsSection.APPEARANCE }
                    )
                    // Opens the BACKUP branch, where the delete-all-data button depends on
                    // disableDestructiveActions.
                    SettingsNavRow(
                        stringResource(R.string.settings_category_backup_title),
                        stringResource(R.string.settings_category_backup_subtitle),
                        Icons.Default.Backup,
                        Color(0xFF8B5CF6),
                        { sectionState.value = SettingsSection.BACKUP }
                    )
                    // Opens the HELP branch, which also holds the update and about information.
                    SettingsNavRow(
                        stringResource(R.string.settings_category_help_title),
                        stringResource(R.string.settings_category_help_subtitle),
                        Icons.AutoMirrored.Filled.Help,
                        Color(0xFF6366F1),
                        { sectionState.value = SettingsSection.HELP }
                    )
                    // The footer text appears only in the category list, dimmed to half the alpha
                    // of onSurfaceVariant.
                    Spacer(Modifier.height(16.dp))
                    Text(
                        text = stringResource(R.string.settings_about_footer),
                        modifier = Modifier
                            .fillMaxWidth()
                            .padding(bottom = 24.dp),
                        color = MaterialTheme.colorScheme.onSurfaceVariant.copy(alpha = 0.5f),
                        style = MaterialTheme.typography.bodySmall
                    )
                }

                // Security branch. Its toggle values come from settingsState, except offline mode,
                // which is read from OfflineMode.
                SettingsSection.SECURITY -> {
                    SettingsSectionHeader(stringResource(R.string.settings_section_security))
                    // Reads OfflineMode directly rather than settingsState and writes through
                    // OfflineMode.setEnabled with the constructor context. The same flag hides the
                    // keyserver, key refresh and proxy block in KEYS and the updates block in
                    // HELP.
                    SettingsToggleRow(
                        stringResource(R.string.settings_offline_toggle_title),
                        stringResource(R.string.settings_offline_toggle_subtitle),
                        Icons.Default.WifiOff,
                        Color(0xFF8B5CF6),
                        OfflineMode.isEnabled(),
                        { enabled -> OfflineMode.setEnabled(context, enabled) }
                    )
                    // This row is shown only while biometricEnabled is false. AppLockSettings
                    // below receives that same state and a setter for it, so once that setter
                    // makes it true, this row leaves the composition. The change is passed to
                    // navigator with the constructor context, the new value and a lambda that
                    // calls setBiometricLock; whether and when that lambda runs is decided by
                    // navigator.
                    if (!biometricEnabled.value) {
                        SettingsToggleRow(
                            stringResource(R.string.settings_biometric_lock_title),
                            stringResource(R.string.settings_biometric_lock_subtitle),
                            Icons.Default.Fingerprint,
                            Color(0xFF8B5CF6),
                            settingsState.value.biometricLockEnabled,
                            { enabled -> navigator(context, enabled) { settings.setBiometricLock(context, enabled) } }
                        )
                    }
                    // Unlike the toggle above, the setter handed to AppLockSettings calls
                    // setBiometricLock directly, without navigator. The third and fourth arguments
                    // give it read and write access to biometricEnabled.
                    AppLockSettings(
                        settingsState.value.biometricLockEnabled,
                        { enabled -> settings.setBiometricLock(context, enabled) },
                        biometricEnabled.value,
                        { biometricEnabled.value = it }
                    )
                    // Biometric decrypt is offered only while biometric lock is on. Turning the
                    // lock off hides this row but does not change biometricDecryptEnabled from
                    // here, so the stored value stays as it was.
                    if (settingsState.value.biometricLockEnabled) {
                        SettingsToggleRow(
                            stringResource(R.string.settings_biometric_decrypt_title),
                            stringResource(R.string.settings_biometric_decrypt_subtitle),
                            Icons.Default.Security,
                            Color(0xFF8B5CF6),
                            settingsState.value.biometricDecryptEnabled,
                            { enabled -> settings.setBiometricDecrypt(enabled) }
                        )
                    }
                    // Always visible, unlike the decrypt row above. Its write goes through
                    // navigator in the same way as the biometric lock toggle.
                    SettingsToggleRow(
                        stringResource(R.string.settings_biometric_sign_title),
                        stringResource(R.string.settings_biometric_sign_subtitle),
                        Icons.Default.Fingerprint,
                        Color(0xFF8B5CF6),
                        settingsState.value.biometricSignEnabled,
                        { enabled -> navigator(context, enabled) { settings.setBiometricSign(enabled) } }
                    )
                    // Also routed through navigator. The stored value is only displayed here; what
                    // it protects is decided outside this file.
                    SettingsToggleRow(
                        stringResource(R.string.settings_protect_destructive_title),
                        stringResource(R.string.settings_protect_destructive_subtitle),
                        Icons.Default.Security,
                        Color(0xFF8B5CF6),
                        settingsState.value.protectDestructiveActions,
                        { enabled -> navigator(context, enabled) { settings.setProtectDestructiveActions(enabled) } }
                    )
                    // Routed through navigator as well. The same flag, disableDestructiveActions,
                    // removes the delete-all-data button from the BACKUP branch.
                    SettingsToggleRow(
                        stringResource(R.string.settings_disable_destructive_title),
                        stringResource(R.string.settings_disable_destructive_subtitle),
                        Icons.Default.Security,
                        Color(0xFF8B5CF6),
                        settingsState.value.disableDestructiveActions,
                        { enabled -> navigator(context, enabled) { settings.setDisableDestructiveActions(enabled) } }
                    )
                    // AutoLockSettings and ScreenSecuritySettings take no arguments, so any state
                    // they show comes from outside this class.
                    AutoLockSettings()
                    ScreenSecuritySettings()
                    // hasLockFiles is called with the constructor context on every recomposition
                    // of this branch, so WipeSettings receives a fresh answer each time rather
                    // than a cached one.
                    WipeSettings(AppLockManager.hasLockFiles(context))
                    // This toggle and the next three write straight to the view model, without
                    // navigator.
                    SettingsToggleRow(
                        stringResource(R.string.settings_clear_inputs_title),
                        stringResource(R.string.settings_clear_inputs_subtitle),
                        Icons.Default.ClearAll,
                        Color(0xFFF59E0B),
                        settingsState.value.clearInputsOnLeave,
                        { enabled -> settings.setClearInputsOnLeave(enabled) }
                    )
                    // Writes useArgon2 directly; it only changes the stored flag from here.
                    SettingsToggleRow(
                        stringResource(R.string.settings_argon2_title),
                        stringResource(R.string.settings_argon2_subtitle),
                        Icons.Default.Lock,
                        Color(0xFF8B5CF6),
                        settingsState.value.useArgon2,
                        { enabled -> settings.setUseArgon2(enabled) }
                    )
                    // Writes compressLargeFiles directly; the shown value is
                    // settingsState.value.compressLargeFiles.
                    SettingsToggleRow(
                        stringResource(R.string.settings_compress_large_title),
                        stringResource(R.string.settings_compress_large_subtitle),
                        Icons.Default.Lock,
                        Color(0xFF8B5CF6),
                        settingsState.value.compressLargeFiles,
                        { enabled -> settings.setCompressLargeFiles(enabled) }
                    )
                    // Writes allowExpiredKeys directly; like the others, the switch reflects the
                    // new value only after the view model updates settingsState.
                    SettingsToggleRow(
                        stringResource(R.string.settings_allow_expired_title),
                        stringResource(R.string.settings_allow_expired_subtitle),
                        Icons.Default.Lock,
                        Color(0xFF8B5CF6),
                        settingsState.value.allowExpiredKeys,
                        { enabled -> settings.setAllowExpiredKeys(enabled) }
                    )
                    Spacer(Modifier.height(16.dp))
                    SettingsSectionHeader(stringResource(R.string.settings_section_pass_store))
                    // The pass store setter receives the composition's current Context rather than
                    // the constructor's context field.
                    val localContext = LocalContext.current
                    // Remembered inside the SECURITY branch, so leaving the section forgets it,
                    // and the setup dialog starts closed when the section is reopened.
                    var showPassStoreDialog by remember { mutableStateOf(false) }
                    // The view model receives an onNeedsSetup callback that raises the setup
                    // dialog. Whether it calls that callback, and whether it still stores the new
                    // value, is decided inside setPassStoreEnabled.
                    SettingsToggleRow(
                        stringResource(R.string.settings_pass_store_enable_title),
                        stringResource(R.string.settings_pass_store_enable_subtitle),
                        Icons.Default.Lock,
                        Color(0xFF8B5CF6),
                        settingsState.value.passStoreEnabled,
                        { enabled ->
                            settings.setPassStoreEnabled(localContext, enabled, onNeedsSetup = { showPassStoreDialog = true })
                        }
                    )
                    // The dialog stays composed until its onDismiss clears the flag.
                    if (showPassStoreDialog) {
                        PassStoreSetupDialog(onDismiss = { showPassStoreDialog = false })
                    }
                    // The status card is shown whether or not the pass store is enabled. The
                    // second argument is always true here.
                    PassStoreStatusCard(Modifier.padding(top = 4.dp, bottom = 8.dp), true)
                    // The pass store biometric toggle and the open row exist only while
                    // passStoreEnabled is true. Turning the store off hides them without clearing
                    // passStoreBiometric from here.
                    if (settingsState.value.passStoreEnabled) {
                        SettingsToggleRow(
                            stringResource(R.string.settings_pass_store_biometric_title),
                            stringResource(R.string.settings_pass_store_biometric_subtitle),
                            Icons.Default.Fingerprint,
                            Color(0xFF8B5CF6),
                            settingsState.value.passStoreBiometric,
                            { enabled -> settings.setPassStoreBiometric(enabled) }
                        )
                        // Opening the pass store calls the onEncryption callback; this row does
                        // not change sectionState.
                        SettingsNavRow(
                            stringResource(R.string.settings_pass_store_open_title),
                            stringResource(R.string.settings_pass_store_open_subtitle),
                            Icons.Default.FolderOpen,
                            Color(0xFF8B5CF6),
                            onEncryption
                        )
                    }
                    Spacer(Modifier.height(16.dp))
                    SettingsSectionHeader(stringResource(R.string.settings_section_clipboard))
                    // Enabling auto-clear reveals the interval chips below. Disabling it hides
                    // them but leaves clipboardClearSeconds unchanged.
                    SettingsToggleRow(
                        stringResource(R.string.settings_clipboard_autoclear_title),
                        stringResource(R.string.settings_clipboard_autoclear_subtitle),
                        Icons.Default.ContentPaste,
                        Color(0xFFF59E0B),
                        settingsState.value.clipboardAutoClear,
                        { enabled -> settings.setClipboardAutoClear(enabled) }
                    )
                    // Sub-rows here are indented 40dp, the same indent the armor comment field
                    // uses, so they sit under their parent toggle.
                    if (settingsState.value.clipboardAutoClear) {
                        Spacer(Modifier.height(4.dp))
                        Text(
                            text = stringResource(R.string.settings_clipboard_clear_after_label),
                            modifier = Modifier.padding(start = 40.dp),
                            style = MaterialTheme.typography.labelLarge
                        )
                        // The chips sit in a plain Row with 8dp gaps; the Row does not wrap or
                        // scroll, so all four chips share one line.
                        Row(
                            modifier = Modifier.padding(start = 40.dp, top = 4.dp),
                            horizontalArrangement = Arrangement.spacedBy(8.dp)
                        ) {
                            // Clear delay in seconds paired with its label
                            val intervals = listOf(
                                30 to stringResource(R.string.settings_clipboard_interval_30s),
                                60 to stringResource(R.string.settings_clipboard_interval_1m),
                                120 to stringResource(R.string.settings_clipboard_interval_2m),
                                300 to stringResource(R.string.settings_clipboard_interval_5m)
                            )
                            // Selection is an exact match on seconds. A stored value of 45, for
                            // example, matches no chip, so none appears selected until one is
                            // tapped. Tapping the chip that is already selected calls the setter
                            // again with the same value.
                            for ((seconds, label) in intervals) {
                                FilterChip(
                                    selected = settingsState.value.clipboardClearSeconds == seconds,
                                    onClick = { settings.setClipboardClearSeconds(seconds) },
                                    label = { Text(label) }
                                )
                            }
                        }
                    }
                    Spacer(Modifier.height(16.dp))
                }

                // Encryption branch: email, sharing and share target blocks from argument-less
                // composables, followed by armor output, signature hash and default recipient
                // settings.
                SettingsSection.ENCRYPTION -> {
                    SettingsSectionHeader(stringResource(R.string.settings_section_email))
                    EmailSettings()
                    Spacer(Modifier.height(16.dp))
                    SettingsSectionHeader(stringResource(R.string.settings_section_sharing))
                    SharingSettings()
                    Spacer(Modifier.height(8.dp))
                    ShareTargetSettings()
                    Spacer(Modifier.height(16.dp))
                    SettingsSectionHeader(stringResource(R.string.settings_section_pgp_output))
                    // The armor comment switch controls whether the text field and its preview
                    // below are composed.
                    SettingsToggleRow(
                        stringResource(R.string.settings_armor_comment_toggle_title),
                        stringResource(R.string.settings_armor_comment_toggle_subtitle),
                        Icons.AutoMirrored.Filled.Comment,
                        Color(0xFF10B981),
                        settingsState.value.armorCommentEnabled,
                        { enabled -> settings.setArmorCommentEnabled(enabled) }
                    )
                    // The text field is hoisted: it shows settingsState.value.armorComment and
                    // sends every keystroke to setArmorComment. Typed characters therefore appear
                    // only after the view model writes them back into settingsState.
                    if (settingsState.value.armorCommentEnabled) {
                        Spacer(Modifier.height(8.dp))
                        OutlinedTextField(
                            value = settingsState.value.armorComment,
                            onValueChange = { settings.setArmorComment(it) },
                            modifier = Modifier
                                .fillMaxWidth()
                                .padding(start = 40.dp),
                            label = { Text(stringResource(R.string.settings_armor_comment_label)) },
                            placeholder = { Text(stringResource(R.string.settings_armor_comment_placeholder)) },
                            singleLine = true
                        )
                        Spacer(Modifier.height(6.dp))
                        // This code runs only inside the armorCommentEnabled check, so the enabled
                        // argument passed here is always true. A null result shows the "none" text
                        // instead of the formatted preview.
                        val preview = armorCommentPreview(
                            settingsState.value.armorComment,
                            settingsState.value.armorCommentEnabled
                        )
                        if (preview != null) {
                            // The preview is set in a monospace font. The fallback text below uses
                            // the default font.
                            Text(
                                text = stringResource(R.string.settings_armor_comment_preview_format, preview),
                                modifier = Modifier.padding(start = 40.dp),
                                color = MaterialTheme.colorScheme.onSurfaceVariant,
                                fontFamily = FontFamily.Monospace,
                                style = MaterialTheme.typography.bodySmall
                            )
                        } else {
                            Text(
                                text = stringResource(R.string.settings_armor_comment_preview_none),
                                modifier = Modifier.padding(start = 40.dp),
                                color = MaterialTheme.colorScheme.onSurfaceVariant,
                                style = MaterialTheme.typography.bodySmall
                            )
                        }
                    }
                    // Shown regardless of armorCommentEnabled; it stores its own flag through
                    // setArmorCommentPublicKeys.
                    SettingsToggleRow(
                        stringResource(R.string.settings_armor_comment_pubkey_title),
                        stringResource(R.string.settings_armor_comment_pubkey_subtitle),
                        Icons.Default.VpnKey,
                        Color(0xFF10B981),
                        settingsState.value.armorCommentPublicKeys,
                        { enabled -> settings.setArmorCommentPublicKeys(enabled) }
                    )
                    Spacer(Modifier.height(8.dp))
                    Text(
                        text = stringResource(R.string.settings_signature_hash_label),
                        modifier = Modifier.padding(start = 16.dp, top = 4.dp),
                        style = MaterialTheme.typography.labelLarge
                    )
                    // The selected hash is copied into local remembered state when this branch
                    // enters composition. It is read from SignatureHashSettings again only the
                    // next time the branch is composed, for example after leaving ENCRYPTION and
                    // coming back.
                    var selectedHash by remember { mutableStateOf(SignatureHashSettings.current()) }
                    Row(
                        modifier = Modifier.padding(start = 16.dp, top = 8.dp, end = 16.dp),
                        horizontalArrangement = Arrangement.spacedBy(8.dp)
                    ) {
                        // Each click writes to SignatureHashSettings first and then updates the
                        // local copy, which is what moves the chip highlight. Labels come from
                        // displayName, not from string resources.
                        for (hash in SignatureHashSettings.options()) {
                            FilterChip(
                                selected = selectedHash == hash,
                                onClick = {
                                    SignatureHashSettings.set(hash)
                                    selectedHash = hash
                                },
                                label = { Text(SignatureHashSettings.displayName(hash)) }
                            )
                        }
                    }
                    Text(
                        text = stringResource(R.string.settings_signature_hash_help),
                        modifier = Modifier.padding(start = 16.dp, top = 4.dp, end = 16.dp),
                        color = MaterialTheme.colorScheme.onSurfaceVariant,
                        style = MaterialTheme.typography.bodySmall
                    )
                    Spacer(Modifier.height(16.dp))
                    SettingsSectionHeader(stringResource(R.string.settings_section_default_recipient))
                    Text(
                        text = stringResource(R.string.settings_default_recipient_label),
                        modifier = Modifier.padding(start = 16.dp, top = 4.dp),
                        style = MaterialTheme.typography.labelLarge
                    )
                    // The default recipient chips read and write defaultRecipientMode through
                    // settingsState and the view model, rather than through local state like the
                    // hash chips.
                    Row(
                        modifier = Modifier.padding(start = 16.dp, top = 8.dp, end = 16.dp),
                        horizontalArrangement = Arrangement.spacedBy(8.dp)
                    ) {
                        for (mode in DefaultRecipientMode.entries) {
                            // This when is used as a value, so the compiler requires a label for
                            // every DefaultRecipientMode entry; adding an entry without a label
                            // here will not compile.
                            val label = when (mode) {
                                DefaultRecipientMode.NONE -> stringResource(R.string.settings_default_recipient_none)
                                DefaultRecipientMode.PINNED -> stringResource(R.string.settings_default_recipient_pinned)
                                DefaultRecipientMode.LAST -> stringResource(R.string.settings_default_recipient_last)
                            }
                            FilterChip(
                                selected = settingsState.value.defaultRecipientMode == mode,
                                onClick = { settings.setDefaultRecipientMode(mode) },
                                label = { Text(label) }
                            )
                        }
                    }
                    // The pinned key picker appears only in PINNED mode. Its menu flag is
                    // remembered inside this if, so switching to another mode and back starts with
                    // the menu closed.
                    if (settingsState.value.defaultRecipientMode == DefaultRecipientMode.PINNED) {
                        var pinnedMenuExpanded by remember { mutableStateOf(false) }
                        // Finds the first key whose fingerprint equals the pinned fingerprint. If
                        // no key matches, for example when nothing is pinned or the pinned key is
                        // no longer in keys, the result is null and the button below shows an
                        // empty label.
                        val pinnedKey: PGPKeyEntity? = settingsState.value.keys.firstOrNull {
                            it.fingerprint == settingsState.value.pinnedRecipientFingerprint
                        }
                        // The Box anchors the dropdown to the button, so the menu opens at the
                        // button's position.
                        Box(modifier = Modifier.padding(start = 16.dp, top = 8.dp, end = 16.dp)) {
                            OutlinedButton(onClick = { pinnedMenuExpanded = true }) {
                                Text(pinnedKey?.fingerprint.orEmpty())
                            }
                            DropdownMenu(
                                expanded = pinnedMenuExpanded,
                                onDismissRequest = { pinnedMenuExpanded = false }
                            ) {
                                // Lists every key in settingsState.keys by fingerprint. Picking
                                // one stores its fingerprint and closes the menu. With an empty
                                // keys list the menu opens with no items.
                                for (key in settingsState.value.keys) {
                                    DropdownMenuItem(
                                        text = { Text(key.fingerprint) },
                                        onClick = {
                                            settings.setPinnedRecipient(key.fingerprint)
                                            pinnedMenuExpanded = false
                                        }
                                    )
                                }
                            }
                        }
                    }
                    Spacer(Modifier.height(16.dp))
                }

                // Keys branch: reminders, default key, key counts, provider and SSH rows,
                // network-only rows, and further navigation rows.
                SettingsSection.KEYS -> {
                    SettingsSectionHeader(stringResource(R.string.settings_section_reminders))
                    // Unlike most setters here, setKeyExpirationReminders also receives the
                    // constructor context.
                    SettingsToggleRow(
                        stringResource(R.string.settings_reminders_key_expiration_title),
                        stringResource(R.string.settings_reminders_key_expiration_subtitle),
                        Icons.Default.Notifications,
                        Color(0xFF8B5CF6),
                        settingsState.value.keyExpirationReminders,
                        { enabled -> settings.setKeyExpirationReminders(context, enabled) }
                    )
                    // Reminders are on but the system blocks notifications
                    if (settingsState.value.keyExpirationReminders && !settingsState.value.notificationsEnabled) {
                        // The warning is shown only when reminders are on and notificationsEnabled
                        // is false. It is drawn in the error color with a 56dp start indent.
                        Row(
                            modifier = Modifier
                                .fillMaxWidth()
                                .padding(start = 56.dp, top = 4.dp, end = 16.dp)
                        ) {
                            Text(
                                text = stringResource(R.string.settings_reminders_notifications_disabled_hint),
                                color = MaterialTheme.colorScheme.error,
                                style = MaterialTheme.typography.bodySmall
                            )
                        }
                    }
                    Spacer(Modifier.height(16.dp))
                    SettingsSectionHeader(stringResource(R.string.settings_section_key_management))
                    // The default key row exists only when there is at least one secret key. Its
                    // menu lists secretKeys, not all keys, so only those fingerprints can be
                    // chosen as default.
                    if (settingsState.value.secretKeys.isNotEmpty()) {
                        var defaultKeyMenuExpanded by remember { mutableStateOf(false) }
                        Row(
                            modifier = Modifier
                                .fillMaxWidth()
                                .padding(vertical = 8.dp),
                            verticalAlignment = Alignment.CenterVertically
                        ) {
                            Icon(
                                imageVector = Icons.Default.Star,
                                contentDescription = null,
                                modifier = Modifier.size(24.dp),
                                tint = Color(0xFFF59E0B)
                            )
                            Spacer(Modifier.width(12.dp))
                            // weight(1f) lets the label take the leftover width, pushing the
                            // fingerprint button to the row's end.
                            Text(
                                text = stringResource(R.string.settings_key_default_label),
                                modifier = Modifier.weight(1f),
                                style = MaterialTheme.typography.bodyMedium
                            )
                            Box {
                                // Shows the stored default fingerprint, or an empty label when it
                                // is null, even if that fingerprint matches none of the listed
                                // secret keys.
                                TextButton(onClick = { defaultKeyMenuExpanded = true }) {
                                    Text(settingsState.value.defaultKeyFingerprint.orEmpty())
                                }
                                DropdownMenu(
                                    expanded = defaultKeyMenuExpanded,
                                    onDismissRequest = { defaultKeyMenuExpanded = false }
                                ) {
                                    for (key in settingsState.value.secretKeys) {
                                        DropdownMenuItem(
                                            text = { Text(key.fingerprint) },
                                            onClick = {
                                                settings.setDefaultKey(key.fingerprint)
                                                defaultKeyMenuExpanded = false
                                            }
                                        )
                                    }
                                }
                            }
                        }
                    }
                    // Counts are shown as plain integers from settingsState; this row has no tap
                    // handler.
                    SettingsInfoRow(
                        stringResource(R.string.settings_key_total_keys_label),
                        settingsState.value.totalKeys.toString(),
                        Icons.Default.Key,
                        MaterialTheme.colorScheme.onSurfaceVariant
                    )
                    SettingsInfoRow(
                        stringResource(R.string.settings_key_total_pairs_label),
                        settingsState.value.totalPairs.toString(),
                        Icons.Default.Group,
                        MaterialTheme.colorScheme.onSurfaceVariant
                    )
                    // offerPublish and keyringDrag below are plain switches that write straight to
                    // the view model.
                    SettingsToggleRow(
                        stringResource(R.string.settings_offer_publish_title),
                        stringResource(R.string.settings_offer_publish_subtitle),
                        Icons.Default.CloudUpload,
                        Color(0xFF8B5CF6),
                        settingsState.value.offerPublish,
                        { enabled -> settings.setOfferPublish(enabled) }
                    )
                    SettingsToggleRow(
                        stringResource(R.string.settings_keyring_drag_title),
                        stringResource(R.string.settings_keyring_drag_subtitle),
                        Icons.Default.DragHandle,
                        Color(0xFF0EA5E9),
                        settingsState.value.keyringDrag,
                        { enabled -> settings.setKeyringDrag(enabled) }
                    )
                    Spacer(Modifier.height(16.dp))
                    SettingsSectionHeader(stringResource(R.string.settings_section_provider))
                    // This row and the SSH help row only set their caller-owned flags to true;
                    // nothing here sets them back to false.
                    SettingsNavRow(
                        stringResource(R.string.settings_provider_clients_title),
                        stringResource(R.string.settings_provider_clients_subtitle),
                        Icons.Default.Apps,
                        Color(0xFF8B5CF6),
                        { onProviderClients.value = true }
                    )
                    SettingsNavRow(
                        stringResource(R.string.ssh_help_title),
                        stringResource(R.string.ssh_help_row_subtitle),
                        Icons.Default.Terminal,
                        Color(0xFF8B5CF6),
                        { onSshHelp.value = true }
                    )
                    // SSH key management opens through the onSshKeys callback rather than a flag.
                    SettingsNavRow(
                        stringResource(R.string.ssh_keys_title),
                        stringResource(R.string.ssh_keys_row_subtitle),
                        Icons.Default.Key,
                        Color(0xFF8B5CF6),
                        onSshKeys
                    )
                    Spacer(Modifier.height(16.dp))
                    // While offline mode is on, the whole keyservers, key refresh and proxy block,
                    // including its trailing spacer, is left out.
                    if (!OfflineMode.isEnabled()) {
                        SettingsSectionHeader(stringResource(R.string.settings_section_keyservers))
                        SettingsNavRow(
                            stringResource(R.string.settings_keyservers_title),
                            stringResource(R.string.settings_keyservers_subtitle),
                            Icons.Default.Dns,
                            Color(0xFF8B5CF6),
                            { onKeyservers.value = true }
                        )
                        Spacer(Modifier.height(16.dp))
                        SettingsSectionHeader(stringResource(R.string.settings_section_key_refresh))
                        KeyRefreshSettings()
                        Spacer(Modifier.height(16.dp))
                        SettingsSectionHeader(stringResource(R.string.settings_section_proxy))
                        ProxySettings()
                        Spacer(Modifier.height(16.dp))
                    }
                    // The recycle bin row invokes onKeyManagement.
                    SettingsNavRow(
                        stringResource(R.string.settings_recycle_bin_title),
                        stringResource(R.string.settings_recycle_bin_subtitle),
                        Icons.Default.Delete,
                        Color(0xFF8B5CF6),
                        onKeyManagement
                    )
                    Spacer(Modifier.height(16.dp))
                    // This row invokes onAppearance.
                    SettingsNavRow(
                        stringResource(R.string.pair_menu),
                        stringResource(R.string.pair_settings_subtitle),
                        Icons.Default.Devices,
                        Color(0xFF8B5CF6),
                        onAppearance
                    )
                    // The groups and contacts rows pass an empty subtitle, and each calls its own
                    // callback.
                    SettingsNavRow(stringResource(R.string.groups_title), "", Icons.Default.Group, Color(0xFF8B5CF6), onGroups)
                    SettingsNavRow(stringResource(R.string.contacts_screen_title), "", Icons.Default.Contacts, Color(0xFF8B5CF6), onContacts)
                    Spacer(Modifier.height(16.dp))
                }

                // Appearance branch: theme chips, language row and tab visibility switches.
                SettingsSection.APPEARANCE -> {
                    SettingsSectionHeader(stringResource(R.string.settings_section_appearance))
                    Text(
                        text = stringResource(R.string.settings_appearance_theme_label),
                        modifier = Modifier.padding(start = 16.dp, top = 4.dp),
                        style = MaterialTheme.typography.labelLarge
                    )
                    Row(
                        modifier = Modifier.padding(start = 16.dp, top = 8.dp, end = 16.dp),
                        horizontalArrangement = Arrangement.spacedBy(8.dp)
                    ) {
                        for (mode in ThemeMode.entries) {
                            // This is an exhaustive when used as a value, so every ThemeMode entry
                            // must have a label here. Selection compares against
                            // settingsState.value.themeMode.
                            val label = when (mode) {
                                ThemeMode.System -> stringResource(R.string.settings_appearance_theme_system)
                                ThemeMode.Light -> stringResource(R.string.settings_appearance_theme_light)
                                ThemeMode.Dark -> stringResource(R.string.settings_appearance_theme_dark)
                            }
                            FilterChip(
                                selected = settingsState.value.themeMode == mode,
                                onClick = { settings.setThemeMode(mode) },
                                label = { Text(label) }
                            )
                        }
                    }
                    Spacer(Modifier.height(16.dp))
                    // Converts the stored language code to an AppLanguage. If fromCode returns
                    // null, for example for an unknown code, the row shows the EN label. The
                    // stored code itself is not changed here.
                    val language = AppLanguage.fromCode(LanguagePrefs.language.value) ?: AppLanguage.EN
                    SettingsNavRow(
                        stringResource(R.string.settings_language_row_title),
                        language.label,
                        Icons.Default.Language,
                        Color(0xFF3B82F6),
                        { onLanguage.value = true }
                    )
                    Spacer(Modifier.height(8.dp))
                    Text(
                        text = stringResource(R.string.settings_tabs_label),
                        modifier = Modifier.padding(start = 16.dp, top = 4.dp),
                        style = MaterialTheme.typography.labelLarge
                    )
                    Text(
                        text = stringResource(R.string.settings_tabs_help),
                        modifier = Modifier.padding(start = 16.dp, top = 2.dp, end = 16.dp, bottom = 4.dp),
                        color = MaterialTheme.colorScheme.onSurfaceVariant,
                        style = MaterialTheme.typography.bodySmall
                    )
                    // setTabHidden receives the composition's current Context.
                    val localContext = LocalContext.current
                    // Delegated state, so changes made by setTabHidden that hiddenTabsState
                    // exposes will recompose these rows.
                    val hiddenTabs by hiddenTabsState()
                    // Only tabs that may be hidden get a toggle
                    for (tab in allAppTabs().filter { hideableTabIds().contains(it.id) }) {
                        // Each switch is checked when the tab is not hidden, and its subtitle
                        // picks the shown or hidden string to match. Example: a hidden tab
                        // displays unchecked with the hidden text; switching it on passes visible
                        // = true, so setTabHidden receives hidden = false.
                        val hidden = hiddenTabs.contains(tab.id)
                        SettingsToggleRow(
                            stringResource(tab.titleRes),
                            stringResource(if (!hidden) R.string.settings_tabs_shown else R.string.settings_tabs_hidden),
                            tab.icon,
                            Color(0xFF3B82F6),
                            !hidden,
                            { visible -> setTabHidden(localContext, tab.id, !visible) }
                        )
                    }
                    Spacer(Modifier.height(16.dp))
                }

                // Backup branch: a backup row that calls onBackup, and the data section with the
                // delete-all-data control.
                SettingsSection.BACKUP -> {
                    SettingsSectionHeader(stringResource(R.string.settings_section_backup))
                    SettingsNavRow(
                        stringResource(R.string.settings_backup_title),
                        stringResource(R.string.settings_backup_subtitle),
                        Icons.Default.Backup,
                        Color(0xFF8B5CF6),
                        onBackup
                    )
                    Spacer(Modifier.height(16.dp))
                    SettingsSectionHeader(stringResource(R.string.settings_section_data))
                    // The button is left out entirely while disableDestructiveActions is true.
                    // When shown, it only calls requestDeleteAllData and deletes nothing itself.
                    if (!settingsState.value.disableDestructiveActions) {
                        TextButton(
                            onClick = { settings.requestDeleteAllData() },
                            colors = ButtonDefaults.textButtonColors(contentColor = MaterialTheme.colorScheme.error)
                        ) {
                            Text(stringResource(R.string.settings_delete_all_data))
                        }
                    }
                    // ClearDataDialogs is composed whether or not the button is shown. It gets the
                    // whole current state and the view model, so any dialogs it shows are driven
                    // by those values.
                    ClearDataDialogs(settingsState.value, settings)
                    Spacer(Modifier.height(16.dp))
                }

                // Help branch: support rows, the related apps list, the optional updates block and
                // the about information.
                SettingsSection.HELP -> {
                    SettingsSectionHeader(stringResource(R.string.settings_section_support))
                    SettingsNavRow(
                        stringResource(R.string.settings_support_help_title),
                        stringResource(R.string.settings_support_help_subtitle),
                        Icons.AutoMirrored.Filled.Help,
                        Color(0xFF6366F1),
                        { onSupportHelp.value = true }
                    )
                    // The review request receives both the Activity and the Context from the
                    // constructor.
                    SettingsNavRow(
                        stringResource(R.string.settings_support_rate_title),
                        stringResource(R.string.settings_support_rate_subtitle),
                        Icons.Default.Star,
                        Color(0xFFF59E0B),
                        { settings.requestReview(activity, context) }
                    )
                    SettingsNavRow(
                        stringResource(R.string.settings_support_feedback_title),
                        stringResource(R.string.settings_support_feedback_subtitle),
                        Icons.Default.Feedback,
                        Color(0xFF8B5CF6),
                        { settings.openFeedback(context) }
                    )
                    // The trailing open-in-new icon marks rows that hand off to something outside
                    // the app's own screens.
                    SettingsNavRow(
                        stringResource(R.string.settings_support_privacy_title),
                        stringResource(R.string.settings_support_privacy_subtitle),
                        Icons.Default.PrivacyTip,
                        Color(0xFF22C55E),
                        { settings.openPrivacyPolicy(context) },
                        trailingIcon = Icons.AutoMirrored.Filled.OpenInNew
                    )
                    // Security information is shown through the onSupportSecurity flag rather than
                    // a view model call.
                    SettingsNavRow(
                        stringResource(R.string.settings_support_security_title),
                        stringResource(R.string.settings_support_security_subtitle),
                        Icons.Default.Security,
                        Color(0xFF8B5CF6),
                        { onSupportSecurity.value = true }
                    )
                    SettingsNavRow(
                        stringResource(R.string.settings_desktop_title),
                        stringResource(R.string.settings_desktop_subtitle),
                        Icons.Default.Computer,
                        Color(0xFF8B5CF6),
                        { settings.openDesktop(context) },
                        trailingIcon = Icons.AutoMirrored.Filled.OpenInNew
                    )
                    Spacer(Modifier.height(16.dp))
                    SettingsSectionHeader(stringResource(R.string.settings_section_more))
                    // Title, subtitle and link of each related app
                    val moreApps = listOf(
                        Triple(R.string.settings_more_ponyfamily_title, R.string.settings_more_ponyfamily_subtitle, "https://apps.example"),
                        Triple(R.string.settings_more_agepony_title, R.string.settings_more_agepony_subtitle, "https://app-a.example"),
                        Triple(R.string.settings_more_quorumpony_title, R.string.settings_more_quorumpony_subtitle, "https://app-b.example"),
                        Triple(R.string.settings_more_carrierpony_title, R.string.settings_more_carrierpony_subtitle, "https://app-c.example"),
                        Triple(R.string.settings_more_burnpony_title, R.string.settings_more_burnpony_subtitle, "https://app-d.example"),
                        Triple(R.string.settings_more_vaultpony_title, R.string.settings_more_vaultpony_subtitle, "https://app-e.example"),
                        Triple(R.string.settings_more_passpony_title, R.string.settings_more_passpony_subtitle, "https://app-f.example"),
                        Triple(R.string.settings_more_relaypony_title, R.string.settings_more_relaypony_subtitle, "https://app-g.example"),
                        Triple(R.string.settings_more_scrubpony_title, R.string.settings_more_scrubpony_subtitle, "https://app-h.example"),
                        Triple(R.string.settings_more_tappony_title, R.string.settings_more_tappony_subtitle, "https://app-i.example"),
                        Triple(R.string.settings_more_hashpony_title, R.string.settings_more_hashpony_subtitle, "https://app-j.example")
                    )
                    // Each Triple is unpacked into title resource, subtitle resource and link.
                    // Every row shares the same icon and color and opens its link through
                    // settings.openUrl with the constructor context.
                    for ((titleRes, subtitleRes, url) in moreApps) {
                        SettingsNavRow(
                            stringResource(titleRes),
                            stringResource(subtitleRes),
                            Icons.Default.Lock,
                            Color(0xFF22C55E),
                            { settings.openUrl(context, url) },
                            trailingIcon = Icons.AutoMirrored.Filled.OpenInNew
                        )
                    }
                    // The two source rows call separate view model methods rather than openUrl.
                    SettingsNavRow(
                        stringResource(R.string.settings_more_appsource_title),
                        stringResource(R.string.settings_more_appsource_subtitle),
                        Icons.Default.Code,
                        Color(0xFF8B5CF6),
                        { settings.openAppSource(context) },
                        trailingIcon = Icons.AutoMirrored.Filled.OpenInNew
                    )
                    SettingsNavRow(
                        stringResource(R.string.settings_more_source_title),
                        stringResource(R.string.settings_more_source_subtitle),
                        Icons.Default.Code,
                        Color(0xFF8B5CF6),
                        { settings.openSourceCode(context) },
                        trailingIcon = Icons.AutoMirrored.Filled.OpenInNew
                    )
                    // The updates block needs both conditions: UpdateChecker must report it is
                    // available, and offline mode must be off.
                    if (UpdateChecker.isAvailable(context) && !OfflineMode.isEnabled()) {
                        Spacer(Modifier.height(16.dp))
                        SettingsSectionHeader(stringResource(R.string.settings_section_updates))
                        UpdateSettings()
                    }
                    Spacer(Modifier.height(16.dp))
                    SettingsSectionHeader(stringResource(R.string.settings_section_about))
                    // Short form of the build's commit hash, if one is set
                    val commit = if (BuildInfo.isCommitHash("a0acfbbf7c8caf95d9d6071f668876da6453fcd0")) {
                        "a0acfbbf7c8caf95d9d6071f668876da6453fcd0".take(7)
                    } else {
                        ""
                    }
                    // The version text is the version literal alone when commit is empty.
                    // Otherwise the literal and the commit are placed into the format resource.
                    // commit holds up to seven leading characters of the hash literal, and only
                    // when BuildInfo.isCommitHash accepts that literal.
                    val versionLabel = stringResource(R.string.settings_about_version_label)
                    val version = if (commit.isNotEmpty()) {
                        stringResource(R.string.settings_about_version_commit_format, "4.8.4", commit)
                    } else {
                        "4.8.4"
                    }
                    // The version row is the only info row here with a tap handler; each tap calls
                    // onVersionTap.
                    SettingsInfoRow(
                        versionLabel,
                        version,
                        Icons.Default.Info,
                        MaterialTheme.colorScheme.onSurfaceVariant,
                        { settings.onVersionTap() }
                    )
                    // The compatibility, OpenPGP and crypto rows show fixed string resources and
                    // have no tap handler.
                    SettingsInfoRow(
                        stringResource(R.string.settings_about_compat_label),
                        stringResource(R.string.settings_about_compat_value),
                        Icons.Default.Verified,
                        MaterialTheme.colorScheme.onSurfaceVariant
                    )
                    SettingsInfoRow(
                        stringResource(R.string.settings_about_openpgp_label),
                        stringResource(R.string.settings_about_openpgp_value),
                        Icons.Default.Description,
                        MaterialTheme.colorScheme.onSurfaceVariant
                    )
                    SettingsInfoRow(
                        stringResource(R.string.settings_about_crypto_label),
                        stringResource(R.string.settings_about_crypto_value),
                        Icons.Default.Memory,
                        MaterialTheme.colorScheme.onSurfaceVariant
                    )
                    // The licenses row raises its caller-owned flag in the same way as the support
                    // rows.
                    SettingsNavRow(
                        stringResource(R.string.settings_about_licenses_title),
                        stringResource(R.string.settings_about_licenses_subtitle),
                        Icons.Default.Description,
                        MaterialTheme.colorScheme.onSurfaceVariant,
                        { onAboutLicenses.value = true }
                    )
                    // Replaying onboarding calls the constructor callback; this class does not
                    // reset sectionState.
                    SettingsNavRow(
                        stringResource(R.string.settings_about_replay_onboarding_title),
                        stringResource(R.string.settings_about_replay_onboarding_subtitle),
                        Icons.Default.PlayArrow,
                        MaterialTheme.colorScheme.onSurfaceVariant,
                        { onReplayOnboarding() }
                    )
                    // Both calls run on each tap, in order: the handler's reset first, then the
                    // view model's onTipsReset with the constructor context.
                    SettingsNavRow(
                        stringResource(R.string.settings_about_reset_tips_title),
                        stringResource(R.string.settings_about_reset_tips_subtitle),
                        Icons.Default.Refresh,
                        Color(0xFFFBBF24),
                        {
                            resetTipsHandler.reset()
                            settings.onTipsReset(context)
                        }
                    )
                    // The last section ends with 32dp, twice the other sections' trailing space.
                    Spacer(Modifier.height(32.dp))
                }
            }
        }
    }

    /**
     * Lets a caller invoke the object directly with the scaffold padding; it adds nothing to
     * SettingsContent.
     */
    @Composable
    operator fun invoke(padding: PaddingValues) {
        SettingsContent(padding)
    }
}
