/*
 * Bundles many small UI callbacks into one class. Each instance stores an opcode plus two untyped
 * slots, payload and target, and invoke casts those slots to the types its opcode expects before
 * acting. Callers must pair each opcode with matching argument types: a mismatch fails with
 * ClassCastException only when invoke runs, not at construction. Most branches write view-model
 * state, preferences or Compose state holders, or forward an item to a callback, and a few launch
 * coroutines on a scope taken from the arguments. Every branch returns Unit except opcode 17,
 * which returns a Boolean.
 */
package app.keydetail

import android.content.Context
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableLongState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.platform.ClipboardManager
import androidx.compose.ui.unit.IntOffset
import androidx.lifecycle.viewModelScope
import app.applock.RecipientMode
import app.applock.SettingsViewModel
import app.dorlelor.RevocationReason
import app.dorlelor.TrustLevel
import app.batchsave.ClipboardHelper
import app.options.OptionEntry
import app.options.OptionItem
import app.pairing.nav.SuspendTask
import app.pairing2.KeyDetailScreens
import app.pairing2.pairFailureMessage
import app.pairing3.LanScannerState
import app.pairing3.PairingServer
import app.store.model.PassField
import app.ui2.ViewModelAction
import com.zaldavia.android.R
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import theme.ThemeChoice
import theme.ThemePrefs

/**
 * Shared callback for several screens; [opcode] selects the action that runs on [invoke].
 */
@Suppress("UNCHECKED_CAST")
internal class ActionTask : () -> Any {
    /**
     * Fixed at construction; values 0 to 20 pick a branch, and any other value falls into the
     * settings reset branch.
     */
    @JvmField
    val opcode: Int

    /**
     * What this holds depends on opcode: a view model, a state holder, an item or a callback.
     */
    @JvmField
    val target: Any?

    @JvmField
    val payload: Any?

    constructor(opcode: Int, payload: Any?, viewModel: KeysViewModel?) {
        // This form always stores the given KeysViewModel, or null, as target.
        this.opcode = opcode
        target = viewModel
        this.payload = payload
    }

    /**
     * Takes payload before opcode, unlike the other constructor, so the argument order here must
     * match what invoke casts payload and target to.
     */
    constructor(payload: Any?, opcode: Int, target: Any?) {
        this.opcode = opcode
        this.payload = payload
        this.target = target
    }

    override operator fun invoke(): Any {
        when (opcode) {
            0 -> {
                val clipboardManager = payload as ClipboardManager
                val vm = target as KeysViewModel
                // A clipboard with no text leaves the view model untouched.
                val text = clipboardManager.getText()?.text
                if (text != null) vm.importKeyFromText(text)
            }
            1 -> {
                val vm = target as KeysViewModel
                // Reloads with the query from the KeysUiState passed in at construction, not from
                // the view model's current state.
                vm.refresh((payload as KeysUiState).query)
            }
            2 -> {
                val onClick = payload as (KeyGenMethod) -> Unit
                val method = target as KeyGenMethod
                onClick(method)
            }
            3 -> {
                val vm = payload as KeyDetailViewModel
                val fp = target as String
                val uiState = vm.uiState
                val key = uiState.value.key
                if (key != null) {
                    // Loading is set and the old error cleared before the launch; with no key
                    // loaded, nothing changes and no task starts.
                    uiState.value = uiState.value.copy(isLoading = true, error = null)
                    vm.viewModelScope.launch(block = RefreshSignaturesTask(key, fp, null, vm))
                }
            }
            4 -> {
                val onApply = payload as (String) -> Unit
                val fp = (target as SubkeyDisplayInfo).fingerprint
                onApply(fp)
            }
            5 -> {
                val context = payload as Context
                val vm = target as KeysViewModel
                // The ViewModelAction with opcode 14 is only handed over here; whether and when it
                // runs is decided by confirmDestructiveAction.
                KeyDetailScreens.confirmDestructiveAction(
                    context,
                    context.getString(R.string.key_delete_biometric_title),
                    context.getString(R.string.key_delete_biometric_subtitle),
                    ViewModelAction(vm, opcode = 14),
                )
            }
            6 -> {
                val timestampState = payload as MutableLongState
                val shownState = target as MutableState<Boolean>
                // The time is written before the flag, so anything reacting to shownState already
                // sees the matching timestamp.
                timestampState.longValue = System.currentTimeMillis()
                shownState.value = true
            }
            7 -> {
                val vm = target as KeysViewModel
                val sortOrder = payload as KeySortOrder
                val uiState = vm.uiState
                // Only in-memory state changes; this branch persists nothing.
                uiState.value = uiState.value.copy(sortOrder = sortOrder)
            }
            8 -> {
                val selectedReason = payload as RevocationReason
                val setSelectedReason = target as MutableState<RevocationReason>
                setSelectedReason.value = selectedReason
            }
            9 -> {
                val onClick = payload as (TrustLevel) -> Unit
                val level = target as TrustLevel
                onClick(level)
            }
            10 -> {
                val onItemsChanged = payload as (List<Any?>) -> Unit
                val items = target as SnapshotStateList<*>
                // toList copies the items, so later edits to the SnapshotStateList do not change
                // the list the callback received.
                onItemsChanged(items.toList())
            }
            11 -> {
                val context = payload as Context
                val field = target as PassField
                ClipboardHelper.copy(context, field.value)
            }
            12 -> {
                val coroutineScope = payload as CoroutineScope
                val state = target as MutableState<Any?>
                // If PairingServer construction throws, the state shows the failure message and
                // the branch returns without launching anything.
                val server = try {
                    PairingServer()
                } catch (e: Exception) {
                    state.value = LanScannerState.Failure(pairFailureMessage(e))
                    return Unit
                }
                // Waiting is published before the coroutine starts, so the state already refers to
                // this server when the task runs.
                state.value = LanScannerState.Waiting(server, null)
                coroutineScope.launch(block = SuspendTask(server, state, coroutineScope, null, 1))
            }
            13 -> {
                // Pops the back stack, or leaves when it is already empty.
                val backStack = payload as SnapshotStateList<*>
                val onExit = target as () -> Unit
                if (!backStack.isEmpty()) {
                    backStack.removeAt(backStack.lastIndex)
                } else {
                    onExit()
                }
            }
            14 -> {
                val onClick = payload as (Any?) -> Unit
                onClick((target as OptionItem).value)
            }
            15 -> {
                val onClick = payload as (Any?) -> Unit
                onClick((target as OptionEntry).value)
            }
            16 -> {
                // Ends a drag of a reorderable item, then runs the drag-stopped callback.
                val itemScope = payload as yc.f_2
                val onDragStopped = target as () -> Unit
                val state = itemScope.a
                val draggingKey = state.j
                // Read before the fields below are reset; when d() returns null, m is set to
                // IntOffset.Zero.
                val previousOffset = state.d()?.b()
                if (state.d()?.a() != null) {
                    state.r.value = draggingKey.value
                    val startOffset = state.e()
                    state.b.launch(block = e3.e0_2(state, startOffset, null, 3))
                }
                state.l.value = Offset.Zero
                draggingKey.value = null
                state.m.value = previousOffset ?: IntOffset.Zero
                val scroller = state.f
                scroller.b.launch(block = yc.y_2(scroller, null, 1))
                state.n.value = null
                state.o.value = null
                // The callback runs last, after every field above has been reset.
                onDragStopped()
            }
            // True only when payload equals the j value of the target; this is the sole branch
            // whose result is not Unit.
            17 -> return payload == (target as yc.s_2).j.value
            18 -> {
                val onClick = payload as () -> Unit
                val clickCount = target as MutableIntState
                // onClick runs first; if it throws, the count is not incremented.
                onClick()
                clickCount.intValue = clickCount.intValue + 1
            }
            19 -> {
                val vm = payload as SettingsViewModel
                val mode = target as RecipientMode
                val uiState = vm.uiState
                val prefs = vm.prefs
                // The mode is saved before the check below, so it is stored even when no key pair
                // can be pinned.
                prefs.edit().putString("default_recipient_mode", mode.key).apply()
                if (mode == RecipientMode.PINNED && uiState.value.defaultRecipientFingerprint == null) {
                    // Pin the first own key pair when no recipient is pinned yet.
                    val fingerprint = uiState.value.keys.firstOrNull { it.isKeyPair }?.fingerprint
                    if (fingerprint != null) {
                        prefs.edit().putString("default_recipient_fp", fingerprint).apply()
                        uiState.value = uiState.value.copy(
                            defaultRecipientMode = mode,
                            defaultRecipientFingerprint = fingerprint,
                        )
                        // Skips the mode-only update below, since the copy above already set the
                        // mode.
                        return Unit
                    }
                }
                uiState.value = uiState.value.copy(defaultRecipientMode = mode)
            }
            20 -> {
                val vm = payload as SettingsViewModel
                val theme = target as ThemeChoice
                // Preferences, this view model's state and the shared ThemePrefs value are all
                // set, so readers of any of them see the new theme.
                vm.prefs.edit().putString("selected_theme", theme.key).apply()
                val uiState = vm.uiState
                uiState.value = uiState.value.copy(theme = theme)
                ThemePrefs.currentTheme.value = theme
            }
            else -> {
                // Reached by any opcode outside 0 to 20; doneState becomes true only after
                // resetSettings returns.
                val vm = payload as SettingsViewModel
                val doneState = target as MutableState<Boolean>
                vm.resetSettings()
                doneState.value = true
            }
        }
        return Unit
    }
}
