/*
 * Adapts an OutputStream to one of two targets chosen by mode: mode 0 updates the
 * CardContentSigner's MessageDigest, and other modes write into an okio RealBufferedSink's
 * internal buffer. The suppression lets the code reach the sink's internal members. The target
 * must match the mode, because each call casts it and a mismatch throws ClassCastException.
 */
@file:Suppress("INVISIBLE_REFERENCE", "INVISIBLE_MEMBER")

package openpgp.card

import java.io.IOException
import java.io.OutputStream
import okio.RealBufferedSink

/**
 * Output stream with two roles: mode 0 feeds the [CardContentSigner]'s digest, mode 1 writes to a
 * buffered sink.
 */
internal class DualOutputStream(
    /** 0 = digest update for a [CardContentSigner]; 1 = buffered sink. */
    private val mode: Int,
    /** The signer or the sink, per [mode]. */
    private val target: Any,
) : OutputStream() {
    override fun write(b: Int) {
        when (mode) {
            0 -> (target as CardContentSigner).digest.update(b.toByte())
            else -> {
                val sink = target as RealBufferedSink
                if (sink.closed) {
                    throw IOException("closed")
                }
                sink.bufferField.writeByte(b.toByte().toInt())
                // Only complete segments are pushed downstream; a partial tail stays buffered
                // until flush.
                sink.emitCompleteSegments()
            }
        }
    }

    override fun write(b: ByteArray, off: Int, len: Int) {
        when (mode) {
            0 -> (target as CardContentSigner).digest.update(b, off, len)
            else -> {
                val sink = target as RealBufferedSink
                if (sink.closed) {
                    throw IOException("closed")
                }
                sink.bufferField.write(b, off, len)
                sink.emitCompleteSegments()
            }
        }
    }

    override fun flush() {
        when (mode) {
            1 -> {
                val sink = target as RealBufferedSink
                // Flushing a closed sink is skipped rather than failing, unlike writes.
                if (!sink.closed) sink.flush()
            }
            else -> super.flush()
        }
    }

    override fun close() {
        when (mode) {
            // Closing in mode 0 does nothing to the signer.
            1 -> (target as RealBufferedSink).close()
            else -> super.close()
        }
    }

    override fun toString(): String = when (mode) {
        1 -> "${(target as RealBufferedSink)}.outputStream()"
        else -> super.toString()
    }
}
