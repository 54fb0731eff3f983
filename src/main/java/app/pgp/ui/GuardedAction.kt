/*
 * Runs a parameterless action after resetting or checking a shared Compose state, and the numeric
 * kind chooses which. Most kinds first write a cleared value such as an empty string, null, false,
 * true or 0L, or call a hiding helper. Kinds 0, 3, 4 and 13 only gate the action, running it when
 * the state is false or is not SheetStateEmpty.
 */
package app.pgp.ui

import androidx.compose.runtime.MutableState
import app.pgp.security.CachedSecret
import app.pgp.security.PassphraseStore
import app.pgp.security.SessionKeyCache
import app.pgp.security.UnlockState

/**
 * Runs [action] after updating [state], or only when [state] allows it;
 * [kind] selects the update or the check.
 */
internal class GuardedAction(
    val kind: Int,
    val action: () -> Unit,
    val state: MutableState<Any?>,
) : () -> Unit {
    override fun invoke() {
        when (kind) {
            0, 3, 4 -> {
                // Throws if the state is null or not a Boolean.
                if (!(state.value as Boolean)) {
                    action.invoke()
                }
            }
            1 -> {
                state.value = ""
                action.invoke()
            }
            2, 8, 15, 26 -> {
                state.value = null
                action.invoke()
            }
            5, 6, 7 -> {
                setErrorVisible(state, false)
                action.invoke()
            }
            9, 14 -> {
                state.value = false
                action.invoke()
            }
            10, 11, 12 -> {
                setDeleteKeyVisible(state, false)
                action.invoke()
            }
            13 -> {
                if (state.value as SheetState != SheetStateEmpty) {
                    action.invoke()
                }
            }
            16, 17, 18 -> {
                // Secret caches and unlock state are wiped before 0L is stored and the action
                // runs.
                PassphraseStore.clear()
                SessionKeyCache.clear()
                UnlockState.reset()
                state.value = 0L
                action.invoke()
            }
            19, 20 -> {
                CachedSecret.value = null
                CachedSecret.timestamp = 0L
                UnlockState.reset()
                state.value = 0L
                action.invoke()
            }
            21, 22, 23, 24, 25 -> {
                updateFlag(state, false)
                action.invoke()
            }
            27 -> {
                state.value = true
                action.invoke()
            }
            else -> {
                // Every kind not listed, including negatives and values above 27, hides the menu.
                setMenuVisible(state, false)
                action.invoke()
            }
        }
    }
}
