/*
 * Holds a byte buffer with an offset, an end index and inclusive index ranges, and copies bytes
 * out of it.
 */
package app.pgp

import java.io.ByteArrayOutputStream

class PacketRanges(
    val flags: Int,
    val offset: Int,
    val length: Int,
    val ranges: ArrayList<IntRange>,
    val data: ByteArray
) {
    fun rangeByteCount(): Int = ranges.sumOf { it.last - it.first + 1 }

    /**
     * Here length is the exclusive end index passed to copyOfRange, not a count.
     */
    fun slice(): ByteArray = data.copyOfRange(offset, length)

    fun readRanges(maxBytes: Int): ByteArray {
        val accumulated = ByteArrayOutputStream(maxBytes)
        var remaining = maxBytes
        for (range in ranges) {
            if (remaining <= 0) break
            // With ranges 0..9 and 20..29 and maxBytes 15, all ten bytes of the first range are
            // taken, then five of the second.
            val take = minOf(remaining, range.last - range.first + 1)
            accumulated.write(data, range.first, take)
            remaining -= take
        }
        return accumulated.toByteArray()
    }
}
