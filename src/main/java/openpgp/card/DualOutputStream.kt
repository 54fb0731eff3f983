package openpgp.card

import java.io.IOException
import java.io.OutputStream
import sc.m_2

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
    /**
     * Any mode other than 0 is treated as the sink. A target of the wrong type fails the cast.
     */
    override fun write(b: Int) {
        when (mode) {
            0 -> (target as CardContentSigner).digest.update(b.toByte())
            else -> {
                val sink = target as m_2
                // Writing after the sink is closed throws instead of being dropped.
                if (sink.c) {
                    throw IOException("closed")
                }
                sink.b.t(b.toByte().toInt())
                // b() on the sink runs after every write, for single bytes and arrays alike.
                sink.b()
            }
        }
    }

    override fun write(b: ByteArray, off: Int, len: Int) {
        when (mode) {
            0 -> (target as CardContentSigner).digest.update(b, off, len)
            else -> {
                val sink = target as m_2
                if (sink.c) {
                    throw IOException("closed")
                }
                sink.b.write(b, off, len)
                sink.b()
            }
        }
    }

    override fun flush() {
        when (mode) {
            1 -> {
                val sink = target as m_2
                // Flushing a closed sink does nothing instead of failing.
                if (!sink.c) sink.flush()
            }
            else -> super.flush()
        }
    }

    override fun close() {
        when (mode) {
            1 -> (target as m_2).close()
            else -> super.close()
        }
    }

    override fun toString(): String = when (mode) {
        1 -> "${(target as m_2)}.outputStream()"
        else -> super.toString()
    }
}
