/*
 * Holds the settings screen's state in one SettingsUiState flow and keeps it in step with
 * SharedPreferences and the armor store. At construction the state is first filled from
 * preferences; then coroutines in viewModelScope run keyActionContinuation and clearDataCoroutine.
 * Each preference setter writes its key (or the armor store) and copies the new value into the
 * state, so the screen reads only uiState. Delete-all-data is a two-step confirmation:
 * requestDeleteAllData, then confirmClearStep1, with cancelClearData closing either step. The
 * remaining methods launch browser, mail, store or companion-app intents and turn launch failures
 * into the error line.
 */
package app.settings

import android.content.Context
import android.content.SharedPreferences
import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Build
import androidx.browser.customtabs.CustomTabsIntent
import theme.ThemePrefs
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

    /**
     * The only writable copy of the screen state; each change goes through copy() of its current
     * value, so fields a call does not name are kept.
     */
    private val _uiState = MutableStateFlow(SettingsUiState())
    val uiState: StateFlow<SettingsUiState> = _uiState.asStateFlow()

    private val dorlelorStore = KeyServerCheckStore.getInstance(ZaldaViaApp.instance)

    /**
     * loadPreferences runs before any coroutine is launched, so the state already holds the stored
     * values rather than the SettingsUiState defaults when those coroutines start.
     */
    init {
        loadPreferences()
        observeKeyStore()
        viewModelScope.launch {
            clearDataCoroutine(this@SettingsViewModel)
        }
    }

    /**
     * Clears only the dialog fields; the error message and every setting stay as they are.
     */
    fun resetState() {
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

    /**
     * Replaces only the preference-backed fields and keeps the armor, dialog and tap-count fields.
     * A default applies only when its key is absent, so a fresh install gets
     * protectDestructiveActions true and clipboardClearSeconds 60.
     */
    fun loadPreferences() {
        val state = _uiState.value
        // Theme strings match case-sensitively: "dark" gives Dark, while "system", null or any
        // unknown string falls to System. The recipient mode likewise falls back to NONE when no
        // entry's prefValue matches.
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
        // Only enabling is checked; turning the lock off always goes through, even with no
        // biometric available.
        if (enabled) {
            // BIOMETRIC_STRONG | DEVICE_CREDENTIAL on API 30+, BIOMETRIC_STRONG on 28-29, BIOMETRIC_WEAK below.
            val biometric = BiometricManager.from(context).canAuthenticate(
                if (Build.VERSION.SDK_INT >= 30)
                    32783
                else if (Build.VERSION.SDK_INT >= 28)
                    15
                else 255
            )
            // The canAuthenticate result is reduced to three states, and only Available lets the
            // switch turn on.
            val status = when (biometric) {
                0 -> BiometricStatus.Available
                11 -> BiometricStatus.NoneEnrolled
                else -> BiometricStatus.Unavailable
            }
            // On NoneEnrolled or Unavailable nothing is stored and biometricLockEnabled keeps its
            // old value; the user sees only the error line.
            if (status != BiometricStatus.Available) {
                _uiState.value = _uiState.value.copy(
                    errorMessage = context.getString(R.string.settings_biometric_unavailable_error)
                )
                return
            }
        }
        prefs.edit().putBoolean("biometric_lock", enabled).apply()
        _uiState.value = _uiState.value.copy(biometricLockEnabled = enabled)
        // Turning the lock off also clears biometric decrypt in both preferences and state;
        // biometricSignEnabled is left as it is.
        if (!enabled) {
            prefs.edit().putBoolean("biometric_decrypt", false).apply()
            _uiState.value = _uiState.value.copy(biometricDecryptEnabled = false)
        }
    }

    /**
     * The preference and the state change before suspendActionTask starts, so the switch shows the
     * new value whatever that task does.
     */
    fun setKeyExpirationReminders(context: Context, enabled: Boolean) {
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

    /**
     * Every setter below goes through here: change receives the current state, and its result
     * replaces the state whole.
     */
    internal fun updateState(change: (SettingsUiState) -> SettingsUiState) {
        _uiState.value = change(_uiState.value)
    }

    /** The state ClearDataCoroutine writes while it clears the data. */
    internal val mutableUiState: MutableStateFlow<SettingsUiState> get() = _uiState

    /** The armor settings (public-key include, header include, text) ClearDataCoroutine follows. */
    internal fun onArmorSettings(settings: Triple<Boolean, Boolean, String>) = updateState {
        it.copy(armorCommentPubkeyInclude = settings.first, armorCommentInclude = settings.second, armorCommentText = settings.third)
    }

    /** The first delete-all-data confirmation was accepted: the second one shows. */
    fun confirmClearStep1() = updateState { it.copy(showClearConfirm = false, showClearStep2 = true) }

    /** Either delete-all-data confirmation was dismissed. */
    fun cancelClearData() = updateState { it.copy(showClearConfirm = false, showClearStep2 = false) }

    /** A message for the user (shown as the screen's error line). */
    fun showMessage(message: String) = setErrorMessage(message)

    // ==================== Setters the settings screen calls ====================
    // Each stores its zaldavia_prefs key (the one loadPreferences reads) and updates the state.

    private fun putBoolean(key: String, value: Boolean, change: (SettingsUiState) -> SettingsUiState) {
        // apply() commits the preference in the background, while the state updates at once so the
        // switch does not wait for disk. The key must be the one loadPreferences reads, or the
        // value is lost on the next load.
        prefs.edit().putBoolean(key, value).apply()
        updateState(change)
    }

    fun setBiometricDecrypt(enabled: Boolean) = putBoolean("biometric_decrypt", enabled) { it.copy(biometricDecryptEnabled = enabled) }

    fun setBiometricSign(enabled: Boolean) = putBoolean("biometric_sign", enabled) { it.copy(biometricSignEnabled = enabled) }

    fun setProtectDestructiveActions(enabled: Boolean) =
        putBoolean("protect_destructive_actions", enabled) { it.copy(protectDestructiveActions = enabled) }

    fun setDisableDestructiveActions(enabled: Boolean) =
        putBoolean("disable_destructive_actions", enabled) { it.copy(disableDestructiveActions = enabled) }

    fun setClearInputsOnLeave(enabled: Boolean) =
        putBoolean("clear_inputs_after_encrypt", enabled) { it.copy(clearInputsAfterEncrypt = enabled) }

    fun setUseArgon2(enabled: Boolean) = putBoolean("use_argon2", enabled) { it.copy(useArgon2 = enabled) }

    fun setCompressLargeFiles(enabled: Boolean) = putBoolean("compress_large_files", enabled) { it.copy(compressLargeFiles = enabled) }

    fun setAllowExpiredKeys(enabled: Boolean) = putBoolean("allow_expired_keys", enabled) { it.copy(allowExpiredKeys = enabled) }

    /** Turning the pass store on asks [onNeedsSetup] to explain how a store is added. */
    fun setPassStoreEnabled(context: Context, enabled: Boolean, onNeedsSetup: () -> Unit) {
        // onNeedsSetup runs only when the store is turned on, after the preference is saved;
        // turning it off calls nothing else.
        putBoolean("pass_store_enabled", enabled) { it.copy(passStoreEnabled = enabled) }
        if (enabled) onNeedsSetup()
    }

    fun setPassStoreBiometric(enabled: Boolean) = putBoolean("biometric_pass_store", enabled) { it.copy(passStoreBiometric = enabled) }

    fun setClipboardAutoClear(enabled: Boolean) = putBoolean("clipboard_auto_clear", enabled) { it.copy(clipboardAutoClear = enabled) }

    /**
     * The seconds value is stored as given, with no bounds; loadPreferences falls back to 60 only
     * when no value was ever stored.
     */
    fun setClipboardClearSeconds(seconds: Int) {
        prefs.edit().putInt("clipboard_clear_seconds", seconds).apply()
        updateState { it.copy(clipboardClearSeconds = seconds) }
    }

    fun setOfferPublish(enabled: Boolean) =
        putBoolean("offer_publish_after_keygen", enabled) { it.copy(offerPublishAfterKeygen = enabled) }

    fun setKeyringDrag(enabled: Boolean) = putBoolean("keyring_drag_reorder", enabled) { it.copy(keyringDragReorder = enabled) }

    // The armor Comment settings live in the armor store (DataStore); the state follows them.
    fun setArmorCommentEnabled(enabled: Boolean) {
        // The state changes before the DataStore write is launched, so the field shows the new
        // value while that write is still pending.
        updateState { it.copy(armorCommentInclude = enabled) }
        viewModelScope.launch { armorStore.setArmorCommentInclude(enabled) }
    }

    fun setArmorComment(text: String) {
        updateState { it.copy(armorCommentText = text) }
        viewModelScope.launch { armorStore.setArmorText(text) }
    }

    fun setArmorCommentPublicKeys(enabled: Boolean) {
        updateState { it.copy(armorCommentPubkeyInclude = enabled) }
        viewModelScope.launch { armorStore.setArmorPubkeyInclude(enabled) }
    }

    /**
     * Stored as mode.prefValue, the string loadPreferences compares with each entry's prefValue
     * when reading it back.
     */
    fun setDefaultRecipientMode(mode: DefaultRecipientMode) {
        prefs.edit().putString("default_recipient_mode", mode.prefValue).apply()
        updateState { it.copy(defaultRecipientMode = mode) }
    }

    fun setPinnedRecipient(fingerprint: String) {
        prefs.edit().putString("default_recipient_fp", fingerprint).apply()
        updateState { it.copy(defaultRecipientFp = fingerprint) }
    }

    /** Makes [fingerprint] the one default key of the keyring. */
    fun setDefaultKey(fingerprint: String) {
        // Every key is compared, and only changed rows are written. With A as the default,
        // setDefaultKey(B) makes two writes: A becomes false and B becomes true. An unknown
        // fingerprint writes false to whichever key was the default, leaving none.
        viewModelScope.launch {
            val repository = ZaldaViaApp.instance.keyRepository
            for (key in repository.getAllKeys()) {
                val isDefault = key.fingerprint == fingerprint
                if (key.isDefault != isDefault) repository.keyDao.update(key.copy(isDefault = isDefault))
            }
            // refresh runs only after all updates, then keyActionContinuation runs again as in
            // observeKeyStore.
            repository.refresh()
            keyActionContinuation(keyMaterialStore)
        }
    }

    /** Stores the theme and applies it at once (theme.ThemePrefs holds the live theme). */
    fun setThemeMode(mode: AppTheme) {
        // name.lowercase() turns Dark into "dark" and Light into "light", which loadPreferences
        // matches; System becomes "system", which loads as System through the else branch.
        prefs.edit().putString("selected_theme", mode.name.lowercase()).apply()
        // Setting ThemePrefs.themeState applies the theme right away; the stored preference
        // matters only on the next load.
        ThemePrefs.themeState.value = mode
        updateState { it.copy(selectedTheme = mode) }
    }

    /** Asks for the delete-all-data confirmation. */
    fun requestDeleteAllData() = updateState { it.copy(showClearConfirm = true) }

    /**
     * Uri.parse does not validate the URL. Any failure to launch the custom tab, such as no
     * browser being installed, becomes the browser error line instead of a crash.
     */
    fun openUrl(context: Context, url: String) {
        try {
            CustomTabsIntent.Builder().build().launchUrl(context, Uri.parse(url))
        } catch (e: Exception) {
            setErrorMessage(context.getString(R.string.settings_support_browser_error))
        }
    }

    fun openPrivacyPolicy(context: Context) = openUrl(context, "https://app.example/privacy")

    /**
     * The companion desktop app (the package CompanionAppDialog checks) when installed, launched as
     * lc's openCompanionApp launches it; otherwise its page.
     */
    fun openDesktop(context: Context) {
        // runCatching turns any exception from the package manager into null, so that case also
        // falls back to the web page.
        val launch = runCatching { context.packageManager.getLaunchIntentForPackage("com.example.companion") }.getOrNull()
        // FLAG_ACTIVITY_NEW_TASK lets the launch work when context is not an Activity.
        if (launch != null) context.startActivity(launch.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
        else openUrl(context, "https://app.example/desktop")
    }

    fun openAppSource(context: Context) = openUrl(context, "https://github.com/example-dev/android-app")

    fun openSourceCode(context: Context) = openUrl(context, "https://github.com/example-dev/core-kotlin")

    /** The app's page in the store the app came from, to rate it. */
    fun requestReview(activity: Activity, context: Context) {
        // The market: URI needs an app that handles it. When none does, startActivity throws and
        // the web store page opens through openUrl, which turns its own failure into an error
        // line.
        try {
            activity.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + context.packageName)))
        } catch (e: Exception) {
            openUrl(context, "https://play.google.com/store/apps/details?id=" + context.packageName)
        }
    }

    /** A feedback e-mail with the app version and device filled in. */
    fun openFeedback(context: Context) {
        val body = "\n\n---\nApp version: 4.8.4\nDevice: ${Build.MANUFACTURER} ${Build.MODEL}\n" +
            "Android: ${Build.VERSION.RELEASE} (SDK ${Build.VERSION.SDK_INT})"
        // Subject and body pass through Uri.encode so that spaces, newlines and parentheses
        // survive inside the mailto query; ACTION_SENDTO targets apps that handle mailto.
        val uri = Uri.parse(
            "mailto:$FEEDBACK_EMAIL?subject=" + Uri.encode("ZaldaVia Android Feedback (4.8.4)") + "&body=" + Uri.encode(body)
        )
        try {
            context.startActivity(Intent(Intent.ACTION_SENDTO, uri).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
        } catch (e: Exception) {
            // With no app for mailto, the error line shows FEEDBACK_EMAIL so the user can write to
            // it by hand.
            setErrorMessage(context.getString(R.string.settings_support_feedback_no_email_error, FEEDBACK_EMAIL))
        }
    }

    /** A tap on the About version row; the seventh opens the promo code sheet (SecretUnlockScreen). */
    fun onVersionTap() = updateState {
        // The sixth tap leaves showPromoCode false and the seventh sets it true. Later taps keep
        // it true while the count keeps rising, until dismissPromoCode resets both.
        val taps = it.versionTapCount + 1
        it.copy(versionTapCount = taps, showPromoCode = it.showPromoCode || taps >= PROMO_CODE_TAPS)
    }

    /** Closes the promo code sheet; the tap count starts again. */
    fun dismissPromoCode() = updateState { it.copy(versionTapCount = 0, showPromoCode = false) }

    /** Shows the dismissed hints and tooltips again. */
    fun onTipsReset(context: Context) {
        // One editor gathers every removal and applies them once. prefs.all is read for the keys,
        // so every tooltip_shown_ key present at this moment is removed.
        val editor = prefs.edit().remove("keyring_regen_hint_dismissed")
        for (key in prefs.all.keys) if (key.startsWith("tooltip_shown_")) editor.remove(key)
        editor.apply()
    }

    private companion object {
        const val FEEDBACK_EMAIL = "feedback@mail.example"
        const val PROMO_CODE_TAPS = 7
    }
}
