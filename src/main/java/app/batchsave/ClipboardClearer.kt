/*
 * Counts down before clearing the clipboard, publishing the remaining seconds each second, then
 * sets the shared counter to zero and overwrites the clipboard with empty text.
 */
package app.batchsave

import android.content.ClipData
import android.content.ClipboardManager
import kotlinx.coroutines.delay

object ClipboardClearer {
    suspend fun clear(seconds: Int, clipboard: ClipboardManager) {
        for (i in seconds downTo 1) {
            ClipboardHelper._clearSeconds.value = i
            delay(1000)
        }
        ClipboardHelper._clearSeconds.value = 0
        try {
            clipboard.setPrimaryClip(ClipData.newPlainText("", ""))
        } catch (_: Exception) {
        }
    }
}
