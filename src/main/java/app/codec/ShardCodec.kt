package app.codec

import app.dorlelor.camera.BitUtil
import app.galois.GaloisField
import androidx.compose.ui.text.input.OffsetMapping as Reader
import androidx.compose.animation.core.AnimationVector as BatchItem
import androidx.compose.animation.core.VectorizedDurationBasedAnimationSpec as EntityWriteCallable
import androidx.compose.animation.core.Easing as KeyMatch
import androidx.compose.animation.core.FloatTweenSpec as KeySlot
import androidx.compose.animation.core.VectorizedFloatAnimationSpec as KeyRepository

internal class ShardCodec : Reader, EntityWriteCallable<BatchItem> {
    /** Selects the role of this instance; [value], [bitOffset] and [startBitOffset] are read according to it. */
    @JvmField
    val flags: Int
    /**
     * Holds a ByteArray (flags 0), a filter lambda (1), an encoding matrix (4), a KeyRepository
     * (6) or a byte grid (other values).
     */
    @JvmField
    val value: Any
    @JvmField
    var bitOffset: Int
    @JvmField
    var startBitOffset: Int

    constructor(data: Any, bitOffset: Int, startBitOffset: Int, flags: Int) {
        this.flags = flags
        value = data
        this.bitOffset = bitOffset
        this.startBitOffset = startBitOffset
    }

    /**
     * Holds [filter] together with the two sizes.
     */
    constructor(bitOffset: Int, startBitOffset: Int, filter: () -> Any?): this(filter, bitOffset, startBitOffset, 1)

    /**
     * Reads bits from [data], starting at its first byte.
     */
    constructor(data: ByteArray) : this(data, 0, 0, 0)

    /**
     * Delegates to a [KeyRepository] built over a [KeySlot] of the two sizes and [keyMatch].
     */
    constructor(bitOffset: Int, startBitOffset: Int, keyMatch: KeyMatch):
        this(KeyRepository<BatchItem>(KeySlot(bitOffset, startBitOffset, keyMatch)), bitOffset, startBitOffset, 6)

    /**
     * With [flags] 4 builds the encoding matrix for [bitOffset] data shards and [startBitOffset] parity shards;
     * otherwise creates a zeroed byte grid of [startBitOffset] rows and [bitOffset] columns.
     */
    constructor(bitOffset: Int, startBitOffset: Int, flags: Int) {
        this.flags = flags
        when (flags) {
            4 -> {
                this.bitOffset = bitOffset
                // For flags 4, startBitOffset holds the total shard count, data plus parity, not
                // the parity count.
                val total = bitOffset + startBitOffset
                this.startBitOffset = total
                require((bitOffset in 1..128 && startBitOffset in 1..32 && total <= 160))
                // Row r holds the successive powers of r
                val pow = Array(total) { row ->
                    IntArray(bitOffset).also {
                        // Row 0 yields 1 followed by zeros, since its zeroth power is taken as 1.
                        var v = 1
                        it[0] = v
                        for (c1 in 1 until bitOffset) {
                            v = GaloisField.multiply(v, row)
                            it[c1] = v
                        }
                    }
                }
                val topSquare = Array(bitOffset) { pow[it].copyOf() }
                val inverse = invertMatrix(topSquare)
                // Multiplying by the inverse of the top square turns the data rows into the identity
                value = Array(total) { row ->
                    IntArray(bitOffset) { col ->
                        var acc = 0
                        for (k in 0 until bitOffset) {
                            acc = acc xor GaloisField.multiply(pow[row][k], inverse[k][col])
                        }
                        acc
                    }
                }
            }
            else -> {
                // Rows are startBitOffset, columns bitOffset; byteAt and setByte take the column
                // first.
                value = Array(startBitOffset) { ByteArray(bitOffset) }
                this.bitOffset = bitOffset
                this.startBitOffset = startBitOffset
            }
        }
    }

    override fun getValueFromNanos(cursor: Long, multiplier: BatchItem, bitOffset1: BatchItem, bitOffset2: BatchItem): BatchItem =
        (value as KeyRepository<BatchItem>).getValueFromNanos(cursor, multiplier, bitOffset1, bitOffset2)

    override fun getVelocityFromNanos(cursor: Long, multiplier: BatchItem, bitOffset1: BatchItem, bitOffset2: BatchItem): BatchItem =
        (value as KeyRepository<BatchItem>).getVelocityFromNanos(cursor, multiplier, bitOffset1, bitOffset2)

    /**
     * For an encoding matrix this is the data shard count.
     */
    override val durationMillis: Int get() = bitOffset

    /**
     * Delegates to the wrapped [Reader] and validates the result when [k] is within range.
     */
    override fun originalToTransformed(k: Int): Int {
        val result = (value as Reader).originalToTransformed(k)
        // The range includes startBitOffset itself; other offsets are returned unchecked.
        if(k in 0..startBitOffset) BitUtil.checkWordOffset(result,bitOffset,k)
        return result
    }

    /**
     * Delegates to the wrapped [Reader] and validates the result when [k] is within range.
     */
    override fun transformedToOriginal(k: Int): Int {
        val result = (value as Reader).transformedToOriginal(k)
        if(k in 0..bitOffset) BitUtil.checkRawOffset(result,startBitOffset,k)
        return result
    }

    override val delayMillis: Int get() = startBitOffset

    /**
     * Returns the number of bits that can still be read from the byte array.
     */
    fun available(): Int = ((value as ByteArray).size - bitOffset) * 8 - startBitOffset

    /**
     * Reads [b] bits (1 to 32) from the byte array, most significant bit first.
     *
     * @return the bits read, as the low bits of the result
     */
    fun readBits(b: Int): Int {
        val data = value as ByteArray
        // With b of 32 the top bit can make the result negative.
        if (b < 1 || b > 32 || b > available()) throw IllegalArgumentException(b.toString())
        var hi = 0
        var needed = b
        // bitOffset is the current byte index and startBitOffset the bits already used in it, 0 to
        // 7.
        if (startBitOffset > 0) {
            val bitsLeft = 8 - startBitOffset
            val toRead = if (needed < bitsLeft) needed else bitsLeft
            val bitsToNotRead = bitsLeft - toRead
            // Example: 3 bits used, 2 wanted gives bitsLeft 5 and mask 0x18, the two bits below
            // the used ones.
            val mask = (0xFF ushr (8 - toRead)) shl bitsToNotRead
            hi = (data[bitOffset].toInt() and mask) ushr bitsToNotRead
            needed -= toRead
            startBitOffset += toRead
            if (startBitOffset == 8) {
                startBitOffset = 0
                bitOffset++
            }
        }
        if (needed > 0) {
            while (needed >= 8) {
                // The 0xff mask drops the byte's sign extension.
                hi = hi shl 8 or (data[bitOffset].toInt() and 0xff)
                bitOffset++
                needed -= 8
            }
            if (needed > 0) {
                // Takes the top needed bits of the next byte; the byte index stays, as bits remain
                // in it.
                val mask = (0xFF ushr (8 - needed)) shl (8 - needed)
                hi = hi shl needed or ((data[bitOffset].toInt() and mask) ushr (8 - needed))
                // Only reached with startBitOffset 0, so the new value stays below 8.
                startBitOffset += needed
            }
        }
        return hi
    }

    /**
     * Renders the byte grid row by row when [flags] is 3.
     */
    override fun toString(): String {
        if (flags != 3) return super.toString()
        val m = bitOffset
        val n = startBitOffset
        val sb = StringBuilder(m * 2 * n + 2)
        for (row in 0 until n) {
            @Suppress("UNCHECKED_CAST")
            val dataRow = value as Array<ByteArray>
            val c = dataRow[row]
            for (col in 0 until m) {
                when (c[col].toInt()) {
                    0 -> sb.append(" 0")
                    1 -> sb.append(" 1")
                    else -> sb.append("  ")
                }
            }
            sb.append('\n')
        }
        return sb.toString()
    }

    fun byteAt(c: Int, bitOffset: Int): Byte {
        @Suppress("UNCHECKED_CAST")
        return (value as Array<ByteArray>)[bitOffset][c]
    }

    fun setByte(c: Int, bitOffset: Int, value: Int) {
        @Suppress("UNCHECKED_CAST")
        (this.value as Array<ByteArray>)[bitOffset][c] = value.toByte()
    }

    /**
     * Rebuilds the data shards from at least [bitOffset] of the shards, keyed by shard index.
     *
     * @param shards available shards by index, all of the same length
     * @return the data shards in index order
     */
    fun recoverShards(shards: LinkedHashMap<Int, ByteArray>): Array<ByteArray> {
        // Here startBitOffset is the total shard count set for flags 4.
        require((shards.size in bitOffset..startBitOffset))
        shards.keys.forEach { require(!(it < 0 || it >= startBitOffset)) }
        val length = shards.values.first().size
        require((length in 1..512 && shards.values.all { it.size == length }))
        // The lowest indices are used, whatever the map's insertion order.
        val present = shards.keys.sorted().take(bitOffset)
        val selected = Array(bitOffset) { row ->
            @Suppress("UNCHECKED_CAST")
            ((value as Array<IntArray>)[present[row]]).copyOf()
        }
        val g = invertMatrix(selected)
        val sources = Array(bitOffset) { shards.getValue(present[it]) }
        // Present data shards are copied as is; only missing ones are rebuilt, as the matrix's
        // data rows are the identity.
        val rec = Array(this.bitOffset) { row ->
            shards[row]?.copyOf() ?: ByteArray(length).also { out ->
                val coeff = g[row]
                for (col in 0 until bitOffset) {
                    val cc = coeff[col]
                    if (cc != 0) for (i in 0 until length) {
                        // out starts at zero, so xor sums coefficient times source byte.
                        out[i] = ((out[i].toInt()) xor GaloisField.multiply(cc, sources[col][i].toInt() and 0xFF)).toByte()
                    }
                }
            }
        }
        return rec
    }

    companion object {
        /**
         * Inverts a square matrix over the Galois field by Gauss-Jordan elimination.
         */
        @JvmStatic
        fun invertMatrix(matrix: Array<IntArray>): Array<IntArray> {
            val n = matrix.size
            // Starts as the input beside the identity; the input itself is never modified.
            val aug = Array(n) { row ->
                IntArray(2 * n) { col ->
                    when {
                        col < n -> matrix[row][col]
                        col - n == row -> 1
                        else -> 0
                    }
                }
            }
            for (col in 0 until n) {
                val pivot = (col until n).firstOrNull { aug[it][col] != 0 }
                    ?: throw IllegalArgumentException("Singular erasure matrix")
                aug[col] = aug[pivot].also { aug[pivot] = aug[col] }
                val diagonal = aug[col][col]
                require(diagonal != 0)
                // exp of 255 minus log d is the multiplicative inverse of a nonzero d.
                val inv = GaloisField.exp[255 - GaloisField.log[diagonal]]
                if (inv != 1) {
                    for (j in col until 2 * n) aug[col][j] = GaloisField.multiply(aug[col][j], inv)
                }
                for (row in 0 until n) {
                    if (row != col) {
                        val factor = aug[row][col]
                        if (factor != 0) {
                            // Columns before col are already zero in the pivot row, so they are
                            // skipped.
                            for (j in col until 2 * n) {
                                aug[row][j] = aug[row][j] xor GaloisField.multiply(factor, aug[col][j])
                            }
                        }
                    }
                }
            }
            // Once the left half is the identity, the right half is the inverse.
            return Array(n) { aug[it].copyOfRange(n, 2 * n) }
        }
    }
}
