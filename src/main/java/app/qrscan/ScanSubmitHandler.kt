/*
 * Turns a submitted QR text into at most one running scan job. It wraps the screen state in a
 * ScanOutcomeHandler tied to the given generation, then launches a ScanCoroutine in the
 * repository's transport scope. A submission is dropped when the session is not valid for that
 * generation, when rb.b0_2.s returns false for the scope, or when closed is already set.
 */
package app.qrscan

import android.content.Context
import app.batch.HapticFeedbackHelper
import app.export.ScanCoroutine
import app.pgp.ui.DispatchFunction
import app.scanner.Defaults
import app.scanner.ScheduledTask
import app.scanner.SessionContext

class ScanSubmitHandler(
    val repository: SessionContext,
    val sessionStore: ScheduledTask,
    val resultCache: Defaults,
    val progressListener: HapticFeedbackHelper,
    val context: Context,
    val messageState: a2.c1_2,
    val progressState: a2.g1_2,
    val resultState: a2.c1_2,
    val firstFrameShown: a2.c1_2,
    val callbackState: a2.c1_2,
    val fallbackCallback: a2.c1_2,
) : hb.f_2 {
    override fun invoke(p1: Any?, p2: Any?, p3: Any?): Any? {
        val qrText = p1 as String
        val generation = p2 as Long
        val markProgress = p3 as hb.a_2
        // The handler is built before the checks below and is simply discarded if any of them
        // returns early.
        val handler = ScanOutcomeHandler(
            session = sessionStore,
            scanId = generation,
            logger = resultCache,
            progressSink = progressListener,
            context = context,
            onDone = markProgress,
            messageState = messageState,
            progressState = progressState,
            resultState = resultState,
            firstFrameShown = firstFrameShown,
            callbackState = callbackState,
            fallbackCallback = fallbackCallback,
        )
        val repo = repository
        val scope = repo.transport
        if (!repo.session.isValidFor(generation)) return Unit
        if (!rb.b0_2.s(scope)) return Unit
        // Only one scan job may run at a time
        if (!repo.closed.compareAndSet(false, true)) return Unit
        val scanJob = rb.b0_2.v(scope, null, null, ScanCoroutine(repo, generation, handler, qrText, null), 3)
        scanJob.o(DispatchFunction(18, repo))
        return Unit
    }
}
