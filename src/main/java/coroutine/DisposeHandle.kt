package coroutine

import kotlinx.coroutines.DisposableHandle

// Completion handler that disposes the handle, whatever the cause.
class DisposeHandle(val disposable: DisposableHandle, val kind: Int) : Function1<Throwable?, Unit> {
    override fun invoke(cause: Throwable?) {
        // Both branches dispose, so neither kind nor cause changes the outcome.
        when (kind) {
            0 -> disposable.dispose()
            else -> disposable.dispose()
        }
    }
}
