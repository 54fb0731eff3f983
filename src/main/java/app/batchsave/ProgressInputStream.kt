package app.batchsave

import java.io.FilterInputStream
import java.io.InputStream
import java.io.InterruptedIOException

/**
 * An [InputStream] wrapper that reports cumulative bytes read every [reportInterval] bytes
 * and checks for cancellation on every [read] call.
 *
 * @param inputStream the underlying stream to read from.
 * @param cancelCheck function that returns true when the operation should be cancelled.
 * @param onProgress callback invoked with the cumulative byte count at each interval.
 */
class ProgressInputStream(
    private val inputStream: InputStream,
    private val cancelCheck: () -> Boolean,
    private val onProgress: (Long) -> Unit
) : FilterInputStream(inputStream) {

    /**
     * Always 512 KB; the interval is not configurable per instance.
     */
    private val reportInterval = DEFAULT_REPORT_INTERVAL.toLong()
    private var bytesRead = 0L
    private var lastReported = 0L

    /**
     * End-of-stream and zero-length results add nothing.
     */
    private fun countBytes(bytes: Int) {
        if (bytes > 0) {
            bytesRead += bytes
            // Reports once the total is at least one interval past the last report: 300 KB reads
            // report at 600 KB, then 1200 KB.
            if (bytesRead - lastReported >= reportInterval) {
                lastReported = bytesRead
                onProgress(bytesRead)
            }
        }
    }

    override fun read(): Int {
        // Cancellation surfaces as an IOException subtype, so stream-copy code aborts normally.
        if (cancelCheck()) throw InterruptedIOException("Operation cancelled")
        return inputStream.read().also { byte ->
            if (byte >= 0) {
                countBytes(1)
            } else if (bytesRead != lastReported) {
                lastReported = bytesRead
                onProgress(bytesRead)
            }
        }
    }

    override fun read(b: ByteArray, off: Int, len: Int): Int {
        if (cancelCheck()) throw InterruptedIOException("Operation cancelled")
        return inputStream.read(b, off, len).also { n ->
            if (n > 0) {
                countBytes(n)
            } else if (bytesRead != lastReported) {
                lastReported = bytesRead
                onProgress(bytesRead)
            }
        }
    }

    companion object {
        /**
         * 524,288 bytes; copyWithProgress uses it for output reporting as well.
         */
        const val DEFAULT_REPORT_INTERVAL = 512 * 1024 // 512KB
    }
}
