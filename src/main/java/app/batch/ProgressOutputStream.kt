/*
 * Buffers writes in 64 KiB before passing them to the delegate. It counts only bytes actually
 * handed over, and reports the running total each time stepBytes more have passed. Cancellation is
 * checked just before each hand-over and throws OperationCancelledException. Close flushes, then
 * closes the delegate even if flushing failed.
 */
package app.batch

import java.io.IOException
import java.io.OutputStream

internal class ProgressOutputStream(
    delegate: OutputStream,
    private val stepBytes: Long,
    private val isCancelled: () -> Boolean,
    private val onProgress: (Long) -> Unit
) : OutputStream() {
    private val out = delegate
    private val buffer = ByteArray(64 * 1024)
    private var bufferedCount = 0
    private var bytesWritten = 0L
    private var lastReported = 0L
    private var closed = false

    private fun reportBytes(count: Int) {
        bytesWritten += count.toLong()
        if (bytesWritten - lastReported >= stepBytes) {
            lastReported = bytesWritten
            onProgress.invoke(bytesWritten)
        }
    }

    private fun flushBuffer() {
        if (bufferedCount <= 0) return
        if (isCancelled.invoke() as Boolean) throw OperationCancelledException()
        out.write(buffer, 0, bufferedCount)
        reportBytes(bufferedCount)
        bufferedCount = 0
    }

    override fun write(value: Int) {
        if (closed) throw IOException("Stream closed")
        if (bufferedCount == buffer.size) {
            flushBuffer()
        }
        buffer[bufferedCount++] = value.toByte()
    }

    override fun write(source: ByteArray, offset: Int, length: Int) {
        if (closed) throw IOException("Stream closed")
        // Compares against size - length so that offset + length cannot overflow.
        if (offset < 0 || length < 0 || offset > source.size - length) {
            throw IndexOutOfBoundsException()
        }
        if (length == 0) return

        // Large writes flush the buffered bytes first to keep order, then go straight to the
        // delegate.
        if (length >= buffer.size) {
            flushBuffer()
            if (isCancelled.invoke() as Boolean) throw OperationCancelledException()
            out.write(source, offset, length)
            reportBytes(length)
            return
        }

        // Example: 61440 bytes buffered plus a 10240-byte write exceeds the 4096 bytes free, so
        // the buffer flushes first.
        if (length > buffer.size - bufferedCount) {
            flushBuffer()
        }
        System.arraycopy(source, offset, buffer, bufferedCount, length)
        bufferedCount += length
    }

    override fun flush() {
        if (closed) return
        flushBuffer()
        out.flush()
    }

    override fun close() {
        if (closed) return
        // Set first, so a repeated close returns at once even after a failed one.
        closed = true

        var failure: Throwable? = null
        try {
            flushBuffer()
            out.flush()
        } catch (t: Throwable) {
            failure = t
        }

        try {
            out.close()
        } catch (t: Throwable) {
            if (failure == null) failure = t
        }

        // The first failure wins; a close error is dropped if flushing already failed.
        if (failure != null) throw failure
    }
}
