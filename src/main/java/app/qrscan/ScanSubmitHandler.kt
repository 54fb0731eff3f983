package app.qrscan

import kotlinx.coroutines.isActive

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
    val messageState: androidx.compose.runtime.MutableState,
    val progressState: androidx.compose.runtime.MutableIntState,
    val resultState: androidx.compose.runtime.MutableState,
    val firstFrameShown: androidx.compose.runtime.MutableState,
    val callbackState: androidx.compose.runtime.MutableState,
    val fallbackCallback: androidx.compose.runtime.MutableState,
) : Function3<Any?, Any?, Any?, Any?> {
    override fun invoke(p1: Any?, p2: Any?, p3: Any?): Any? {
        val qrText = p1 as String
        val generation = p2 as Long
        val markProgress = p3 as Function0<Any?>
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
        // These cheap checks run before the flag is claimed, so a stale or inactive call never
        // sets closed.
        if (!scope.isActive) return Unit
        // Only one scan job may run at a time
        if (!repo.closed.compareAndSet(false, true)) return Unit
        val scanJob = app.compose.bridge.KotlinDefaults.launch(scope, null, null, ScanCoroutine(repo, generation, handler, qrText, null), 3)
        // Attaches DispatchFunction(18, repo) to the job just started, passing the same repo whose
        // closed flag was claimed above.
        scanJob.o(DispatchFunction(18, repo))
        return Unit
    }
}
