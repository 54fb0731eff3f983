package app.batchsave

import app.keyscan.ui.AppUtils
import java.io.InputStream
import java.io.OutputStream

/**
 * Copies bytes from a writer callback to an output stream with progress reporting,
 * cancellation support, and cleanup on failure.
 */
fun copyWithProgress(
    openStream: () -> OutputStream,
    write: (BufferedProgressOutputStream) -> Unit,
    isCancelled: () -> Boolean,
    onProgress: (Long) -> Unit,
    onCleanup: () -> Unit,
    onComplete: () -> Unit = {},
    expectedLength: Long = 0L
): AppUtils {
    var buffered: BufferedProgressOutputStream? = null
    return try {
        // Checked before opening the stream, so a cancelled save never creates output.
        if (isCancelled()) throw SaveCancelledException()
        val os = BufferedProgressOutputStream(openStream(), ProgressInputStream.DEFAULT_REPORT_INTERVAL.toLong(), isCancelled, onProgress)
        buffered = os
        write(os)
        // Close writes any still-buffered bytes, so bytesWritten is final only after it.
        os.close()
        // Ensure final progress callback reflects actual bytes written
        if (os.bytesWritten != os.lastReported) {
            // Sends one last report for the tail, e.g. 600,000 bytes written with the last report
            // at 524,288.
            os.lastReported = os.bytesWritten
            os.onProgress(os.bytesWritten)
        }
        // The default expectedLength of 0 turns this check off.
        if (os.bytesWritten < expectedLength) {
            throw androidx.datastore.preferences.protobuf.l_2("Short write: ${os.bytesWritten} of $expectedLength bytes")
        }
        // A cancel that arrives during writing still skips onComplete and runs cleanup.
        if (isCancelled()) throw SaveCancelledException()
        onComplete()
        DoneWithBytes(os.bytesWritten)
    } catch (e: Throwable) {
        // Discard buffered bytes without flushing them
        if (buffered != null && !buffered.closed) {
            // Marking closed first makes close() a no-op, so buffered bytes are dropped rather
            // than flushed.
            buffered.closed = true
            buffered.bufferedCount = 0
            try { buffered.delegate.close() } catch (ignored: Throwable) {}
        }
        // A failing onCleanup is ignored, so the result still reflects the original error.
        try { onCleanup() } catch (ignored: Throwable) {}
        // Any error while cancelled, e.g. the InterruptedIOException from ProgressInputStream,
        // counts as cancellation.
        if (e is SaveCancelledException || isCancelled()) CancelledState.cancelled
        else SaveFailure(e)
    }
}

/**
 * Reads all bytes from an input stream and writes to an output stream with
 * progress reporting, cancellation support, and cleanup on failure.
 */
fun readWithProgress(
    openInput: () -> InputStream,
    openOutput: () -> OutputStream,
    isCancelled: () -> Boolean,
    onProgress: (Long) -> Unit,
    onCleanup: () -> Unit,
    onComplete: () -> Unit = {}
): AppUtils {
    // If the input cannot be opened, the output is never opened.
    val input = try { openInput() } catch (e: Throwable) {
        try { onCleanup() } catch (ignored: Throwable) {}
        return SaveFailure(e)
    }
    return try {
        copyWithProgress(
            openStream = openOutput,
            write = { os ->
                ProgressInputStream(input, isCancelled) {}.copyTo(os)
            },
            isCancelled = isCancelled,
            onProgress = onProgress,
            onCleanup = onCleanup,
            onComplete = onComplete
        )
    } finally {
        // This function owns the input and closes it on every path.
        try { input.close() } catch (ignored: Throwable) {}
    }
}
