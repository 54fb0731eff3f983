package app.batch

import androidx.datastore.preferences.protobuf.l_2
import app.keydetail.KeyDetailUtils
import java.io.InputStream
import java.io.OutputStream

object FileIo {
    /**
     * Writes data through a progress-tracking output stream.
     *
     * @param openOutput Function to open the output stream
     * @param write Function to write data to the progress-tracking output stream
     * @param isCancelled Function to check if operation should be cancelled
     * @param onProgress Callback for progress updates (bytes written)
     * @param onCleanup Callback for cleanup on failure or cancellation
     * @param onSuccess Callback run after a successful write
     * @param bytesHint Expected number of bytes for short-write validation (0 to skip)
     * @return result indicating success, failure, or cancellation
     */
    @JvmStatic
    fun writeAtomically(
        openOutput: () -> OutputStream,
        write: (ProgressOutputStream) -> Unit,
        isCancelled: () -> Boolean,
        onProgress: (Long) -> Unit,
        onCleanup: () -> Unit,
        onSuccess: () -> Unit = {},
        bytesHint: Long = 0
    ): KeyDetailUtils {
        var progressStream: ProgressOutputStream? = null
        try {
            // Checked before opening, so a cancelled operation never opens the output.
            if (isCancelled()) throw WriteCancelledException()

            progressStream = ProgressOutputStream(openOutput(), 524288L, isCancelled, onProgress)
            write(progressStream)
            // Closed inside the try, so a failing close counts as a failure and triggers cleanup.
            progressStream.close()
            // Report the final byte count if it was not reported yet
            if (progressStream.bytesWritten != progressStream.lastReported) {
                progressStream.lastReported = progressStream.bytesWritten
                progressStream.onProgress(progressStream.bytesWritten)
            }

            // Validate bytes written against hint
            if (progressStream.bytesWritten < bytesHint) {
                // For example, a hint of 1000 with 900 bytes written fails. A hint of 0 disables
                // this check.
                throw l_2("Short write: ${progressStream.bytesWritten} of $bytesHint bytes")
            }

            // Cancellation after every byte was written still counts as cancelled, and onSuccess
            // is not run.
            if (isCancelled()) throw WriteCancelledException()

            onSuccess()
            return KeyCacheUpdate(progressStream.bytesWritten)
        } catch (e: Throwable) {
            // Force-close the underlying stream
            if (progressStream != null && !progressStream.closed) {
                // Marked closed with its buffer emptied, so buffered bytes are dropped instead of
                // written to the failed output.
                progressStream.closed = true
                progressStream.bufferedCount = 0
                runCatching { progressStream.out.close() }
            }
            // Cleanup errors are swallowed so they never replace the outcome.
            runCatching { onCleanup() }
            // Any error seen while cancelled is reported as a cancellation, not a failure.
            return if (e !is WriteCancelledException && !isCancelled()) {
                FailedResult(e)
            } else {
                CancelledOutcome
            }
        }
    }

    /**
     * Writes data to an output stream from an input stream.
     *
     * Convenience wrapper around writeAtomically that handles input stream opening
     * and copying to the output stream automatically.
     *
     * @param openInput Function to open the input stream to read from
     * @param openOutput Function to open the output stream to write to
     * @param isCancelled Function to check if operation should be cancelled
     * @param onProgress Callback for progress updates (bytes written)
     * @param onCleanup Callback for cleanup on failure or cancellation
     * @param onSuccess Callback run after a successful write
     * @return result indicating success, failure, or cancellation
     */
    @JvmStatic
    fun writeFromStream(
        openInput: () -> InputStream,
        openOutput: () -> OutputStream,
        isCancelled: () -> Boolean,
        onProgress: (Long) -> Unit,
        onCleanup: () -> Unit,
        onSuccess: () -> Unit = {}
    ): KeyDetailUtils {
        // If the input cannot be opened, the output is never opened, but cleanup still runs.
        val input = try {
            openInput()
        } catch (e: Throwable) {
            runCatching { onCleanup() }
            return FailedResult(e)
        }
        return try {
            writeAtomically(
                openOutput = openOutput,
                write = PacketUtil(input, 0, isCancelled),
                isCancelled = isCancelled,
                onProgress = onProgress,
                onCleanup = onCleanup,
                onSuccess = onSuccess
            )
        } finally {
            // The input is closed here on every path, because writeAtomically only closes the
            // output.
            runCatching { input.close() }
        }
    }
}
