/*
 * Wraps an input stream so that each read first checks for cancellation, and reports the
 * cumulative byte count in 512 KiB steps, with a final report at end of stream.
 */
package app.batch

import java.io.FilterInputStream
import java.io.InputStream
import java.io.InterruptedIOException

internal class ProgressInputStream(
    input: InputStream,
    private val isCancelled: () -> Boolean,
    private val onProgress: (Long) -> Unit
) : FilterInputStream(input) {
    private val stepBytes = 512 * 1024L
    private var bytesRead = 0L
    private var lastReported = 0L

    /**
     * Example: reads of 300 KiB each report 614400 after the second read, then nothing until 512
     * KiB more arrive.
     */
    private fun reportBytes(count: Int) {
        if (count <= 0) return
        bytesRead += count.toLong()
        if (bytesRead - lastReported >= stepBytes) {
            lastReported = bytesRead
            onProgress.invoke(bytesRead)
        }
    }

    override fun read(): Int {
        // Once cancelled, throws InterruptedIOException before touching the source.
        if (isCancelled.invoke() as Boolean) throw InterruptedIOException("Operation cancelled")
        val value = super.read()
        if (value >= 0) {
            reportBytes(1)
        } else if (bytesRead != lastReported) {
            lastReported = bytesRead
            onProgress.invoke(bytesRead)
        }
        return value
    }

    override fun read(target: ByteArray, offset: Int, length: Int): Int {
        if (isCancelled.invoke() as Boolean) throw InterruptedIOException("Operation cancelled")
        val read = super.read(target, offset, length)
        if (read > 0) {
            reportBytes(read)
        } else if (bytesRead != lastReported) {
            lastReported = bytesRead
            onProgress.invoke(bytesRead)
        }
        return read
    }
}
