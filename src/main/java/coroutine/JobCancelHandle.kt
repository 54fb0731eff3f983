/*
 * Completion handler: with kind 0, a non-null cause cancels the job with a CancellationException
 * of its message, and a null cause does nothing; other kinds call handleCompletion.
 */
package coroutine

import callbacks.Function1
import java.util.concurrent.CancellationException
import jobs.TrustLevel

class JobCancelHandle(val job: TrustLevel, val kind: Int) : Function1<Throwable?, Unit> {
    override fun invoke(cause: Throwable?) {
        when (kind) {
            0 -> if (cause != null) {
                val verification = CancellationException(cause.message)
                job.cancel(verification)
            }
            else -> job.handleCompletion()
        }
    }
}
