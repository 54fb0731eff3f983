/*
 * Copies plain text to the system clipboard and, when stored preferences allow, starts a
 * ClipboardClearer coroutine on the main thread with the configured number of seconds. Each copy
 * cancels the earlier job, and clipboardFlow carries the seconds used for the latest copy, or 0
 * when auto-clear is off.
 */
package app.batch

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import app.pgp.ui.ClipboardClearer
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch

object ClipboardHelper {
    /**
     * SupervisorJob keeps one failed child from cancelling the scope and every later launch.
     */
    @JvmField
    val scope = CoroutineScope(SupervisorJob() + Dispatchers.Main)

    @JvmField
    var clearJob: Job? = null

    @JvmField
    val _clipboardFlow = MutableStateFlow(0)

    @JvmField
    val clipboardFlow: StateFlow<Int> = _clipboardFlow.asStateFlow()

    @JvmStatic
    fun copyText(context: Context, text: String) {
        copyWithLabel(context, text, "ZaldaVia")
    }

    @JvmStatic
    fun copyWithLabel(context: Context, text: String, label: String?) {
        val clipboard = context.getSystemService(Context.CLIPBOARD_SERVICE) as? ClipboardManager ?: return
        // A failed copy returns before the job or the flow are touched, so any running job stays
        // as it was.
        try {
            clipboard.setPrimaryClip(ClipData.newPlainText(label, text))
        } catch (_: Exception) {
            return
        }
        val prefs = context.getSharedPreferences("zaldavia_prefs", Context.MODE_PRIVATE)
        // Missing keys mean auto-clear is on with 60 seconds.
        val autoClear = prefs.getBoolean("clipboard_auto_clear", true)
        if (autoClear) {
            val seconds = prefs.getInt("clipboard_clear_seconds", 60)
            clearJob?.cancel()
            _clipboardFlow.value = seconds
            clearJob = scope.launch(block = ClipboardClearer(seconds, clipboard, null))
        } else {
            clearJob?.cancel()
            clearJob = null
            _clipboardFlow.value = 0
        }
    }
}
