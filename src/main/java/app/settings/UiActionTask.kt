/*
 * Packs many small UI callbacks into one no-argument function object, so a single class can serve
 * as a click or dismiss handler. `opcode` picks the branch, and firstArg, secondArg and context
 * are cast to the types that branch needs. Branches update Compose MutableState values, write
 * SharedPreferences, open links, drive navigation, or launch further coroutine bodies such as
 * BackgroundTask, KeyActionTask and PrefsTask in a view-model or application scope. The secondary
 * constructors only reorder parameters, and two of them fix the opcode, so the constructor a call
 * site uses must match the argument layout its opcode expects.
 */
package app.settings

import app.adapter.t0_2
import android.app.Activity
import android.content.Context
import android.net.Uri
import androidx.compose.runtime.MutableState
import androidx.lifecycle.viewModelScope
import app.backup.BackupKind
import app.backup.BackupState
import app.backup.BackupUiState
import app.edit.EditDraft
import app.lock.Idle
import app.screens.TabItem
import app.navigation.TabNavOptions
import app.navigation.TopLevelRoutes
import app.guard.ClientManager
import app.applock.ui.PrefsHolder
import app.prefs.PrefsTask
import app.sshkeys.KeyData
import app.tasks.BackgroundTask
import com.zaldavia.android.MainActivity
import com.zaldavia.android.ZaldaViaApp
import com.zaldavia.android.R
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import v5.b0_2
import v5.w_2
import java.util.concurrent.atomic.AtomicBoolean

// Several UI callbacks in one class; `opcode` selects the action.
class UiActionTask(
    val firstArg: Any?,
    val secondArg: Any?,
    val context: Any?,
    val opcode: Int,
) : () -> Unit {

    @Suppress("UNCHECKED_CAST")
    override fun invoke() {
        when (opcode) {
            0 -> { // Start the background job once
                val scope = firstArg as CoroutineScope
                val started = secondArg as MutableState<Boolean>
                val ctx = context as Context
                // The flag is set before launching, so a repeat invoke while it is still true does
                // nothing. BackgroundTask receives the same state along with its own selector 7.
                if (!started.value) {
                    started.value = true
                    scope.launch(block = BackgroundTask(ctx, started, 7))
                }
            }

            // ─── Save the chosen proxy mode ───────────────
            1 -> {
                val option = firstArg as ProxyModeOption
                val ctx = context as Context
                val pending = secondArg as MutableState<String>
                // The pending state updates first so the UI shows the choice at once. The mode is
                // then stored under proxy_mode in the private zaldavia_prefs file, and
                // ClientManager.reset runs after the write.
                pending.value = option.mode
                val newValue = option.mode
                ctx.applicationContext.getSharedPreferences(
                    "zaldavia_prefs",
                    Context.MODE_PRIVATE,
                ).edit().putString("proxy_mode", newValue).apply()
                ClientManager.reset()
            }
            2 -> { // Rate via F-Droid
                val launcher = firstArg as Activity?
                val vm = secondArg as SettingsViewModel
                val ctx = context as Context

                // Without an Activity the link is not attempted and an error message is shown
                // instead. With one, any exception from opening the link is swallowed and nothing
                // is reported.
                if (launcher != null) {
                    try {
                        t0_2(3).c().G(
                            launcher,
                            Uri.parse("https://f-droid.org/packages/com.zaldavia.android/"),
                        )
                    } catch (_: Exception) {
                    }
                } else {
                    vm.setErrorMessage(
                        ctx.getString(R.string.settings_support_rate_error)
                    )
                }
            }

            3 -> { // ─── Open a support URL in the browser ──────────────
                val ctx = context as Context
                val url = firstArg as String
                val vm = secondArg as SettingsViewModel
                // Unlike opcode 2, a failure here is surfaced through the view model's error
                // message.
                try {
                    t0_2(3).c().G(ctx, Uri.parse(url))
                } catch (e: Exception) {
                    vm.setErrorMessage(
                        ctx.getString(R.string.settings_support_browser_error)
                    )
                }
            }

            4 -> { // ─── Clear all "tooltip shown" flags ────────────────
                val holder = firstArg as PrefsHolder
                val cb = secondArg as SettingsViewModel
                val ctx = context as Context
                val prefs = holder.preferences
                val editor = prefs.edit()
                // Only keys with the tooltip_shown_ prefix are removed, the same prefix the last
                // branch writes. All removals go through one editor that is applied once.
                for (key in prefs.all.keys) {
                    if (key.startsWith("tooltip_shown_")) {
                        editor.remove(key)
                    }
                }
                editor.apply()
                val message = ctx.getString(R.string.settings_about_reset_tips_success)
                // The success text travels through the errorMessage field of the settings UI
                // state, the same field used for errors.
                cb.uiState.value = cb.uiState.value.copy(errorMessage = message)
            }

            5 -> { // Close the dialog and run the key action if allowed
                val viewModel = firstArg as KeyListViewModel
                val key = context as KeyData
                val selection = secondArg as MutableState<Any?>
                // The selection is cleared even when canModify returns false, so the dialog closes
                // either way. KeyActionTask gets the key id and selector 0.
                selection.value = null
                val id = key.id
                if (viewModel.canModify()) {
                    viewModel.viewModelScope.launch(block = KeyActionTask(viewModel, id, 0))
                }
            }
            6 -> { // Report the value, or the fallback when there is none
                val callback = firstArg as (String?) -> Unit
                // Example: a null value with fallback "x" reports "x". If both are null, the
                // callback receives null.
                val value = secondArg as String?
                val fallback = context as String?
                callback(value ?: fallback)
            }
            7 -> { // Report the edited text, else the initial text, else ""
                val callback = firstArg as (String) -> Unit
                val draft = secondArg as EditDraft
                // A non-null draft text wins even when it is empty. Only a null draft falls back
                // to the initial text, and a null initial text becomes "".
                val text = context as String?
                callback(draft.text ?: (text ?: ""))
            }
            8 -> { // Tab click: go back within the tab, or navigate to it
                val current = firstArg as w_2?
                val tab = secondArg as TabItem
                val navController = context as b0_2
                // A null current entry or route skips the in-tab check and navigates to the tab.
                // Otherwise the tab counts as active when the route starts with the tab route plus
                // "/", or, for keyring only, when keyringRoutes contains it. For example,
                // keyring/edit under tab keyring takes the first branch.
                val currentRoute = current?.g
                val route = tab.route
                if (currentRoute != null &&
                    (currentRoute.startsWith("$route/") ||
                        route == "keyring" && TopLevelRoutes.keyringRoutes.contains(currentRoute))
                ) {
                    // b runs only when p, called with the tab route and two false flags, returns
                    // true. The outer else calls k with TabNavOptions built from the same
                    // controller and 0.
                    if (navController.p(route, false, false)) {
                        navController.b()
                    }
                } else {
                    navController.k(route, TabNavOptions(navController, 0))
                }
            }
            9 -> { // Close from the menu, otherwise step back
                val onClose = firstArg as () -> Unit
                val viewModel = context as BackupUiState
                // From the Menu kind the whole flow closes through onClose. Any other kind steps
                // back through the BackupUiState.
                if ((secondArg as MutableState<BackupState>).value.kind == BackupKind.Menu) {
                    onClose()
                } else {
                    viewModel.back()
                }
            }
            10 -> { // Dismiss and reset the activity's prompt flag
                // The shown flag and the screen are reset before the activity is checked, so both
                // happen even when the activity is null.
                val screen = secondArg as MutableState<Any?>
                val activity = firstArg as MainActivity?
                (context as MutableState<Boolean>).value = false
                screen.value = Idle
                if (activity != null) {
                    // The guard's showing flag is cleared only when both the activity and its
                    // promptGuard are non-null.
                    val guard = activity.promptGuard
                    if (guard != null) {
                        (guard.showing as AtomicBoolean).set(false)
                    }
                }
            }
            11 -> { // Fingerprint reset: hide the dialog, show the notice
                val ctx = context as Context
                val dialogShown = secondArg as MutableState<Boolean>
                val notice = firstArg as MutableState<String?>
                // The dialog hides and the notice appears before PrefsTask starts. PrefsTask runs
                // in the application scope with the application context, so it is not bound to the
                // screen's coroutine scope.
                dialogShown.value = false
                notice.value = ctx.getString(R.string.applock_fingerprint_reset_notice)
                val appContext = ctx.applicationContext
                ZaldaViaApp.instance.applicationScope.launch(block = PrefsTask(appContext, 1))
            }
            12 -> { // Mark as started and run the job in the app scope
                // firstArg is handed to BackgroundTask uncast. The started flag is set to true
                // without checking its prior value.
                val ctx = context as Context
                val handle = firstArg
                (secondArg as MutableState<Boolean>).value = true
                val appContext = ctx.applicationContext
                ZaldaViaApp.instance.applicationScope.launch(block = BackgroundTask(appContext, handle, 0))
            }
            else -> { // Mark a tooltip as shown
                val holder = firstArg as PrefsHolder
                val tooltip = context as String
                val flag = secondArg as MutableState<Boolean>
                // Writes tooltip_shown_ plus the tooltip name, the prefix opcode 4 clears, then
                // sets the caller's flag so its state reflects the change at once.
                holder.preferences
                    .edit()
                    .putBoolean("tooltip_shown_$tooltip", true)
                    .apply()
                flag.value = true
            }
        }
    }

    /**
     * Takes the opcode first and reorders the arguments into the primary layout, with context
     * typed as Context.
     */
    constructor(opcode: Int, context: Context, firstArg: Any?, secondArg: Any?) :
        this(firstArg, secondArg, context, opcode)

    /**
     * Fixes opcode 10. Parameters are named after the fields they land in, not their position in
     * the primary constructor.
     */
    constructor(secondArg: MutableState<*>, firstArg: MainActivity?, context: MutableState<*>) :
        this(firstArg, secondArg, context as Any?, 10)

    /**
     * Fixes opcode 11, taking the Context, the dialog flag and the notice state.
     */
    constructor(context: Context, secondArg: MutableState<*>, firstArg: MutableState<*>) :
        this(firstArg, secondArg, context, 11)

    /**
     * Takes context second and the MutableState third, with the opcode chosen by the caller.
     */
    constructor(firstArg: Any?, context: Any?, secondArg: MutableState<*>, opcode: Int) :
        this(firstArg, secondArg, context, opcode)
}
