/*
 * Packs many no-argument UI actions into one callable. Three untyped slots hold an action's
 * inputs, and an integer mode picks the branch of invoke that casts them and runs. The secondary
 * constructors fix the slot order and mode for two cases, so their callers never pick the mode.
 * Each branch casts its slots unchecked, so a mode built with the wrong kinds of arguments fails
 * with ClassCastException only when invoked, not when constructed. Some branches launch work on a
 * given CoroutineScope and return at once; the rest change state synchronously.
 */
package app.pairing3

import android.app.Activity
import android.content.Context
import android.net.Uri
import android.widget.Toast
import androidx.biometric.BiometricManager
import androidx.browser.customtabs.CustomTabsIntent
import androidx.compose.runtime.MutableState
import app.applock.ModeOption
import app.applock.SettingsViewModel
import app.applock.doBiometricCheckInner
import app.keydetail.KeyDetailAction
import app.keydetail.KeyDetailOutcome
import app.keys.ProxyChannelManager
import app.keys.scan.PreferenceStore
import app.lock.BiometricState
import app.pairflow.doPairingImpl
import app.applock.SecurityToggles
import app.status.StatusChecker
import com.zaldavia.android.R
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/** No-argument callback whose action is chosen by [mode]. */
class ActionRunner(
    val subject: Any?,
    val primary: Any?,
    val secondary: Any?,
    val mode: Int,
) : () -> Unit {
    /**
     * Puts the third state into subject and runs mode 1, which sets first and third to null and
     * second to false.
     */
    constructor(first: MutableState<*>, second: MutableState<*>, third: MutableState<*>) : this(third, first, second, 1)

    /**
     * Mode 6 keeps the option as subject, the state as primary and the context as secondary,
     * matching that branch's casts.
     */
    constructor(option: ModeOption, context: Context, state: MutableState<String>) : this(option, state, context, 6)

    @Suppress("UNCHECKED_CAST")
    override fun invoke() {
        // Any mode outside 0..8 reaches the last branch. It removes every preference key starting
        // with tooltip_shown_ and then reports success through clearCompleted.
        when (mode) {
            // Calls the stored function with the current list and string read from the two states,
            // always passing false as the third argument.
            0 -> (subject as (List<*>, String, Boolean) -> Unit)((primary as MutableState<List<*>>).value, (secondary as MutableState<String>).value, false)
            1 -> { (primary as MutableState<Any?>).value = null; (secondary as MutableState<Any?>).value = false; (subject as MutableState<Any?>).value = null }
            // ToggleEncrypted is sent only when the toggles exist and destructiveToggle is set; a
            // null toggles object falls through to ToggleReadOnly.
            2 -> { val tog = subject as SecurityToggles?; val act = primary as (KeyDetailAction) -> Unit; val fn = secondary as (KeyDetailOutcome) -> Unit; if (tog?.destructiveToggle != null) act(KeyDetailAction.ToggleEncrypted(fn)) else act(KeyDetailAction.ToggleReadOnly(fn)) }
            3 -> {
                val ctx = subject as Context; val sc = primary as CoroutineScope; val cancelled = secondary as a2.g1_2
                // Only strong biometrics count. No enrolment maps to NoneEnrolled and every other
                // result to Unavailable, and both show the same toast below.
                val status = when (BiometricManager.from(ctx).canAuthenticate(BiometricManager.Authenticators.BIOMETRIC_STRONG)) {
                    BiometricManager.BIOMETRIC_SUCCESS -> BiometricState.Available
                    BiometricManager.BIOMETRIC_ERROR_NONE_ENROLLED -> BiometricState.NoneEnrolled
                    else -> BiometricState.Unavailable
                }
                if (status == BiometricState.Available) sc.launch { doBiometricCheckInner(ctx, cancelled) } else { Toast.makeText(ctx, ctx.getString(R.string.lock_error_biometric_unavailable), Toast.LENGTH_LONG).show() }
            }
            4 -> { val sc = subject as CoroutineScope; val checker = primary as StatusChecker; val holder = secondary as a2.g1_2; sc.launch { checker.checkOnce(holder) } }
            // The flag is set before launching, so a repeat tap while it is true starts nothing;
            // the same state is handed to doPairingImpl.
            5 -> { val sc = subject as CoroutineScope; val ran = primary as MutableState<Boolean>; val ctx = secondary as Context; if (!ran.value) { ran.value = true; sc.launch { doPairingImpl(ctx, ran) } } }
            // Stores the choice in the UI state, persists it under proxy_mode in private
            // preferences, then resets the shared ProxyChannelManager instance.
            6 -> { val ctx = secondary as Context; val option = subject as ModeOption; (primary as MutableState<String>).value = option.uri; ctx.applicationContext.getSharedPreferences("zaldavia_prefs", Context.MODE_PRIVATE).edit().putString("proxy_mode", option.uri).apply(); ProxyChannelManager.instance.reset() }
            // Shows the rating error when there is no activity, or when launching the custom tab
            // throws.
            7 -> { val act = subject as Activity?; val vm = primary as SettingsViewModel; val ctx = secondary as Context; if (act != null) { try { CustomTabsIntent.Builder().build().launchUrl(act, Uri.parse("https://f-droid.org/packages/com.zaldavia.android/")) } catch (e: Exception) { vm.setErrorMessage(ctx.getString(R.string.settings_support_rate_error)) } } else { vm.setErrorMessage(ctx.getString(R.string.settings_support_rate_error)) } }
            // Any exception from opening the given url in a custom tab becomes the browser error
            // message.
            8 -> { val ctx = subject as Context; val url = primary as String; val vm = secondary as SettingsViewModel; try { CustomTabsIntent.Builder().build().launchUrl(ctx, Uri.parse(url)) } catch (e: Exception) { vm.setErrorMessage(ctx.getString(R.string.settings_support_browser_error)) } }
            else -> { val prefs = subject as PreferenceStore; val vm = primary as SettingsViewModel; val ctx = secondary as Context; prefs.preferences.edit().apply { prefs.preferences.all.keys.filter { it.startsWith("tooltip_shown_") }.forEach { remove(it) } }.apply(); vm.uiState.value = vm.uiState.value.copy(clearCompleted = ctx.getString(R.string.settings_about_reset_tips_success)) }
        }
    }
}
