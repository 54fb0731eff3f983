/*
 * Wraps an input stream and keeps a running total of bytes taken through single-byte reads, bulk
 * reads and skips, while end-of-stream results add nothing.
 */
package app.pgp

import java.io.FilterInputStream
import java.io.InputStream

class CountingInputStream(wrapped: InputStream) : FilterInputStream(wrapped) {
    @Volatile
    var bytesRead: Long = 0L

    override fun read(): Int {
        val b = super.read()
        if (b >= 0) bytesRead++
        return b
    }

    override fun read(buf: ByteArray, off: Int, len: Int): Int {
        val n = super.read(buf, off, len)
        if (n > 0) bytesRead += n
        return n
    }

    override fun skip(n: Long): Long {
        val skipped = super.skip(n)
        if (skipped > 0) bytesRead += skipped
        return skipped
    }

    /**
     * Reporting no mark support keeps callers from rewinding, which would leave bytes counted
     * twice.
     */
    override fun markSupported(): Boolean = false
}
