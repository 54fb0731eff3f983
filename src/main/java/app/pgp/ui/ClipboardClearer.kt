/*
 * Runs a per-second countdown in the shared ClipboardHelper state and then empties the clipboard.
 * A separate wrapper decrypts a single batch stage.
 */
package app.pgp.ui

import android.content.ClipData
import android.content.ClipboardManager
import app.batch.ClipboardHelper
import kotlinx.coroutines.delay

suspend fun clearClipboardAfterDelay(clipboard: ClipboardManager, seconds: Int) {
    val state = ClipboardHelper.clipboardState
    // Start countdown
    repeat(seconds) { i ->
        state.value = seconds - i
        // With seconds = 3 the state reads 3, 2, 1, then 0. Zero or negative seconds skip the loop
        // and clear at once.
        delay(1000L)
    }
    // Clear clipboard
    state.value = 0
    try {
        // Errors from the clipboard service are swallowed, so the coroutine still finishes
        // normally.
        clipboard.setPrimaryClip(ClipData.newPlainText("", ""))
    } catch (_: Exception) {}
}

internal suspend fun runDecryptStage(viewModel: CryptoViewModel, stage: Int, batchSize: Int) {
    viewModel.decryptBatchItems(listOf(stage), batchSize)
}
