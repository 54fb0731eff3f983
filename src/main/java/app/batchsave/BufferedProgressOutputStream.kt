/*
 * Collects small writes in the buffer and hands them to delegate in chunks. Writes of at least the
 * buffer size go straight through after pending bytes are flushed, so byte order is kept.
 * bytesWritten counts only bytes already handed to delegate, and copyWithProgress reads and sets
 * lastReported and closed directly.
 */
package app.batchsave

import java.io.IOException
import java.io.OutputStream

/**
 * Buffered output stream that batches writes to the underlying delegate.
 * Also checks cancellation and reports progress.
 *
 * Buffer size: 64 KB.
 */
class BufferedProgressOutputStream(
    internal val delegate: OutputStream,
    private val reportInterval: Long,
    private val cancelCheck: () -> Boolean,
    internal val onProgress: (Long) -> Unit
) : OutputStream() {
    private val buffer = ByteArray(64 * 1024)
    internal var bufferedCount = 0
    var bytesWritten = 0L
        private set
    var lastReported = 0L
    var closed = false

    private fun countBytes(bytes: Int) {
        bytesWritten += bytes
        // Reports once at least reportInterval bytes have passed since the last report. With a 512
        // KB interval and full 64 KB flushes, the eighth flush reports 524288.
        if (bytesWritten - lastReported >= reportInterval) {
            lastReported = bytesWritten
            onProgress(bytesWritten)
        }
    }

    private fun flushBuffer() {
        if (bufferedCount > 0) {
            if (cancelCheck()) throw SaveCancelledException()
            delegate.write(buffer, 0, bufferedCount)
            countBytes(bufferedCount)
            bufferedCount = 0
        }
    }

    override fun write(b: Int) {
        if (closed) throw IOException("Stream closed")
        if (bufferedCount == buffer.size) flushBuffer()
        buffer[bufferedCount++] = b.toByte()
    }

    override fun write(b: ByteArray, off: Int, len: Int) {
        if (closed) throw IOException("Stream closed")
        // The check is written as off > b.size - len so that a large off + len cannot overflow
        // Int.
        if (off < 0 || len < 0 || off > b.size - len) throw IndexOutOfBoundsException()
        if (len == 0) return
        if (len >= buffer.size) {
            flushBuffer()
            if (cancelCheck()) throw SaveCancelledException()
            delegate.write(b, off, len)
            countBytes(len)
        } else {
            if (len > buffer.size - bufferedCount) flushBuffer()
            java.lang.System.arraycopy(b, off, buffer, bufferedCount, len)
            bufferedCount += len
        }
    }

    override fun flush() {
        if (closed) return
        flushBuffer()
        delegate.flush()
    }

    override fun close() {
        if (closed) return
        // Setting the flag first makes a repeated close return at once and makes later writes
        // throw.
        closed = true
        // The first failure wins; the delegate is closed in any case
        var error: Throwable? = null
        try { flushBuffer(); delegate.flush() } catch (e: Throwable) { error = e }
        try { delegate.close() } catch (e: Throwable) { if (error == null) error = e }
        if (error != null) throw error
    }
}
