/*
 * Holds one of five payloads in `bytes`, tagged by `type`, and reads the two counters differently
 * for each. For a byte array, byteCount is the current byte index and bitCount the bits already
 * consumed from it, which readBits advances most significant bit first. For a matrix, the counters
 * are row width and row count, used by getBit, setBit and toString. The remaining methods cast
 * `bytes` to the type they need.
 */
package bits

import animation.AddSigningSubkeyContinuation
import animation.DurationTween
import animation.KeySource
import animation.TimedSpec
import callbacks.ActionCallback
import editing.EditorConfig
import app.tasks.AppLockState
import validation.KeyRepository

class BitBuffer : TimedSpec, EditorConfig {
    /**
     * Tag taken from the companion constants; toString prints any value not listed there as a
     * matrix.
     */
    val type: Int

    val bytes: Any?
    var byteCount = 0
    var bitCount = 0

    override val bitOffset: Int
        get() = bitCount

    override val position: Int
        get() = byteCount

    constructor(offset: Int, length: Int, value: ActionCallback) {
        type = CALLBACK
        byteCount = offset
        bitCount = length
        bytes = value
    }

    constructor(value: EditorConfig, offset: Int, length: Int) {
        type = MAPPING
        bytes = value
        byteCount = offset
        bitCount = length
    }

    // A matrix of `count` rows with `size` bytes each
    constructor(size: Int, count: Int) {
        type = MATRIX
        bytes = Array(count) { ByteArray(size) }
        byteCount = size
        bitCount = count
    }

    constructor(value: ByteArray) {
        type = BYTES
        bytes = value
    }

    constructor(offset: Int, length: Int, value: KeySource) {
        type = ANIMATION
        byteCount = offset
        bitCount = length
        bytes = AppLockState(DurationTween(offset, length, value))
    }

    /**
     * Reads row byteId, column bitId, so it needs the matrix constructor.
     */
    fun getBit(bitId: Int, byteId: Int): Byte = (bytes as Array<ByteArray>)[byteId][bitId]

    /**
     * The delegate's result is always returned; the check runs only when bitId is within
     * 0..bitCount, bounds included.
     */
    override fun get(bitId: Int): Int {
        val parity = (bytes as EditorConfig).get(bitId)

        if (bitId >= 0 && bitId <= bitCount) {
            KeyRepository.validateBack(parity, byteCount, bitId)
        }

        return parity
    }

    override fun put(byte: Int): Int {
        val parity = (bytes as EditorConfig).put(byte)

        if (byte >= 0 && byte <= byteCount) {
            KeyRepository.validateForward(parity, bitCount, byte)
        }

        return parity
    }

    override fun plus(
        byte: Long,
        startNode: AddSigningSubkeyContinuation?,
        leftChild: AddSigningSubkeyContinuation?,
        rightChild: AddSigningSubkeyContinuation?
    ) = (bytes as AppLockState).plus(byte, startNode, leftChild, rightChild)

    override fun minus(
        byte: Long,
        startPoint: AddSigningSubkeyContinuation?,
        controlPoint1: AddSigningSubkeyContinuation?,
        controlPoint2: AddSigningSubkeyContinuation?
    ) = (bytes as AppLockState).minus(byte, startPoint, controlPoint1, controlPoint2)

    // Reads the next 1 to 32 bits, most significant bit first.
    fun readBits(numBits: Int): Int {
        var availableBits = numBits
        val bytesBuffer = bytes as ByteArray
        // Throws IllegalArgumentException carrying the requested count if that count is outside
        // 1..32 or exceeds remaining; with 21 bits remaining, a 24-bit read is rejected.
        require(!(availableBits < 1 || availableBits > 32 || availableBits > remaining)) { availableBits.toString() }

        var bitBuffer = 0

        // Finishes a partly read byte first. Example: bitCount 3 and numBits 10 give validBits 5,
        // take 5, keep 0 and mask 0x1F. The low five bits are taken, bitCount reaches 8, and the
        // index moves to the next byte.
        if (bitCount > 0) {
            val validBits = 8 - bitCount
            val take = Math.min(availableBits, validBits)
            val keep = validBits - take
            val index = byteCount
            bitBuffer = ((0xFF shr (8 - take) shl keep) and bytesBuffer[index].toInt()) shr keep
            availableBits -= take
            bitCount += take
            if (bitCount == 8) {
                bitCount = 0
                byteCount = index + 1
            }
        }

        if (availableBits > 0) {
            while (availableBits >= 8) {
                val index = byteCount
                // Masking with 0xFF stops a negative byte from sign-extending over the bits
                // already gathered.
                bitBuffer = (bitBuffer shl 8) or (bytesBuffer[index].toInt() and 0xFF)
                byteCount = index + 1
                availableBits -= 8
            }
            // Leftover bits come from the top of the current byte without advancing byteCount;
            // continuing the example, 5 bits give nextSize 3, mask 0xF8 and bitCount 5.
            if (availableBits > 0) {
                val nextSize = 8 - availableBits
                val result = ((bytesBuffer[byteCount].toInt() and (0xFF shr nextSize shl nextSize)) shr nextSize) or
                    (bitBuffer shl availableBits)
                bitCount += availableBits
                return result
            }
        }
        return bitBuffer
    }

    override fun toString(): String = when (type) {
        MAPPING -> super.toString()
        ANIMATION -> super.toString()
        BYTES -> super.toString()
        CALLBACK -> super.toString()
        else -> {
            val x = byteCount
            val y = bitCount
            // Each cell prints as two characters; this is only an initial capacity, and the
            // builder grows to fit the newlines.
            val size = x * 2 * y + 2
            val sb = StringBuilder(size)

            val rows = bytes as Array<ByteArray>
            for (j in 0 until y) {
                val channel = rows[j]
                for (b in 0 until x) {
                    when (channel[b]) {
                        0.toByte() -> sb.append(" 0")
                        1.toByte() -> sb.append(" 1")
                        else -> sb.append("  ")
                    }
                }
                sb.append('\n')
            }
            sb.toString()
        }
    }

    /**
     * Only the low 8 bits of bit are kept.
     */
    fun setBit(bitId: Int, byteId: Int, bit: Int) {
        (bytes as Array<ByteArray>)[byteId][bitId] = bit.toByte()
    }

    /**
     * Bits not yet read: with 4 bytes, byteCount 1 and bitCount 3, this gives 32 - 8 - 3 = 21.
     */
    val remaining: Int
        get() = (bytes as ByteArray).size * 8 - (byteCount * 8) - bitCount

    companion object {
        private const val MATRIX = 0
        private const val CALLBACK = 1
        private const val MAPPING = 2
        private const val BYTES = 3
        private const val ANIMATION = 4
    }
}
