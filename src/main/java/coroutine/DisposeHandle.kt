package coroutine

import callbacks.Function1
import jobs.Disposable

// Completion handler that disposes the handle, whatever the cause.
class DisposeHandle(val disposable: Disposable, val kind: Int) : Function1<Throwable?, Unit> {
    override fun invoke(cause: Throwable?) {
        // Both branches dispose, so neither kind nor cause changes the outcome.
        when (kind) {
            0 -> disposable.dispose()
            else -> disposable.dispose()
        }
    }
}
