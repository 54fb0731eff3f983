/*
 * Stops the work named by a start token. Processor state changes under the processor's lock, and
 * BatchJob.finish gets the result and stop reason outside it. In foreground mode the worker is
 * always cleaned up. Otherwise only a token that is still waiting and not in flight is cleaned up
 * and finished.
 */
package app.work2

import app.intake.BatchJob
import app.intake.ContactScanState
import app.intake.StartToken
import app.logging.Logger

class StopWorkRunnable(
    val processor: BatchJob,
    val token: StartToken,
    val stopInForeground: Boolean,
    val stopReason: Int,
) : Runnable {
    override fun run() {
        if (stopInForeground) {
            val id = token.workGenerationalId.workSpecId
            val runState: ContactScanState? = synchronized(processor.lock) {
                processor.cleanUpWorker(id)
            }
            BatchJob.finish(runState, stopReason)
        } else {
            val id = token.workGenerationalId.workSpecId
            var runState: ContactScanState? = null
            val wasEnqueued: Boolean = synchronized(processor.lock) {
                if (processor.inFlight[id] != null) {
                    // Already running: nothing is stopped here
                    Logger.get()
                    false
                } else if (processor.waiting[id]?.contains(token) != true) {
                    false
                } else {
                    runState = processor.cleanUpWorker(id)
                    true
                }
            }
            if (wasEnqueued) {
                BatchJob.finish(runState, stopReason)
            }
        }
        Logger.get()
        Logger.tagWithPrefix("StopWorkRunnable")
    }
}
