/*
 * Puts text on the system clipboard and, when preferences allow, schedules one clearing job whose
 * delay is published through clearSecondsState. Each copy replaces any earlier job.
 */
package app.batchsave

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch

/**
 * Centralized clipboard copy with auto-clear behavior.
 *
 * Uses its own coroutine scope for clipboard clearing.
 * Respects user preferences for enable/disable and delay.
 */
object ClipboardHelper {
    private var clearJob: Job? = null
    /**
     * SupervisorJob keeps a failed clear job from cancelling the scope for later copies.
     */
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.Main)

    /** Remaining seconds until clipboard is cleared, or 0 if not scheduled. */
    internal val _clearSeconds = MutableStateFlow(0)
    val clearSecondsState: StateFlow<Int> = _clearSeconds.asStateFlow()

    fun copyText(context: Context, text: String, label: String?) {
        // If there is no clipboard service, or setting the clip throws, the method returns before
        // any timer is touched.
        val clipboard = context.getSystemService(Context.CLIPBOARD_SERVICE) as? ClipboardManager ?: return
        try {
            clipboard.setPrimaryClip(ClipData.newPlainText(label, text))
        } catch (e: Exception) {
            return
        }

        val prefs = context.getSharedPreferences("zaldavia_prefs", Context.MODE_PRIVATE)
        // When the preferences are unset, auto-clear defaults to on with a 60-second delay.
        val autoClear = prefs.getBoolean("clipboard_auto_clear", true)
        if (autoClear) {
            val delaySeconds = prefs.getInt("clipboard_clear_seconds", 60)
            // Cancelling first stops an older timer from clearing the newer text.
            clearJob?.cancel()
            _clearSeconds.value = delaySeconds
            clearJob = scope.launch { ClipboardClearer.clear(delaySeconds, clipboard) }
        } else {
            // With auto-clear off, any pending clear is dropped and the countdown shows 0.
            clearJob?.cancel()
            clearJob = null
            _clearSeconds.value = 0
        }
    }

    /** Copy with label "ZaldaVia" (default). */
    fun copyTextWithDefaultLabel(context: Context, text: String) {
        copyText(context, text, "ZaldaVia")
    }
}
