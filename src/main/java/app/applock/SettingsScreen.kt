/*
 * Draws the settings screen as one scrollable column whose contents depend on which section is
 * selected. With no section selected it lists the categories, and each category row sets
 * selectedSection to switch the column to that section's detail view. Switches and chips read
 * their values from the shared settingsState and report changes to the view model. Some security
 * switches first route the change through the injected requireAuthentication callback. Entries
 * that lead to other dialogs or screens only set a shared Boolean flag to true or call an injected
 * lambda, so opening those views, and clearing the flags again, is left to the code that owns that
 * state.
 */
package app.applock

import android.app.Activity
import android.app.NotificationManager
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
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.DropdownMenu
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
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.unit.dp
import app.language.AppLanguage
import app.language.LanguageSettings
import app.offline.isOfflineEnabled
import app.offline.setOfflineEnabled
import app.theme.ThemeMode
import app.tips.TipsManager
import app.update.UpdateChecker
import com.zaldavia.android.R
import com.zaldavia.android.data.PGPKeyEntity

/**
 * Holds everything the settings UI needs. The MutableState parameters are shared with the caller:
 * selectedSection drives navigation between sections, settingsState supplies the values every
 * control displays, and the Boolean flags are set to true to ask the caller to show another view.
 * requireAuthentication receives the context, the requested new value and the action that applies
 * it. activity is nullable and is passed unchanged to the view model's rate action.
 */
class SettingsScreen(
    private val context: Context,
    private val requireAuthentication: (Context, Boolean, () -> Unit) -> Unit,
    private val viewModel: SettingsViewModel,
    private val onOpenPassStore: () -> Unit,
    private val recycleBinAction: () -> Unit,
    private val pairSettingsAction: () -> Unit,
    private val activity: Activity?,
    private val replayOnboardingAction: () -> Unit,
    private val tipsManager: TipsManager,
    private val selectedSection: MutableState<SettingsSection?>,
    private val biometricEnabledState: MutableState<Boolean>,
    private val settingsState: MutableState<SettingsState>,
    private val onProviderClients: MutableState<Boolean>,
    private val helpAction: MutableState<Boolean>,
    private val keyserversAction: MutableState<Boolean>,
    private val languageAction: MutableState<Boolean>,
    private val backupAction: MutableState<Boolean>,
    private val supportHelpAction: MutableState<Boolean>,
    private val securityAction: MutableState<Boolean>,
    private val licensesAction: MutableState<Boolean>,
) {
    /**
     * Recomposes from the current values of the shared states. Every control is controlled: a
     * switch or chip changes on screen only once settingsState.value changes, because the clicks
     * call view model setters and never write settingsState here.
     */
    @Composable
    fun RenderSettings(padding: PaddingValues) {
        // Base spacing in dp, used for section gaps and for the horizontal inset of the column and
        // of several rows.
        val space: Float = 16f

        // Modifier order matters: the caller's padding is applied before verticalScroll, so the
        // scrolling viewport stays inside it, and the horizontal padding comes after, so it only
        // insets the scrolled content.
        Column(
            modifier = Modifier
                .fillMaxSize()
                .padding(padding)
                .verticalScroll(rememberScrollState())
                .padding(horizontal = space.dp)
        ) {
            // A null section means the category overview. Each enum case below renders one detail
            // page, and there is no back control here, so returning to null is up to the caller.
            when (selectedSection.value) {
                // No section chosen yet: show the category overview
                null -> {
                    // The overview rows only assign selectedSection, and that assignment makes
                    // this when pick a different branch on the next recomposition.
                    SettingsRowWithIcon(
                        title = stringResource(R.string.settings_category_security_title),
                        subtitle = stringResource(R.string.settings_category_security_subtitle),
                        icon = getShieldIcon(),
                        accentColor = Color(0xFF8B5CF6),
                        onClick = { selectedSection.value = SettingsSection.SECURITY }
                    )
                    SettingsRowWithIcon(
                        title = stringResource(R.string.settings_category_encryption_title),
                        subtitle = stringResource(R.string.settings_category_encryption_subtitle),
                        icon = getLockIcon(),
                        accentColor = Color(0xFF10B981),
                        onClick = { selectedSection.value = SettingsSection.ENCRYPTION }
                    )
                    // This row is labelled with the keys category strings, but it selects
                    // SettingsSection.REMINDERS, whose branch holds reminders, key management,
                    // provider, keyserver and recycle bin entries.
                    SettingsRowWithIcon(
                        title = stringResource(R.string.settings_category_keys_title),
                        subtitle = stringResource(R.string.settings_category_keys_subtitle),
                        icon = getKeysIcon(),
                        accentColor = Color(0xFFF59E0B),
                        onClick = { selectedSection.value = SettingsSection.REMINDERS }
                    )
                    SettingsRowWithIcon(
                        title = stringResource(R.string.settings_category_appearance_title),
                        subtitle = stringResource(R.string.settings_category_appearance_subtitle),
                        icon = getAppearanceIcon(),
                        accentColor = Color(0xFF3B82F6),
                        onClick = { selectedSection.value = SettingsSection.APPEARANCE }
                    )
                    SettingsRowWithIcon(
                        title = stringResource(R.string.settings_category_backup_title),
                        subtitle = stringResource(R.string.settings_category_backup_subtitle),
                        icon = getBackupIcon(),
                        accentColor = Color(0xFF8B5CF6),
                        onClick = { selectedSection.value = SettingsSection.BACKUP }
                    )
                    SettingsRowWithIcon(
                        title = stringResource(R.string.settings_category_help_title),
                        subtitle = stringResource(R.string.settings_category_help_subtitle),
                        icon = getHelpOutlineIcon(),
                        accentColor = Color(0xFF6366F1),
                        onClick = { selectedSection.value = SettingsSection.HELP }
                    )
                    // The footer is part of the overview branch only, so it does not appear inside
                    // any detail section.
                    Spacer(modifier = Modifier.height(space.dp))
                    Text(
                        text = stringResource(R.string.settings_about_footer),
                        modifier = Modifier.fillMaxWidth().padding(bottom = 24.dp),
                        color = MaterialTheme.colorScheme.onSurface.copy(alpha = 0.5f),
                        style = MaterialTheme.typography.bodySmall
                    )
                }
                // Covers the offline switch, the biometric and destructive-action protections,
                // clear inputs, argon2, expired keys, the password store and clipboard auto-clear.
                SettingsSection.SECURITY -> {
                    SettingsSectionHeader(text = stringResource(R.string.settings_section_security))
                    // Unlike the other switches, this one reads isOfflineEnabled() and writes
                    // setOfflineEnabled(context, ...) directly, without going through
                    // settingsState or the view model. Other branches of this screen also check
                    // isOfflineEnabled() to hide network-related entries.
                    SettingsSwitchRow(
                        title = stringResource(R.string.settings_offline_toggle_title),
                        subtitle = stringResource(R.string.settings_offline_toggle_subtitle),
                        icon = deductDiff(),
                        accentColor = Color(0xFF8B5CF6),
                        checked = isOfflineEnabled(),
                        onCheckedChange = { enabled -> setOfflineEnabled(context, enabled) }
                    )
                    // While biometricEnabledState is true, which is the same flag that opens
                    // BiometricLockDialog below, this switch row is left out. The dialog and the
                    // switch are therefore never on screen at the same time.
                    if (!biometricEnabledState.value) {
                        SettingsSwitchRow(
                            title = stringResource(R.string.settings_biometric_lock_title),
                            subtitle = stringResource(R.string.settings_biometric_lock_subtitle),
                            icon = getFingerprintIcon(),
                            accentColor = Color(0xFF8B5CF6),
                            checked = settingsState.value.biometricLock,
                            onCheckedChange = { enabled ->
                                requireAuthentication(context, enabled) { viewModel.setBiometricLock(context, enabled) }
                            }
                        )
                    }
                    // Stays in the composition for the whole section. Its visibility is driven by
                    // biometricEnabledState, and it writes the flag back through
                    // onShowDialogChange. Its onEnabledChange calls setBiometricLock directly,
                    // without requireAuthentication.
                    BiometricLockDialog(
                        enabled = settingsState.value.biometricLock,
                        onEnabledChange = { enabled -> viewModel.setBiometricLock(context, enabled) },
                        showDialog = biometricEnabledState.value,
                        onShowDialogChange = { biometricEnabledState.value = it }
                    )
                    // The biometric decrypt switch only exists while the biometric lock is on. Its
                    // stored value is not touched when the lock is turned off; the switch is
                    // merely hidden.
                    if (settingsState.value.biometricLock) {
                        SettingsSwitchRow(
                            title = stringResource(R.string.settings_biometric_decrypt_title),
                            subtitle = stringResource(R.string.settings_biometric_decrypt_subtitle),
                            icon = getShieldIcon(),
                            accentColor = Color(0xFF8B5CF6),
                            checked = settingsState.value.decrypt,
                            onCheckedChange = { enabled -> viewModel.setBiometricDecrypt(enabled) }
                        )
                    }
                    // Like the lock switch, sign, protect-destructive and disable-destructive
                    // changes apply only through the lambda given to requireAuthentication,
                    // whichever direction the toggle goes.
                    SettingsSwitchRow(
                        title = stringResource(R.string.settings_biometric_sign_title),
                        subtitle = stringResource(R.string.settings_biometric_sign_subtitle),
                        icon = getFingerprintIcon(),
                        accentColor = Color(0xFF8B5CF6),
                        checked = settingsState.value.sign,
                        onCheckedChange = { enabled ->
                            requireAuthentication(context, enabled) { viewModel.setBiometricSign(enabled) }
                        }
                    )
                    SettingsSwitchRow(
                        title = stringResource(R.string.settings_protect_destructive_title),
                        subtitle = stringResource(R.string.settings_protect_destructive_subtitle),
                        icon = getShieldIcon(),
                        accentColor = Color(0xFF8B5CF6),
                        checked = settingsState.value.protectDestructive,
                        onCheckedChange = { enabled ->
                            requireAuthentication(context, enabled) { viewModel.setProtectDestructive(enabled) }
                        }
                    )
                    // disableDestructive is also read in the BACKUP branch, where a true value
                    // hides the delete-all-data button.
                    SettingsSwitchRow(
                        title = stringResource(R.string.settings_disable_destructive_title),
                        subtitle = stringResource(R.string.settings_disable_destructive_subtitle),
                        icon = getShieldIcon(),
                        accentColor = Color(0xFF8B5CF6),
                        checked = settingsState.value.disableDestructive,
                        onCheckedChange = { enabled ->
                            requireAuthentication(context, enabled) { viewModel.setDisableDestructive(enabled) }
                        }
                    )
                    PreviewRefreshSettings()
                    PreviewUpdatesSetting()
                    PreviewSwitchRow()
                    // Clear inputs, argon2 and allow-expired switches call their setters
                    // immediately, with no requireAuthentication step.
                    SettingsSwitchRow(
                        title = stringResource(R.string.settings_clear_inputs_title),
                        subtitle = stringResource(R.string.settings_clear_inputs_subtitle),
                        icon = getClearIcon(),
                        accentColor = Color(0xFFF59E0B),
                        checked = settingsState.value.clearInputs,
                        onCheckedChange = { enabled -> viewModel.setClearInputs(enabled) }
                    )
                    SettingsSwitchRow(
                        title = stringResource(R.string.settings_argon2_title),
                        subtitle = stringResource(R.string.settings_argon2_subtitle),
                        icon = getLockIcon(),
                        accentColor = Color(0xFF8B5CF6),
                        checked = settingsState.value.argon2,
                        onCheckedChange = { enabled -> viewModel.setArgon2(enabled) }
                    )
                    SettingsSwitchRow(
                        title = stringResource(R.string.settings_allow_expired_title),
                        subtitle = stringResource(R.string.settings_allow_expired_subtitle),
                        icon = getLockIcon(),
                        accentColor = Color(0xFF8B5CF6),
                        checked = settingsState.value.allowExpired,
                        onCheckedChange = { enabled -> viewModel.setAllowExpired(enabled) }
                    )
                    Spacer(modifier = Modifier.height(space.dp))
                    SettingsSectionHeader(text = stringResource(R.string.settings_section_pass_store))
                    // The password store toggle gates the two rows below it: with passStore false,
                    // neither the biometric option nor the open entry is composed.
                    SettingsSwitchRow(
                        title = stringResource(R.string.settings_pass_store_enable_title),
                        subtitle = stringResource(R.string.settings_pass_store_enable_subtitle),
                        icon = getLockIcon(),
                        accentColor = Color(0xFF8B5CF6),
                        checked = settingsState.value.passStore,
                        onCheckedChange = { enabled -> viewModel.setPassStoreEnabled(enabled) }
                    )
                    if (settingsState.value.passStore) {
                        SettingsSwitchRow(
                            title = stringResource(R.string.settings_pass_store_biometric_title),
                            subtitle = stringResource(R.string.settings_pass_store_biometric_subtitle),
                            icon = getFingerprintIcon(),
                            accentColor = Color(0xFF8B5CF6),
                            checked = settingsState.value.passStoreBiometric,
                            onCheckedChange = { enabled -> viewModel.setPassStoreBiometric(enabled) }
                        )
                        // onOpenPassStore is passed through as the click handler itself, so a
                        // click invokes the injected lambda with no arguments.
                        SettingsRowWithIcon(
                            title = stringResource(R.string.settings_pass_store_open_title),
                            subtitle = stringResource(R.string.settings_pass_store_open_subtitle),
                            icon = getPassStoreOpenIcon(),
                            accentColor = Color(0xFF8B5CF6),
                            onClick = onOpenPassStore
                        )
                    }
                    Spacer(modifier = Modifier.height(space.dp))
                    SettingsSectionHeader(text = stringResource(R.string.settings_section_clipboard))
                    SettingsSwitchRow(
                        title = stringResource(R.string.settings_clipboard_autoclear_title),
                        subtitle = stringResource(R.string.settings_clipboard_autoclear_subtitle),
                        icon = getIosShareIcon(),
                        accentColor = Color(0xFFF59E0B),
                        checked = settingsState.value.clipboardAutoclear,
                        onCheckedChange = { enabled -> viewModel.setClipboardAutoclear(enabled) }
                    )
                    // The interval picker is composed only while auto-clear is on. padding3 is the
                    // small gap above the label and the chip row.
                    if (settingsState.value.clipboardAutoclear) {
                        val padding3: Float = 4f
                        Spacer(modifier = Modifier.height(padding3.dp))
                        Text(
                            text = stringResource(R.string.settings_clipboard_clear_after_label),
                            modifier = Modifier.padding(start = 40.dp),
                            style = MaterialTheme.typography.labelLarge
                        )
                        Row(
                            modifier = Modifier.padding(start = 40.dp, top = padding3.dp),
                            horizontalArrangement = Arrangement.spacedBy(8.dp)
                        ) {
                            // Auto-clear delay in seconds paired with its label
                            val intervals = listOf(
                                30 to stringResource(R.string.settings_clipboard_interval_30s),
                                60 to stringResource(R.string.settings_clipboard_interval_1m),
                                120 to stringResource(R.string.settings_clipboard_interval_2m),
                                300 to stringResource(R.string.settings_clipboard_interval_5m)
                            )
                            // Exactly one chip is selected when clipboardInterval() matches a
                            // listed value. For example, 120 selects the 2-minute chip. A value
                            // outside 30, 60, 120 and 300, such as 45, leaves every chip
                            // unselected until one is clicked and setClipboardClearInterval stores
                            // a listed value.
                            intervals.forEach { (nature, label) ->
                                val optionSelected = settingsState.value.clipboardInterval() == nature
                                FilterChip(
                                    selected = optionSelected,
                                    onClick = { viewModel.setClipboardClearInterval(nature) },
                                    label = { Text(text = label) }
                                )
                            }
                        }
                    }
                    Spacer(modifier = Modifier.height(space.dp))
                }
                // Groups the email, sharing and PGP output options, plus the default recipient
                // choice with its pinned-key picker.
                SettingsSection.ENCRYPTION -> {
                    SettingsSectionHeader(text = stringResource(R.string.settings_section_email))
                    PreviewSettingsButton()
                    Spacer(modifier = Modifier.height(space.dp))
                    SettingsSectionHeader(text = stringResource(R.string.settings_section_sharing))
                    PreviewLabeledCount()
                    Spacer(modifier = Modifier.height(space.dp))
                    SettingsSectionHeader(text = stringResource(R.string.settings_section_pgp_output))
                    // The comment text field and its preview are composed only while this switch
                    // is on.
                    SettingsSwitchRow(
                        title = stringResource(R.string.settings_armor_comment_toggle_title),
                        subtitle = stringResource(R.string.settings_armor_comment_toggle_subtitle),
                        icon = getCommentIcon(),
                        accentColor = Color(0xFF10B981),
                        checked = settingsState.value.armorComment,
                        onCheckedChange = { enabled -> viewModel.setArmorCommentEnabled(enabled) }
                    )
                    if (settingsState.value.armorComment) {
                        Spacer(modifier = Modifier.height(8.dp))
                        val previewText = settingsState.value.armorCommentText
                        // The field shows settingsState.value.armorCommentText, and each edit is
                        // sent to setArmorCommentText. Typed characters therefore appear only once
                        // the view model updates settingsState. Otherwise the field keeps showing
                        // the old text.
                        OutlinedTextField(
                            value = previewText,
                            onValueChange = { text -> viewModel.setArmorCommentText(text) },
                            modifier = Modifier.fillMaxWidth().padding(start = 40.dp),
                            singleLine = true,
                            label = { Text(stringResource(R.string.settings_armor_comment_label)) },
                            placeholder = {
                                Text(stringResource(R.string.settings_armor_comment_hint))
                            }
                        )
                        Spacer(modifier = Modifier.height(6.dp))
                        // formatPreview receives the current text and the flag, which is always
                        // true inside this branch. A null result is shown with the "none" string
                        // instead of the formatted preview line.
                        val preview = AppLockHelpers.formatPreview(settingsState.value.armorCommentText, settingsState.value.armorComment)
                        if (preview != null) {
                            Text(
                                text = stringResource(R.string.settings_armor_comment_preview_format, preview),
                                modifier = Modifier.padding(start = 40.dp),
                                color = MaterialTheme.colorScheme.onSurface,
                                fontFamily = FontFamily.Monospace,
                                style = MaterialTheme.typography.bodySmall
                            )
                        } else {
                            Text(
                                text = stringResource(R.string.settings_armor_comment_preview_none),
                                modifier = Modifier.padding(start = 40.dp),
                                color = MaterialTheme.colorScheme.onSurface,
                                style = MaterialTheme.typography.bodySmall
                            )
                        }
                    }
                    // armorPubkey is read through a function call on the state, unlike the plain
                    // property fields used by the other switches.
                    SettingsSwitchRow(
                        title = stringResource(R.string.settings_armor_comment_pubkey_title),
                        subtitle = stringResource(R.string.settings_armor_comment_pubkey_subtitle),
                        icon = getPublicKeyIcon(),
                        accentColor = Color(0xFF10B981),
                        checked = settingsState.value.armorPubkey(),
                        onCheckedChange = { enabled -> viewModel.setArmorPubkey(enabled) }
                    )
                    Spacer(modifier = Modifier.height(space.dp))
                    SettingsSectionHeader(text = stringResource(R.string.settings_section_default_recipient))
                    Text(
                        text = stringResource(R.string.settings_default_recipient_label),
                        modifier = Modifier.padding(start = space.dp, top = 4.dp),
                        style = MaterialTheme.typography.labelLarge
                    )
                    Row(
                        modifier = Modifier.padding(start = space.dp, top = 8.dp, end = space.dp),
                        horizontalArrangement = Arrangement.spacedBy(8.dp)
                    ) {
                        // One chip per LookupKeyContinuation entry. The when is an exhaustive
                        // expression over the enum, so adding a new constant stops compilation
                        // until it gets a label here.
                        LookupKeyContinuation.entries.forEach { picked ->
                            val optionText = when (picked) {
                                LookupKeyContinuation.NONE -> stringResource(R.string.settings_default_recipient_none)
                                LookupKeyContinuation.PINNED -> stringResource(R.string.settings_default_recipient_pinned)
                                LookupKeyContinuation.LAST -> stringResource(R.string.settings_default_recipient_last)
                            }
                            // Selection compares the stored defaultRecipient with each entry.
                            // Clicking a chip calls setDefaultRecipient, and the highlight moves
                            // once settingsState reflects the new value.
                            val optionSelected: Boolean = settingsState.value.defaultRecipient == picked
                            FilterChip(
                                selected = optionSelected,
                                onClick = { viewModel.setDefaultRecipient(picked) },
                                label = { Text(text = optionText) }
                            )
                        }
                    }
                    // The pinned-key picker exists only while the PINNED option is stored.
                    if (settingsState.value.defaultRecipient == LookupKeyContinuation.PINNED) {
                        // This remembered menu state belongs to the if branch, so it is discarded
                        // when PINNED is deselected. The menu therefore starts closed whenever the
                        // picker reappears.
                        var expanded by remember { mutableStateOf(false) }
                        // Finds the first stored key whose fingerprint equals fingerprint(). If no
                        // key matches, pinnedEntity is null and KeyButtonLabel is given null.
                        val pinnedEntity: PGPKeyEntity? = settingsState.value.keys.firstOrNull { it.fingerprint == settingsState.value.fingerprint() }
                        Box(
                            modifier = Modifier.padding(start = space.dp, top = 8.dp, end = space.dp)
                        ) {
                            OutlinedButton(
                                onClick = { expanded = true }
                            ) {
                                KeyButtonLabel(entity = pinnedEntity)
                            }
                            DropdownMenu(
                                expanded = expanded,
                                onDismissRequest = { expanded = false }
                            ) {
                                // The item list and the selection logic live in
                                // PinnedRecipientMenuItems. Passing onDismiss lets a chosen item
                                // close the menu by resetting expanded.
                                PinnedRecipientMenuItems(
                                    settingsState = settingsState,
                                    viewModel = viewModel,
                                    onDismiss = { expanded = false }
                                )
                            }
                        }
                    }
                    Spacer(modifier = Modifier.height(space.dp))
                }
                // Holds reminders, key management counts, provider entries, network-dependent
                // keyserver groups, the recycle bin and pairing.
                SettingsSection.REMINDERS -> {
                    SettingsSectionHeader(text = stringResource(R.string.settings_section_reminders))
                    // This setter also receives context, unlike most of the view model setters
                    // here.
                    SettingsSwitchRow(
                        title = stringResource(R.string.settings_reminders_key_expiration_title),
                        subtitle = stringResource(R.string.settings_reminders_key_expiration_subtitle),
                        icon = getSystemUpdateIcon(),
                        accentColor = Color(0xFF8B5CF6),
                        checked = settingsState.value.keyExpirationReminders,
                        onCheckedChange = { enabled -> viewModel.setKeyExpirationReminders(context, enabled) }
                    )
                    // The red hint is shown only when reminders are on and notifications are
                    // disabled for the app. It is hidden when reminders are off.
                    if (settingsState.value.keyExpirationReminders && context.getSystemService(NotificationManager::class.java)?.areNotificationsEnabled() == false) {
                        // The hint condition compares with == false, so a null
                        // NotificationManager, which gives a null result, also keeps the hint
                        // hidden.
                        Row(
                            modifier = Modifier.fillMaxWidth().padding(start = 56.dp, top = 4.dp, end = space.dp)
                        ) {
                            Text(
                                text = stringResource(R.string.settings_reminders_notifications_disabled_hint),
                                color = MaterialTheme.colorScheme.error,
                                style = MaterialTheme.typography.bodySmall
                            )
                        }
                    }
                    Spacer(modifier = Modifier.height(space.dp))
                    SettingsSectionHeader(text = stringResource(R.string.settings_section_key_management))
                    // The default-key row and its dropdown are composed only when at least one
                    // secret key is present. With an empty list, the row disappears entirely.
                    if (settingsState.value.secretKeys.isNotEmpty()) {
                        // Local menu state, reset whenever this branch leaves and re-enters the
                        // composition.
                        var expanded by remember { mutableStateOf(false) }
                        Row(
                            modifier = Modifier.fillMaxWidth().padding(vertical = 8.dp),
                            verticalAlignment = Alignment.CenterVertically
                        ) {
                            Icon(
                                imageVector = getUploadFileIcon(),
                                contentDescription = null,
                                modifier = Modifier.size(24.dp),
                                tint = Color(0xFFF59E0B)
                            )
                            Spacer(modifier = Modifier.width(12.dp))
                            Text(
                                text = stringResource(R.string.settings_key_default_label),
                                modifier = Modifier.weight(1f),
                                style = MaterialTheme.typography.bodyMedium
                            )
                            Box {
                                TextButton(
                                    onClick = { expanded = true }
                                ) {
                                    DefaultKeyButtonLabel(settingsState = settingsState)
                                }
                                DropdownMenu(
                                    expanded = expanded,
                                    onDismissRequest = { expanded = false }
                                ) {
                                    // DefaultKeyMenuItems gets the shared state and view model to
                                    // list and apply choices. onDismiss closes the menu after a
                                    // pick.
                                    DefaultKeyMenuItems(
                                        settingsState = settingsState,
                                        viewModel = viewModel,
                                        onDismiss = { expanded = false }
                                    )
                                }
                            }
                        }
                    }
                    // The key and pair counts are read-only rows showing totalKeys and totalPairs
                    // as plain numbers.
                    SettingsRow(
                        label = stringResource(R.string.settings_key_total_keys_label),
                        value = settingsState.value.totalKeys.toString(),
                        icon2 = getKeysIcon(),
                        iconTint = MaterialTheme.colorScheme.onSurface
                    )
                    SettingsRow(
                        label = stringResource(R.string.settings_key_total_pairs_label),
                        value = settingsState.value.totalPairs.toString(),
                        icon2 = getPairsIcon(),
                        iconTint = MaterialTheme.colorScheme.onSurface
                    )
                    SettingsSwitchRow(
                        title = stringResource(R.string.settings_offer_publish_title),
                        subtitle = stringResource(R.string.settings_offer_publish_subtitle),
                        icon = getPublishIcon(),
                        accentColor = Color(0xFF8B5CF6),
                        checked = settingsState.value.offerPublish,
                        onCheckedChange = { enabled -> viewModel.setOfferPublish(enabled) }
                    )
                    Spacer(modifier = Modifier.height(space.dp))
                    SettingsSectionHeader(text = stringResource(R.string.settings_section_provider))
                    // The provider, help, keyserver, backup, language, support, security and
                    // licenses rows only set their flag to true. The matching dialog or screen
                    // depends on the caller observing that flag.
                    SettingsRowWithIcon(
                        title = stringResource(R.string.settings_provider_clients_title),
                        subtitle = stringResource(R.string.settings_provider_clients_subtitle),
                        icon = getAppsIcon(),
                        accentColor = Color(0xFF8B5CF6),
                        onClick = { onProviderClients.value = true }
                    )
                    SettingsRowWithIcon(
                        title = stringResource(R.string.ssh_help_title),
                        subtitle = stringResource(R.string.ssh_help_row_subtitle),
                        icon = getSearchIcon(),
                        accentColor = Color(0xFF8B5CF6),
                        onClick = { helpAction.value = true }
                    )
                    Spacer(modifier = Modifier.height(space.dp))
                    // When offline mode is on, the keyserver, key refresh and proxy groups,
                    // together with their spacers, are left out. The recycle bin and pairing rows
                    // below still appear.
                    if (!isOfflineEnabled()) {
                        SettingsSectionHeader(text = stringResource(R.string.settings_section_keyservers))
                        SettingsRowWithIcon(
                            title = stringResource(R.string.settings_keyservers_title),
                            subtitle = stringResource(R.string.settings_keyservers_subtitle),
                            icon = getKeyIcon(),
                            accentColor = Color(0xFF8B5CF6),
                            onClick = { keyserversAction.value = true }
                        )
                        Spacer(modifier = Modifier.height(space.dp))
                        SettingsSectionHeader(text = stringResource(R.string.settings_section_key_refresh))
                        KeyRefreshSettings()
                        Spacer(modifier = Modifier.height(space.dp))
                        SettingsSectionHeader(text = stringResource(R.string.settings_section_proxy))
                        PreviewCardPinCacheSettings()
                        Spacer(modifier = Modifier.height(space.dp))
                    }
                    // The recycle bin and pairing rows pass the injected lambdas straight through
                    // as click handlers.
                    SettingsRowWithIcon(
                        title = stringResource(R.string.settings_recycle_bin_title),
                        subtitle = stringResource(R.string.settings_recycle_bin_subtitle),
                        icon = getPhoneAndroidIcon(),
                        accentColor = Color(0xFF8B5CF6),
                        onClick = recycleBinAction
                    )
                    Spacer(modifier = Modifier.height(space.dp))
                    SettingsRowWithIcon(
                        title = stringResource(R.string.pair_menu),
                        subtitle = stringResource(R.string.pair_settings_subtitle),
                        icon = getDevicesIcon(),
                        accentColor = Color(0xFF8B5CF6),
                        onClick = pairSettingsAction
                    )
                    Spacer(modifier = Modifier.height(space.dp))
                }
                // Theme selection chips plus the language entry.
                SettingsSection.APPEARANCE -> {
                    SettingsSectionHeader(text = stringResource(R.string.settings_section_appearance))
                    Text(
                        text = stringResource(R.string.settings_appearance_theme_label),
                        modifier = Modifier.padding(start = space.dp, top = 4.dp),
                        style = MaterialTheme.typography.labelLarge
                    )
                    Row(
                        modifier = Modifier.padding(start = space.dp, top = 8.dp, end = space.dp),
                        horizontalArrangement = Arrangement.spacedBy(8.dp)
                    ) {
                        // Every ThemeMode entry gets a chip, and the exhaustive when requires a
                        // label for each constant.
                        ThemeMode.entries.forEach { nature ->
                            val themeText = when (nature) {
                                ThemeMode.SYSTEM -> stringResource(R.string.settings_appearance_theme_system)
                                ThemeMode.LIGHT -> stringResource(R.string.settings_appearance_theme_light)
                                ThemeMode.DARK -> stringResource(R.string.settings_appearance_theme_dark)
                            }
                            // The selected chip is the one equal to theme(). Clicking calls
                            // setTheme, so the highlight follows the stored value rather than the
                            // last click.
                            val optionSelected: Boolean = settingsState.value.theme() == nature
                            FilterChip(
                                selected = optionSelected,
                                onClick = { viewModel.setTheme(nature) },
                                label = { Text(text = themeText) }
                            )
                        }
                    }
                    Spacer(modifier = Modifier.height(space.dp))
                    // fromCode may give null for a code it does not recognise. The subtitle then
                    // falls back to the English entry's label instead of showing nothing.
                    val language = AppLanguage.fromCode(LanguageSettings.currentCode.value)
                    SettingsRowWithIcon(
                        title = stringResource(R.string.settings_language_row_title),
                        subtitle = (language ?: AppLanguage.EN).label,
                        icon = getLanguageIcon(),
                        accentColor = Color(0xFF3B82F6),
                        onClick = { languageAction.value = true }
                    )
                    Spacer(modifier = Modifier.height(space.dp))
                }
                // Backup entry and the delete-all-data action.
                SettingsSection.BACKUP -> {
                    SettingsSectionHeader(text = stringResource(R.string.settings_section_backup))
                    SettingsRowWithIcon(
                        title = stringResource(R.string.settings_backup_title),
                        subtitle = stringResource(R.string.settings_backup_subtitle),
                        icon = getBackupIcon(),
                        accentColor = Color(0xFF8B5CF6),
                        onClick = { backupAction.value = true }
                    )
                    Spacer(modifier = Modifier.height(space.dp))
                    SettingsSectionHeader(text = stringResource(R.string.settings_section_data))
                    // With disableDestructive on, the delete button is not composed at all. When
                    // it is shown, a click only calls requestDeleteAllData, and what happens next
                    // is up to the view model.
                    if (!settingsState.value.disableDestructive) {
                        TextButton(
                            onClick = { viewModel.requestDeleteAllData() },
                            colors = ButtonDefaults.textButtonColors(contentColor = MaterialTheme.colorScheme.error)
                        ) {
                            Text(stringResource(R.string.settings_delete_all_data))
                        }
                    }
                    Spacer(modifier = Modifier.height(space.dp))
                }
                // Support links, the list of related apps, optional update checks, and the about
                // rows with their tools.
                SettingsSection.HELP -> {
                    SettingsSectionHeader(text = stringResource(R.string.settings_section_support))
                    SettingsRowWithIcon(
                        title = stringResource(R.string.settings_support_help_title),
                        subtitle = stringResource(R.string.settings_support_help_subtitle),
                        icon = getHelpOutlineIcon(),
                        accentColor = Color(0xFF6366F1),
                        onClick = { supportHelpAction.value = true }
                    )
                    // activity may be null here; it is handed to rateApp unchanged together with
                    // the context.
                    SettingsRowWithIcon(
                        title = stringResource(R.string.settings_support_rate_title),
                        subtitle = stringResource(R.string.settings_support_rate_subtitle),
                        icon = getUploadFileIcon(),
                        accentColor = Color(0xFFF59E0B),
                        onClick = { viewModel.rateApp(activity, context) }
                    )
                    SettingsRowWithIcon(
                        title = stringResource(R.string.settings_support_feedback_title),
                        subtitle = stringResource(R.string.settings_support_feedback_subtitle),
                        icon = getPersonIcon(),
                        accentColor = Color(0xFF8B5CF6),
                        onClick = { viewModel.sendFeedback(context) }
                    )
                    // Rows that hand off to something outside this screen carry the open-in-new
                    // trailing icon.
                    SettingsRowWithIcon(
                        title = stringResource(R.string.settings_support_privacy_title),
                        subtitle = stringResource(R.string.settings_support_privacy_subtitle),
                        icon = getPrivacyTipIcon(),
                        accentColor = Color(0xFF22C55E),
                        onClick = { viewModel.openPrivacyPolicy(context) },
                        trailingIcon = openInNewIcon()
                    )
                    SettingsRowWithIcon(
                        title = stringResource(R.string.settings_support_security_title),
                        subtitle = stringResource(R.string.settings_support_security_subtitle),
                        icon = getShieldIcon(),
                        accentColor = Color(0xFF8B5CF6),
                        onClick = { securityAction.value = true }
                    )
                    SettingsRowWithIcon(
                        title = stringResource(R.string.settings_desktop_title),
                        subtitle = stringResource(R.string.settings_desktop_subtitle),
                        icon = getDesktopIcon(),
                        accentColor = Color(0xFF8B5CF6),
                        onClick = { viewModel.openDesktopInfo(context) },
                        trailingIcon = openInNewIcon()
                    )
                    Spacer(modifier = Modifier.height(space.dp))
                    SettingsSectionHeader(text = stringResource(R.string.settings_section_more))
                    // Each Triple is a title resource, a subtitle resource and the address that
                    // row opens.
                    val moreApps = listOf(
                        Triple(R.string.settings_more_ponyfamily_title, R.string.settings_more_ponyfamily_subtitle, "https://app1.example"),
                        Triple(R.string.settings_more_agepony_title, R.string.settings_more_agepony_subtitle, "https://app2.example"),
                        Triple(R.string.settings_more_quorumpony_title, R.string.settings_more_quorumpony_subtitle, "https://app3.example"),
                        Triple(R.string.settings_more_carrierpony_title, R.string.settings_more_carrierpony_subtitle, "https://app4.example"),
                        Triple(R.string.settings_more_burnpony_title, R.string.settings_more_burnpony_subtitle, "https://app5.example"),
                        Triple(R.string.settings_more_vaultpony_title, R.string.settings_more_vaultpony_subtitle, "https://app6.example"),
                        Triple(R.string.settings_more_passpony_title, R.string.settings_more_passpony_subtitle, "https://app7.example"),
                        Triple(R.string.settings_more_relaypony_title, R.string.settings_more_relaypony_subtitle, "https://app8.example"),
                        Triple(R.string.settings_more_scrubpony_title, R.string.settings_more_scrubpony_subtitle, "https://app9.example")
                    )
                    // Every entry becomes an identical row, differing only in text and address,
                    // and a click passes the address to viewModel.openUrl.
                    moreApps.forEach { (titleRes, subtitleRes, url) ->
                        SettingsRowWithIcon(
                            title = stringResource(titleRes),
                            subtitle = stringResource(subtitleRes),
                            icon = getLockIcon(),
                            accentColor = Color(0xFF22C55E),
                            onClick = { viewModel.openUrl(context, url) },
                            trailingIcon = openInNewIcon()
                        )
                    }
                    SettingsRowWithIcon(
                        title = stringResource(R.string.settings_more_appsource_title),
                        subtitle = stringResource(R.string.settings_more_appsource_subtitle),
                        icon = getVerifiedIcon(),
                        accentColor = Color(0xFF8B5CF6),
                        onClick = { viewModel.openAppSource(context) },
                        trailingIcon = openInNewIcon()
                    )
                    SettingsRowWithIcon(
                        title = stringResource(R.string.settings_more_source_title),
                        subtitle = stringResource(R.string.settings_more_source_subtitle),
                        icon = getVerifiedIcon(),
                        accentColor = Color(0xFF8B5CF6),
                        onClick = { viewModel.openSourceCode(context) },
                        trailingIcon = openInNewIcon()
                    )
                    // The updates group needs both conditions: the checker must report update
                    // checks as available, and offline mode must be off.
                    val showUpdates = UpdateChecker.isUpdateCheckAvailable(context) && !isOfflineEnabled()
                    if (showUpdates) {
                        Spacer(modifier = Modifier.height(space.dp))
                        SettingsSectionHeader(text = stringResource(R.string.settings_section_updates))
                        UpdateCheckSettings()
                    }
                    Spacer(modifier = Modifier.height(space.dp))
                    SettingsSectionHeader(text = stringResource(R.string.settings_section_about))
                    // The version value is a string literal in this code and is not read from the
                    // package at runtime.
                    SettingsRow(
                        label = stringResource(R.string.settings_about_version_label),
                        value = "4.7.1",
                        icon2 = getVersionIcon(),
                        iconTint = MaterialTheme.colorScheme.onSurface
                    )
                    SettingsRow(
                        label = stringResource(R.string.settings_about_compat_label),
                        value = stringResource(R.string.settings_about_compat_value),
                        icon2 = getCompatIcon(),
                        iconTint = MaterialTheme.colorScheme.onSurface
                    )
                    SettingsRow(
                        label = stringResource(R.string.settings_about_openpgp_label),
                        value = stringResource(R.string.settings_about_openpgp_value),
                        icon2 = getEditIcon(),
                        iconTint = MaterialTheme.colorScheme.onSurface
                    )
                    SettingsRow(
                        label = stringResource(R.string.settings_about_crypto_label),
                        value = stringResource(R.string.settings_about_crypto_value),
                        icon2 = getCryptoIcon(),
                        iconTint = MaterialTheme.colorScheme.onSurface
                    )
                    // The licenses row sets licensesAction for the caller. The replay and
                    // reset-tips rows below act directly, through the injected lambda and the view
                    // model.
                    SettingsRowWithIcon(
                        title = stringResource(R.string.settings_about_licenses_title),
                        subtitle = stringResource(R.string.settings_about_licenses_subtitle),
                        icon = getEditIcon(),
                        accentColor = MaterialTheme.colorScheme.onSurface,
                        onClick = { licensesAction.value = true }
                    )
                    SettingsRowWithIcon(
                        title = stringResource(R.string.settings_about_replay_onboarding_title),
                        subtitle = stringResource(R.string.settings_about_replay_onboarding_subtitle),
                        icon = getReplayIcon(),
                        accentColor = MaterialTheme.colorScheme.onSurface,
                        onClick = { replayOnboardingAction() }
                    )
                    // resetTips receives the tipsManager held by this screen along with the
                    // context.
                    SettingsRowWithIcon(
                        title = stringResource(R.string.settings_about_reset_tips_title),
                        subtitle = stringResource(R.string.settings_about_reset_tips_subtitle),
                        icon = getWarningIcon(),
                        accentColor = Color(0xFFFBBF24),
                        onClick = { viewModel.resetTips(tipsManager, context) }
                    )
                    // A larger bottom gap ends the HELP section instead of the usual spacing
                    // value.
                    Spacer(modifier = Modifier.height(32.dp))
                }
            }
        }
    }

    /**
     * Lets callers use an instance as if it were a composable function. The call goes straight to
     * RenderSettings with the same padding.
     */
    @Composable
    operator fun invoke(padding: PaddingValues) {
        RenderSettings(padding)
    }
}
