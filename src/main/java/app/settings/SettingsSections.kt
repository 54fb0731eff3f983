package app.settings

import android.content.Context
import android.content.SharedPreferences
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Archive
import androidx.compose.material.icons.filled.FolderOpen
import androidx.compose.material.icons.filled.Lock
import androidx.compose.material.icons.filled.Refresh
import androidx.compose.material.icons.filled.Wifi
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Card
import androidx.compose.material3.FilterChip
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.currentComposer
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.cards.ui.ComposeScreens
import app.keyring.sanitizeArmorComment
import app.lock.AppLockManager
import app.lock.AppLockStore
import app.lock.Done
import app.lock.PinConflict
import app.lock.PinValidator
import app.card.ui.OptionSelectAction
import app.screens.SharingTabs
import app.update.UpToDate
import app.update.UpdateAvailable
import app.update.UpdateCheckFailed
import app.update.UpdateChecker
import app.applock.ScreenLambdas
import app.guard.ClientManager
import app.groups.ui.StateUpdater
import app.openpgp.card.OpenPgpCardHelper
import app.pgp.ui.ProxySettingsCallback
import app.applock.SettingsClickAction
import androidx.compose.foundation.clickable
import com.zaldavia.android.R
import kotlinx.coroutines.launch
import sync.KeyStoreSync

// The section rows the settings screen draws. Each reads and writes the zaldavia_prefs keys that
// the code they govern reads.

private fun appPrefs(context: Context): SharedPreferences =
    context.getSharedPreferences("zaldavia_prefs", Context.MODE_PRIVATE)

@Composable
private fun <T> ChoiceChips(label: String, options: List<Pair<T, String>>, selected: T, onSelect: (T) -> Unit) {
    Text(label, modifier = Modifier.padding(start = 16.dp, top = 4.dp), style = MaterialTheme.typography.labelLarge)
    Row(modifier = Modifier.padding(start = 16.dp, top = 8.dp, end = 16.dp), horizontalArrangement = Arrangement.spacedBy(8.dp)) {
        for ((value, text) in options) {
            FilterChip(selected = selected == value, onClick = { onSelect(value) }, label = { Text(text) })
        }
    }
}

/** A zaldavia_prefs string setting offered as chips. */
@Composable
private fun StringPrefChips(key: String, default: String, label: String, options: List<Pair<String, String>>) {
    val prefs = appPrefs(LocalContext.current)
    var value by remember { mutableStateOf(prefs.getString(key, default) ?: default) }
    ChoiceChips(label, options, value) {
        value = it
        prefs.edit().putString(key, it).apply()
    }
}

/**
 * The app lock's own control: a row that opens the dialog ([showDialog], reported through
 * [onShowDialogChange]). With no PIN set, the dialog asks for a new PIN twice (PinConfirmScreen)
 * and turns the PIN lock on through AppLockManager; with a PIN set, its button removes the lock
 * and turns the biometric lock off through [onEnabledChange], and the first commit's duress
 * options (OptionSelectAction 23, 20, 21 through StateUpdater kind 4) set, remove or explain the
 * duress PIN, the PIN that wipes the app when entered on the lock screen.
 */
@Composable
fun AppLockSettings(
    enabled: Boolean,
    onEnabledChange: (Boolean) -> Unit,
    showDialog: Boolean,
    onShowDialogChange: (Boolean) -> Unit,
) {
    val context = LocalContext.current
    val scope = rememberCoroutineScope()
    var pinSet by remember { mutableStateOf(AppLockManager.hasLockFiles(context)) }
    var duressSet by remember { mutableStateOf(AppLockManager.getLockDirectory(context).load()?.duressHash != null) }
    val pin = remember { mutableStateOf("") }
    val confirm = remember { mutableStateOf("") }
    val errorState = remember { mutableStateOf<Any?>(null) }
    var error by errorState
    // The duress option being shown (a DuressAction), or null for the options themselves.
    val duress = remember { mutableStateOf<Any?>(null) }
    val choose = remember { StateUpdater(errorState, duress, 4) }
    val checkFailed = stringResource(R.string.applock_check_failed)
    val mismatch = stringResource(R.string.card_pin_change_mismatch)
    val sameAsPin = stringResource(R.string.applock_duress_same_as_pin)
    val close = { pin.value = ""; confirm.value = ""; error = null; duress.value = null; onShowDialogChange(false) }
    val savePin: (String, String) -> Unit = { first, second ->
        if (first != second) error = mismatch
        else scope.launch {
            if (AppLockManager.setLockState(context, first, false) is Done) { pinSet = true; close() } else error = checkFailed
        }
    }
    val saveDuress: (String, String) -> Unit = { first, second ->
        if (first != second) error = mismatch
        else scope.launch {
            when (AppLockManager.findBiometricKey(context, first)) {
                is Done -> { duressSet = true; close() }
                PinConflict -> error = sameAsPin
                else -> error = checkFailed
            }
        }
    }
    LaunchedEffect(duress.value) {
        if (duress.value == DuressAction.DURESS_REMOVE) {
            AppLockManager.updateSettings(context) { it.copy(duressHash = null) }
            duressSet = false
            duress.value = null
        }
    }
    SettingsNavRow(
        stringResource(R.string.settings_app_lock_title),
        stringResource(R.string.settings_app_lock_subtitle),
        Icons.Default.Lock,
        Color(0xFF8B5CF6),
        { onShowDialogChange(true) }
    )
    if (showDialog) {
        AlertDialog(
            onDismissRequest = close,
            title = { Text(stringResource(R.string.settings_app_lock_title)) },
            text = {
                when {
                    !pinSet -> PinConfirmScreen(
                        stringResource(R.string.settings_app_lock_subtitle), stringResource(R.string.applock_pin_field_label),
                        false, false, savePin, error as String?, pin, confirm,
                    )
                    duress.value == DuressAction.DURESS_SET -> PinConfirmScreen(
                        stringResource(R.string.settings_duress_info_body), stringResource(R.string.applock_pin_field_label),
                        false, false, saveDuress, error as String?, pin, confirm,
                    )
                    duress.value == DuressAction.DURESS_INFO -> Text(stringResource(R.string.settings_duress_info_body))
                    else -> Column {
                        Text(stringResource(R.string.settings_app_lock_subtitle))
                        TextButton({ OptionSelectAction(23, choose).invoke() }) { Text(stringResource(R.string.settings_duress_set)) }
                        if (duressSet) TextButton({ OptionSelectAction(20, choose).invoke() }) { Text(stringResource(R.string.settings_duress_remove)) }
                        TextButton({ OptionSelectAction(21, choose).invoke() }) { Text(stringResource(R.string.settings_duress_info)) }
                    }
                }
            },
            confirmButton = {
                TextButton(onClick = {
                    when {
                        !pinSet -> savePin(pin.value, confirm.value)
                        duress.value == DuressAction.DURESS_SET -> saveDuress(pin.value, confirm.value)
                        duress.value == DuressAction.DURESS_INFO -> duress.value = null
                        else -> {
                            AppLockManager.deleteAppLockData(context)
                            pinSet = false
                            duressSet = false
                            if (enabled) onEnabledChange(false)
                            close()
                        }
                    }
                }) {
                    Text(stringResource(when {
                        !pinSet -> R.string.settings_app_lock_turn_on
                        duress.value == DuressAction.DURESS_SET -> R.string.settings_duress_set
                        duress.value == DuressAction.DURESS_INFO -> android.R.string.ok
                        else -> R.string.settings_app_lock_turn_off
                    }))
                }
            },
            dismissButton = {
                TextButton(onClick = close) { Text(stringResource(android.R.string.cancel)) }
            },
        )
    }
}

/** How long unlocked passphrases and card PINs stay cached (negative: until the app closes). */
@Composable
fun AutoLockSettings() {
    var seconds by remember { mutableStateOf(ComposeScreens.sessionCacheDuration) }
    ChoiceChips(
        stringResource(R.string.settings_auto_lock_label),
        listOf(
            60 to stringResource(R.string.settings_auto_lock_1m),
            300 to stringResource(R.string.settings_auto_lock_5m),
            900 to stringResource(R.string.settings_auto_lock_15m),
            3600 to stringResource(R.string.settings_auto_lock_1h),
            -1 to stringResource(R.string.settings_auto_lock_never),
        ),
        seconds,
    ) {
        seconds = it
        ComposeScreens.saveSessionCacheDuration(it)
    }
    CardPinCacheSettings()
}

/**
 * Whether the card PIN is kept for that time (card_pin_cache_enabled, which the card operations
 * read). The first commit's StateUpdater (kind 6) stores it and drops a held PIN when turned off.
 */
@Composable
private fun CardPinCacheSettings() {
    val enabled = remember { mutableStateOf<Any?>(OpenPgpCardHelper.prefs?.getBoolean("card_pin_cache_enabled", false) ?: false) }
    val remaining = remember { mutableStateOf<Any?>(OpenPgpCardHelper.getPinCacheRemaining()) }
    SettingsToggleRow(
        stringResource(R.string.settings_card_pin_cache_title),
        stringResource(R.string.settings_card_pin_cache_subtitle),
        Icons.Default.Lock,
        Color(0xFF8B5CF6),
        enabled.value as Boolean,
        { StateUpdater(enabled, remaining, 6).invoke(it) }
    )
}

/** What the app does for screen privacy (its secret screens set FLAG_SECURE). */
@Composable
fun ScreenSecuritySettings() {
    Text(
        stringResource(R.string.settings_screen_security_note),
        modifier = Modifier.padding(start = 16.dp, top = 8.dp, end = 16.dp),
        color = MaterialTheme.colorScheme.onSurfaceVariant,
        style = MaterialTheme.typography.bodySmall,
    )
}

/** After how many wrong app PINs the app's data is wiped (the app-lock config's wipe limit), read again when [pinSet] changes. */
@Composable
fun WipeSettings(pinSet: Boolean) {
    val store = AppLockStore(LocalContext.current.applicationContext.filesDir)
    val config = remember(pinSet) { mutableStateOf(store.load()) }
    val current = config.value
    if (current == null) {
        Text(
            stringResource(R.string.settings_wipe_label) + " " + stringResource(R.string.settings_wipe_needs_pin),
            modifier = Modifier.padding(start = 16.dp, top = 8.dp, end = 16.dp),
            color = MaterialTheme.colorScheme.onSurfaceVariant,
            style = MaterialTheme.typography.bodySmall,
        )
        return
    }
    ChoiceChips(
        stringResource(R.string.settings_wipe_label),
        PinValidator.wipeAfterOptions.map { it to if (it == 0) stringResource(R.string.settings_wipe_off) else "$it" },
        current.wipeAfter,
    ) {
        val updated = current.copy(wipeAfter = it)
        store.save(updated)
        config.value = updated
    }
}

/** How Encrypt's "send by e-mail" attaches the message (email_send_format). */
@Composable
fun EmailSettings() {
    StringPrefChips(
        "email_send_format", "inline", stringResource(R.string.settings_email_format_label),
        listOf(
            "inline" to stringResource(R.string.settings_email_format_inline),
            "attachment" to stringResource(R.string.settings_email_format_attachment),
        ),
    )
}

/** How Encrypt's "share" hands the message on (default_share_format). */
@Composable
fun SharingSettings() {
    StringPrefChips(
        "default_share_format", "text", stringResource(R.string.settings_share_format_label),
        listOf(
            "text" to stringResource(R.string.settings_share_format_text),
            "file" to stringResource(R.string.settings_share_format_file),
        ),
    )
}

/** Whether shared and saved output is wrapped in a zip (wrap_output_in_zip). */
@Composable
fun ShareTargetSettings() {
    val prefs = appPrefs(LocalContext.current)
    var zip by remember { mutableStateOf(prefs.getBoolean("wrap_output_in_zip", false)) }
    SettingsToggleRow(
        stringResource(R.string.enc_result_wrap_zip_label),
        stringResource(R.string.enc_result_wrap_zip_note),
        Icons.Default.Archive,
        Color(0xFF10B981),
        zip,
        {
            zip = it
            prefs.edit().putBoolean("wrap_output_in_zip", it).apply()
        }
    )
}

/** The background key refresh (KeyStoreSync schedules it from these settings). */
@Composable
fun KeyRefreshSettings() {
    val context = LocalContext.current
    val prefs = appPrefs(context)
    var enabled by remember { mutableStateOf(prefs.getBoolean("key_refresh_enabled", false)) }
    var wifiOnly by remember { mutableStateOf(prefs.getBoolean("key_refresh_wifi_only", true)) }
    var days by remember { mutableStateOf(prefs.getInt("key_refresh_interval_days", 3)) }
    SettingsToggleRow(
        stringResource(R.string.settings_key_refresh_title),
        stringResource(R.string.settings_key_refresh_subtitle),
        Icons.Default.Refresh,
        Color(0xFF8B5CF6),
        enabled,
        {
            enabled = it
            prefs.edit().putBoolean("key_refresh_enabled", it).apply()
            KeyStoreSync.sync(context, true)
        }
    )
    if (enabled) {
        SettingsToggleRow(
            stringResource(R.string.settings_key_refresh_wifi_title),
            stringResource(R.string.settings_key_refresh_wifi_subtitle),
            Icons.Default.Wifi,
            Color(0xFF8B5CF6),
            wifiOnly,
            {
                wifiOnly = it
                prefs.edit().putBoolean("key_refresh_wifi_only", it).apply()
                KeyStoreSync.sync(context, true)
            }
        )
        ChoiceChips("", listOf(1, 3, 7).map { it to stringResource(R.string.settings_key_refresh_days, it) }, days) {
            days = it
            prefs.edit().putInt("key_refresh_interval_days", it).apply()
            KeyStoreSync.sync(context, true)
        }
    }
}

/**
 * The SOCKS proxy keyserver traffic goes through (read by readConnectionConfig). The custom
 * proxy's fields save through the first commit's ProxySettingsCallback (host with port, user with
 * password, then a fresh client).
 */
@Composable
fun ProxySettings() {
    val context = LocalContext.current
    val prefs = appPrefs(context)
    var mode by remember { mutableStateOf(prefs.getString("proxy_mode", "off") ?: "off") }
    ChoiceChips(
        "",
        listOf(
            "off" to stringResource(R.string.settings_proxy_mode_off),
            "orbot" to stringResource(R.string.settings_proxy_mode_orbot),
            "custom" to stringResource(R.string.settings_proxy_mode_custom),
        ),
        mode,
    ) {
        mode = it
        prefs.edit().putString("proxy_mode", it).apply()
        ClientManager.reset()
    }
    if (mode == "custom") {
        Column(modifier = Modifier.padding(start = 16.dp, top = 8.dp, end = 16.dp)) {
            val host = remember { mutableStateOf<Any?>(prefs.getString("proxy_custom_host", null).orEmpty()) }
            val port = remember { mutableStateOf<Any?>(prefs.getInt("proxy_custom_port", 9050).toString()) }
            val user = remember { mutableStateOf<Any?>(prefs.getString("proxy_socks_user", null).orEmpty()) }
            val pass = remember { mutableStateOf<Any?>(prefs.getString("proxy_socks_pass", null).orEmpty()) }
            OutlinedTextField(host.value as String, ProxySettingsCallback(1, context, host, port),
                modifier = Modifier.fillMaxWidth(), label = { ScreenLambdas.proxyHostLabel.invoke(currentComposer, 0) }, singleLine = true)
            OutlinedTextField(port.value as String, ProxySettingsCallback(2, context, port, host),
                modifier = Modifier.fillMaxWidth(), label = { ScreenLambdas.proxyPortLabel.invoke(currentComposer, 0) }, singleLine = true)
            OutlinedTextField(user.value as String, ProxySettingsCallback(3, context, user, pass),
                modifier = Modifier.fillMaxWidth(), label = { ScreenLambdas.socksUserLabel.invoke(currentComposer, 0) }, singleLine = true)
            OutlinedTextField(pass.value as String, ProxySettingsCallback(4, context, pass, user),
                modifier = Modifier.fillMaxWidth(), label = { ScreenLambdas.socksPassLabel.invoke(currentComposer, 0) }, singleLine = true)
        }
    }
}

/** A manual update check against the release feed, with its answer. */
@Composable
fun UpdateSettings() {
    val context = LocalContext.current
    val scope = rememberCoroutineScope()
    var result by remember { mutableStateOf<String?>(null) }
    var found by remember { mutableStateOf(false) }
    TextButton(onClick = {
        scope.launch {
            val answer = UpdateChecker.check(context, true)
            found = answer is UpdateAvailable
            result = when (answer) {
                is UpdateAvailable -> context.getString(R.string.settings_updates_found, answer.version)
                is UpToDate -> context.getString(R.string.settings_updates_uptodate)
                is UpdateCheckFailed -> context.getString(R.string.settings_updates_failed)
            }
        }
    }) {
        Text(stringResource(R.string.settings_updates_check))
    }
    result?.let {
        // A found update's line opens the latest-release page (SettingsClickAction's page kind).
        val open = if (found) Modifier.clickable { SettingsClickAction(context, 2).invoke() } else Modifier
        Text(it, modifier = open.padding(start = 16.dp), style = MaterialTheme.typography.bodySmall)
    }
}

/** Shown when the pass store is turned on: how a store is added. */
@Composable
fun PassStoreSetupDialog(onDismiss: () -> Unit) {
    AlertDialog(
        onDismissRequest = onDismiss,
        title = { Text(stringResource(R.string.pass_store_title)) },
        text = { Text(stringResource(R.string.settings_pass_store_setup_body)) },
        confirmButton = { TextButton(onClick = onDismiss) { Text(stringResource(android.R.string.ok)) } },
    )
}

/** A note on what the pass store does with the stores it reads. */
@Composable
fun PassStoreStatusCard(modifier: Modifier, showIcon: Boolean) {
    Card(modifier = modifier.fillMaxWidth()) {
        Row(modifier = Modifier.padding(12.dp), horizontalArrangement = Arrangement.spacedBy(8.dp)) {
            if (showIcon) Icon(Icons.Default.FolderOpen, contentDescription = null)
            Text(stringResource(R.string.settings_pass_store_status_note), style = MaterialTheme.typography.bodySmall)
        }
    }
}

/** The armor Comment header the settings give (as it is written), or null when none is written. */
fun armorCommentPreview(comment: String, enabled: Boolean): String? = sanitizeArmorComment(comment, enabled)

/** The main-bar tabs the user hid (pref hidden_tabs, kept live by the app). */
@Suppress("UNCHECKED_CAST")
fun hiddenTabsState(): State<Set<String>> = DefaultStateHolder.state as State<Set<String>>

/** Hides or shows the tab [id] in the main bar. */
@Suppress("UNCHECKED_CAST")
fun setTabHidden(context: Context, id: String, hidden: Boolean) {
    val state = DefaultStateHolder.state as MutableState<Set<String>>
    val tabs = if (hidden) state.value + id else state.value - id
    appPrefs(context).edit().putString("hidden_tabs", SharingTabs.joinEnabledTabs(tabs)).apply()
    state.value = tabs
}
