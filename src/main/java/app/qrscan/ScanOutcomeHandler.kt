/*
 * Applies one decoded scan Page to the Compose state of a scan screen. A CompleteText that still
 * owns the session for scanId ends the session, clears the progress state and hands the text to
 * the callbackState callback, or to fallbackCallback if none is set. A Progress updates the
 * message and the counters, and the four Result objects only set a message or do nothing. onDone
 * runs after the CompleteText and Progress branches, stale scans included, but not after the
 * Result branches, which return from invoke directly.
 */
package app.qrscan

import android.content.Context
import app.batch.HapticFeedbackHelper
import app.scanner.CompleteText
import app.scanner.Defaults
import app.scanner.KeySlot
import app.scanner.Page
import app.scanner.Progress
import app.scanner.ResultEmpty
import app.scanner.ResultInvalid
import app.scanner.ResultMatch
import app.scanner.ResultNone
import app.scanner.ScheduledTask
import com.zaldavia.android.R

class ScanOutcomeHandler(
    val session: ScheduledTask,
    val scanId: Long,
    val logger: Defaults,
    val progressSink: HapticFeedbackHelper,
    val context: Context,
    val onDone: () -> Any?,
    val messageState: androidx.compose.runtime.MutableState<Any?>,
    val progressState: androidx.compose.runtime.MutableIntState,
    val resultState: androidx.compose.runtime.MutableState<Any?>,
    val firstFrameShown: androidx.compose.runtime.MutableState<Any?>,
    val callbackState: androidx.compose.runtime.MutableState<Any?>,
    val fallbackCallback: androidx.compose.runtime.MutableState<Any?>,
) : (Any?) -> Any? {
    override fun invoke(p1: Any?): Any? {
        val output = p1 as Page
        run {
            when (output) {
                is CompleteText -> {
                    // The ownership check and the cancel run under the session's monitor, so no
                    // other code that locks on session can run between them.
                    synchronized(session) {
                        // A stale scan no longer owns the session
                        if (!session.isValidFor(scanId)) return@run
                        session.cancel()
                    }
                    messageState.value = null
                    progressState.intValue = 0
                    resultState.value = emptyList<Int>()
                    // firstFrameShown must hold a Boolean, because a null or any other value makes
                    // the cast throw.
                    if (!(firstFrameShown.value as Boolean)) {
                        firstFrameShown.value = true
                    }
                    progressSink.performConfirmFeedback()
                    // When no callback is set, fallbackCallback must hold a non-null function, or
                    // the cast in the else branch throws.
                    val callback = callbackState.value as ((Any?, Any?) -> Any?)?
                    if (callback != null) {
                        callback.invoke(output.text, KeySlot(session.id, logger))
                    } else {
                        val fallback = fallbackCallback.value as (Any?) -> Any?
                        fallback.invoke(output.text)
                    }
                }
                is Progress -> {
                    if (!(firstFrameShown.value as Boolean)) {
                        firstFrameShown.value = true
                    }
                    progressSink.performRejectFeedback()
                    // restarted takes priority over enhanced. Otherwise the chosen format receives
                    // have and required, for example 3 and 5.
                    messageState.value = if (output.restarted) {
                        context.getString(R.string.qr_scan_restarted)
                    } else {
                        val formatArg = if (output.enhanced) R.string.qr_enhanced_progress_format else R.string.qr_scan_progress_format
                        context.getString(formatArg, output.have, output.required)
                    }
                    // Enhanced progress clears the counter and the list, while plain progress
                    // shows required and the missing entries.
                    if (output.enhanced) {
                        progressState.intValue = 0
                        resultState.value = emptyList<Int>()
                    } else {
                        progressState.intValue = output.required
                        resultState.value = output.missing
                    }
                }
                ResultEmpty -> {
                    // Nothing to show; progress is not marked
                    return Unit
                }
                // Returning Unit here leaves invoke itself, not just run, so onDone is not called
                // for this result or the next two.
                ResultMatch -> {
                    messageState.value = context.getString(R.string.qr_unsupported_version)
                    return Unit
                }
                ResultNone -> {
                    messageState.value = context.getString(R.string.qr_integrity_error)
                    return Unit
                }
                ResultInvalid -> {
                    messageState.value = context.getString(R.string.keyring_error_no_key_data)
                    return Unit
                }
                else -> {
                    throw NoWhenBranchMatchedException()
                }
            }
        }
        onDone.invoke()
        return Unit
    }
}
