/*
 * One callable object carries a numeric selector and two untyped payloads. When invoked, it
 * switches on the selector, casts the payloads to the types that case expects and performs one
 * small UI action, such as updating Compose state, saving preferences, launching coroutines,
 * driving activities or copying text to the clipboard. Cases 16, 19, 20 and 24 return a computed
 * value and the rest return Unit, so callers must know which selector they built. Nothing checks
 * that the payloads match the selector; a mismatch surfaces as a ClassCastException at the cast.
 */
package app.keydetail

import android.app.Activity
import android.content.Context
import android.content.ContextWrapper
import android.content.Intent
import android.content.SharedPreferences
import android.nfc.NfcAdapter
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.compose.ui.platform.ClipboardManager
import androidx.compose.ui.text.AnnotatedString
import app.bridge.PendingRequests
import app.card.CommandApdu
import app.openpgp.card.OpenPgpCard
import app.sharetarget.ComposeViewModel
import app.details.DetailsUiState
import app.files.FileItem
import app.items.TextEntry
import app.items.TextRow
import app.keyring.KeyKind
import app.keyring.KeyTrustLevel
import app.keyring.SubkeyRefresh
import app.options.OptionChoice
import app.options.OptionItem
import app.pairing.PairingActive
import app.pairing.PairingFailed
import app.pairing.PairingSession
import app.settings.BackupImporter
import app.settings.DecryptMode
import app.settings.SettingsViewModel
import app.share.ReceivedShare
import app.keyring.ui2.KeyOperationTask
import app.theme.ThemeOption
import app.theme.ThemeState
import app.batch.DownloadSession
import app.transfer.TransferProgress
import app.transfer.TransferService
import app.util.ErrorText
import com.zaldavia.android.MainActivity
import com.zaldavia.android.provider.ProviderObleZaActivity
import com.zaldavia.android.provider.ProviderX25519Activity
import com.zaldavia.android.ui.share.ProcessTextActivity
import java.io.File
import java.io.FileInputStream
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/** Shared callback: [state] selects the action, [payload] and [payload1] hold what it works on. */
class UiActionRunner(
    private val payload: Any?, private val state: Int, private val payload1: Any?,
) : () -> Any? {
    /**
     * Puts target into payload1, so for state 0 the caller passes the MutableState as target and
     * the new KeyKind as payload.
     */
    constructor(state: Int, target: MutableState<*>, payload: Any?) : this(payload, state, target)

    /**
     * Fixes the selector to 19, storing the file as payload and the session as payload1.
     */
    constructor(file: File, scope: CoroutineScope, session: DownloadSession) : this(file, 19, session)

    /**
     * Generic casts such as MutableState<KeyKind?> are unchecked at runtime, so only the outer
     * type is verified when a case runs.
     */
    @Suppress("UNCHECKED_CAST")
    override fun invoke(): Any? {
        when (state) {
            0 -> (payload1 as MutableState<KeyKind?>).value = payload as KeyKind?
            1 -> (payload as (KeyTrustLevel) -> Unit)(payload1 as KeyTrustLevel)
            // toList copies the snapshot list, so later edits to the state list do not change what
            // the callback received.
            2 -> (payload as (List<Any?>) -> Unit)((payload1 as SnapshotStateList<Any?>).toList())
            3 -> TransferService.open(payload as Context, (payload1 as FileItem).file())
            4 -> {
                val scope = payload as CoroutineScope
                val overlay = payload1 as MutableState<Any?>
                val session: PairingSession
                // If creating the session throws, the error text goes into the overlay and nothing
                // is launched.
                try {
                    session = PairingSession()
                } catch (e: Exception) {
                    overlay.value = PairingFailed(ErrorText.describe(e))
                    return Unit
                }
                // The overlay holds the active session before the task is launched with it.
                overlay.value = PairingActive(session, null)
                scope.launch(block = KeyOperationTask(session, overlay, scope, null, 26))
            }
            5 -> {
                val stack = payload as SnapshotStateList<*>
                // Pops the top entry when there is one, otherwise runs the fallback callback; for
                // example, a stack of [a, b] becomes [a].
                if (!stack.isEmpty()) {
                    stack.removeAt(stack.lastIndex)
                } else {
                    (payload1 as () -> Unit)()
                }
            }
            6 -> (payload as (Any?) -> Unit)((payload1 as OptionItem).value)
            7 -> (payload as (Any?) -> Unit)((payload1 as OptionChoice).value)
            // Clears the flag and bumps the counter, for example from 3 to 4. Case 9 runs its
            // callback first and bumps its counter the same way.
            8 -> {
                (payload1 as MutableState<Boolean>).value = false
                val counter = payload as MutableIntState
                counter.intValue = counter.intValue + 1
            }
            9 -> {
                (payload as () -> Unit)()
                val counter = payload1 as MutableIntState
                counter.intValue = counter.intValue + 1
            }
            10 -> {
                val viewModel = payload as SettingsViewModel
                val mode = payload1 as DecryptMode
                val uiState = viewModel.uiState
                val prefs = viewModel.prefs
                // The mode id is saved before any branch, so it persists even when no fallback key
                // is found.
                prefs.edit().putString("default_recipient_mode", mode.id).apply()
                // A pinned mode without a pinned key falls back to the first own key pair.
                if (mode == DecryptMode.PINNED && uiState.value.pinnedFingerprint == null) {
                    // Example: with no pinned fingerprint and keys [public-only, pair X, pair Y],
                    // X is saved and set as the pinned fingerprint in the same copy as the mode.
                    val fingerprint = uiState.value.keys.firstOrNull { it.isKeyPair }?.fingerprint
                    if (fingerprint != null) {
                        prefs.edit().putString("default_recipient_fp", fingerprint).apply()
                        uiState.value =
                            uiState.value.copy(recipientMode = mode, pinnedFingerprint = fingerprint)
                        return Unit
                    }
                }
                uiState.value = uiState.value.copy(recipientMode = mode)
            }
            11 -> {
                val viewModel = payload as SettingsViewModel
                val theme = payload1 as ThemeOption
                // The theme goes to preferences, then the view model state, then the shared
                // ThemeState.
                viewModel.prefs.edit().putString("selected_theme", theme.id).apply()
                val uiState = viewModel.uiState
                uiState.value = uiState.value.copy(theme = theme)
                ThemeState.current.value = theme
            }
            12 -> {
                (payload as SettingsViewModel).reset()
                (payload1 as () -> Unit)()
            }
            13 -> {
                val context = payload as Context
                val importer = payload1 as BackupImporter
                // Unwraps ContextWrapper layers until a MainActivity is found. Any other
                // non-wrapper context ends the search with activity null, so no picker opens.
                var current: Context = context
                var activity: MainActivity? = null
                while (true) {
                    if (current is MainActivity) {
                        activity = current
                        break
                    }
                    if (current !is ContextWrapper) {
                        break
                    }
                    current = current.baseContext
                }
                // The picker accepts any MIME type, and the picked result goes to the importer
                // together with the original context.
                activity?.openDocument(arrayOf("*/*")) { importer.importFrom(context, it) }
            }
            14 -> (payload1 as MutableState<ReceivedShare?>).value = payload as ReceivedShare?
            15 -> {
                val handle = payload as mc.f_2
                val onStopped = payload1 as () -> Unit
                // The current item and its offset are read before j is cleared below, so the
                // restored offset comes from the earlier state. With no item, the offset is 0.
                val tracker = handle.a
                val item = tracker.d()
                val j = tracker.j
                val startOffset = if (item != null) f4.h_2(item.b()) else null
                val current = tracker.d()
                if (current?.a() != null) {
                    // j is copied into r before j is set to null below, and only when the current
                    // item's a() is non-null.
                    tracker.r.value = j.value
                    val e1 = tracker.e()
                    tracker.b.launch(block = SubkeyRefresh(tracker, e1, null, 3))
                }
                tracker.l.value = s2.c_2(0L)
                j.value = null
                tracker.m.value = f4.h_2(startOffset?.a ?: 0L)
                val f = tracker.f
                f.b.launch(block = mc.w_2(f, null, 1) as suspend CoroutineScope.() -> Unit)
                tracker.n.value = null
                tracker.o.value = null
                // The stop callback runs last, after every field above has been reset.
                onStopped()
            }
            16 -> return payload == (payload1 as mc.q_2).j.value
            17 -> {
                (payload1 as MutableState<Any?>).value = null
                (payload as ComposeViewModel).clearOutput()
            }
            18 -> {
                val context = payload as Context
                val viewModel = payload1 as ComposeViewModel
                // Reader mode is turned off only when the context is a ProcessTextActivity holding
                // a reader. The card session is cancelled in every case.
                val act = context as? ProcessTextActivity
                if (act != null) {
                    val reader = act.nfcReader
                    if (reader != null) {
                        val adapter = reader.adapter as NfcAdapter?
                        adapter?.disableReaderMode(reader.host as Activity)
                    }
                    act.nfcReader = null
                }
                viewModel.cancelCardSession()
            }
            19 -> {
                // A missing file makes FileInputStream throw here, before any progress is
                // reported.
                val f = FileInputStream(payload as File)
                // An unreadable size is reported as 0, giving a progress of 0 out of 0.
                val sz = runCatching { f.channel.size() }.getOrDefault(0L)
                (payload1 as DownloadSession).update(TransferProgress(0L, sz))
                // The stream is returned open, and whoever receives it must close it.
                return f
            }
            // Searches from index 0 and returns the first match, or null if there is none.
            20 -> return (payload as Regex).find(payload1 as CharSequence, 0)
            21 -> (payload as ProviderObleZaActivity).finishWithResult(payload1 as Intent, 0L, false)
            22 -> {
                val activity = payload as ProviderX25519Activity
                val toggleState = (payload1 as MutableState<Boolean>).value
                // Only when the toggle is off does it cancel the pending request, set result code
                // 0 and finish the activity; otherwise nothing happens.
                if (!toggleState) {
                    PendingRequests.cancel(activity.requestId)
                    activity.setResult(0)
                    activity.finish()
                }
            }
            23 -> {
                val prefs = payload as SharedPreferences
                org.bouncycastle.jce.provider.a_2.q(prefs, "onboarding_completed", true)
                (payload1 as MutableState<Boolean>).value = true
            }
            24 -> return (payload as OpenPgpCard)
                .transmit(CommandApdu(0, 42, 128, 134, payload1 as ByteArray, 256, 64), true).data
            25 -> {
                val u = payload1 as MutableState<DetailsUiState>
                val text = u.value.shareText
                if (text != null) {
                    (payload as ClipboardManager).setText(AnnotatedString(text))
                }
            }
            // Any selector not matched above, not only 27, falls to the final branch and expects
            // payload1 to be a TextRow.
            26 -> (payload as ClipboardManager).setText(AnnotatedString((payload1 as TextEntry).text))
            else -> (payload as ClipboardManager).setText(AnnotatedString((payload1 as TextRow).text))
        }
        return Unit
    }
}
