package app.pairing

import java.io.InputStream
import java.io.OutputStream
import java.util.concurrent.CompletableFuture
import java.util.concurrent.TimeUnit
import java.util.concurrent.atomic.AtomicBoolean

/**
 * The pairing connection: raw bytes (the magic and preambles) and frames of one type byte, a
 * 4-byte big-endian length and the payload. [closer] closes the socket under the streams.
 */
class PairingChannel(private val input: InputStream, private val output: OutputStream, private val closer: () -> Unit) {
    private val closed = AtomicBoolean(false)

    /** Exactly [count] bytes; the end of the stream is a lost connection. */
    fun read(count: Int): ByteArray {
        val bytes = input.readNBytes(count)
        if (bytes.size != count) throw java.io.EOFException("connection lost")
        return bytes
    }

    @Synchronized
    fun write(bytes: ByteArray) {
        output.write(bytes)
        output.flush()
    }

    /** Sends one frame of [type]. */
    @Synchronized
    fun send(type: Byte, payload: ByteArray) {
        val n = payload.size
        output.write(byteArrayOf(type, (n ushr 24).toByte(), (n ushr 16).toByte(), (n ushr 8).toByte(), n.toByte()))
        output.write(payload)
        output.flush()
    }

    /** The rest of a frame whose type byte [type] was already read; longer than [maxLength] is refused. */
    fun readFrame(type: Byte, maxLength: Long): Pair<Byte, ByteArray> {
        val length = read(4).fold(0L) { acc, b -> acc shl 8 or (b.toLong() and 0xFF) }
        if (length > maxLength) throw PairingException(PairingFailure.PROTOCOL, "frame too large")
        return type to read(length.toInt())
    }

    /** Runs the blocking [block] for at most [timeoutMillis]; on timeout the channel is closed and TimeoutException thrown. */
    fun <T> runWithTimeout(timeoutMillis: Long, block: () -> T): T {
        val future = CompletableFuture<T>()
        val reader = Thread({
            try {
                future.complete(block())
            } catch (e: Throwable) {
                future.completeExceptionally(e)
            }
        }, "zaldavia-pair-read")
        reader.isDaemon = true
        reader.start()
        try {
            return future.get(timeoutMillis, TimeUnit.MILLISECONDS)
        } catch (e: java.util.concurrent.TimeoutException) {
            close()
            throw e
        } catch (e: java.util.concurrent.ExecutionException) {
            throw e.cause ?: e
        }
    }

    /** The next whole frame within [timeoutMillis], unless [cancelled] says the reader gave up. */
    fun pollFrame(timeoutMillis: Long, cancelled: () -> Boolean): Pair<Byte, ByteArray> {
        if (cancelled()) throw PairingException(PairingFailure.CLOSED, "the session is closed")
        return runWithTimeout(timeoutMillis) { readFrame(read(1)[0], MAX_FRAME) }
    }

    fun close() {
        if (closed.compareAndSet(false, true)) runCatching { closer() }
    }

    companion object {
        /** A sealed session message: 1 MiB plus the type byte and the 16-byte tag. */
        const val MAX_FRAME: Long = 1048576L + 17L
    }
}
