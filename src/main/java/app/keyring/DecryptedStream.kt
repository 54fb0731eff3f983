/*
 * One class takes several roles, depending on which constructor filled its untyped source and meta
 * fields. It can wrap an input stream with encrypted data, forward signature queries to a
 * SignatureInfo, or act as a counting byte sink that enforces size caps. Each accessor casts the
 * field it needs, so calling one that does not match how the instance was built throws
 * ClassCastException. As a sink, write adds the length to position, checks the caps and then
 * forwards the bytes to source.
 */
package app.keyring

import app.pgp.ByteSink
import app.pgp.KeyIndex
import app.pgp.MessageSizeException
import metadata.Algorithm
import metadata.ImageProcessor
import metadata.Security
import metadata.SignatureInfo
import metadata.TrustLevel
import org.bouncycastle.openpgp.PGPPublicKeyEncryptedData
import org.bouncycastle.openpgp.PGPSignature
import state.StateHolder
import java.io.InputStream
import java.io.OutputStream

class DecryptedStream(
    var position: Long,
    val source: Any?,
    val meta: Any?
) : SignatureInfo, ByteSink {

    constructor() : this(0L, StateHolder(), StateHolder())

    constructor(rows: List<*>, position: Long, meta: KeyIndex?) : this(position, rows, meta)

    constructor(
        signature: PGPSignature?,
        position: Long,
        extra: Long?
    ) : this(position, signature, extra)

    /**
     * Sink form: out receives the bytes, cap supplies the size limit used by the expansion check,
     * and counting starts at 0.
     */
    constructor(out: OutputStream?, cap: (() -> Any?)?) : this(0L, out, cap)

    fun getInputStream(): InputStream {
        return source as InputStream
    }

    fun getEncryptedData(): PGPPublicKeyEncryptedData {
        return meta as PGPPublicKeyEncryptedData
    }

    override fun getSignature(): ImageProcessor {
        return meta as ImageProcessor
    }

    override fun getCreationTime(): Long {
        val v = source as SignatureInfo?
        return if (v != null) v.getCreationTime()
        else {
            // With no delegate, -1 marks a missing timestamp and throws; any other position is
            // returned as the time.
            if (position == -1L) {
                throw IllegalStateException("No timestamp is available.")
            }
            position
        }
    }

    /**
     * A null delegate yields UNKNOWN instead of throwing; getAlgorithm and getSecurity do the
     * same.
     */
    override fun getTrustLevel(): TrustLevel {
        var j = source as SignatureInfo?
        if (j == null) return TrustLevel.UNKNOWN
        return j.getTrustLevel()
    }

    override fun getAlgorithm(): Algorithm {
        var j = source as SignatureInfo?
        if (j == null) return Algorithm.UNKNOWN
        return j.getAlgorithm()
    }

    override fun getSecurity(): Security {
        var j = source as SignatureInfo?
        if (j == null) return Security.UNKNOWN
        return j.getSecurity()
    }

    override fun write(data: ByteArray, start: Int, length: Int) {
        val newPos = position + length.toLong()
        // Position is updated before the checks, so after a throw getSize still reports the
        // rejected total.
        position = newPos
        // Absolute cap of 2^40 bytes, no matter what cap returns.
        if (newPos > 1099511627776L) {
            throw MessageSizeException("decrypted stream exceeds size cap")
        }
        // The ratio check only runs after 2^26 bytes and calls cap on every write past that point.
        if (position > 67108864L) {
            val minSize = 1L
            @Suppress("UNCHECKED_CAST")
            val stored = meta as () -> Any?
            val limit = (stored.invoke() as Number).toLong()
            // The limit is at least 1, times 1100: with a limit of 100000 the cap is 110,000,000,
            // so a position of 120,000,000 throws.
            if (position > maxOf(minSize, limit) * 1100L) {
                throw MessageSizeException("decompressed data expands too far")
            }
        }
        (source as OutputStream).write(data, start, length)
    }

    fun getSize(): Long {
        return position
    }
}
