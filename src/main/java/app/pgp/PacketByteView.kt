package app.pgp

import java.io.ByteArrayOutputStream
import java.util.ArrayList

class PacketByteView(
    val declaredLength: Int,
    val start: Int,
    val end: Int,
    val ranges: ArrayList<IntRange>,
    val data: ByteArray
) {
    // Total number of bytes covered by the ranges.
    val availableLength: Int get() = ranges.fold(0) { acc, r -> acc + (r.last - r.first + 1) }

    // Reads up to [max] bytes from the logical packet body split across ranges.
    fun readPrefix(max: Int): ByteArray {
        // A negative max makes this constructor throw IllegalArgumentException; zero returns an
        // empty array.
        val out = ByteArrayOutputStream(max)
        var remaining = max
        for (r in ranges) {
            if (remaining <= 0) break
            val avail = r.last - r.first + 1
            val take = minOf(remaining, avail)
            out.write(data, r.first, take)
            remaining -= take
        }
        // The result is shorter than max when the ranges hold less: ranges 0..3 and 10..11 with
        // max 10 give 6 bytes.
        return out.toByteArray()
    }

    // Returns a copy of data from start until end.
    fun copyRange(): ByteArray = data.copyOfRange(start, end)
}
