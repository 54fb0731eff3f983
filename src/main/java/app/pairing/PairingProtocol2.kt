/*
 * Holds shared protocol constants as US-ASCII bytes, and a byte-array comparison whose loop visits
 * every byte once the lengths match.
 */
package app.pairing

object PairingProtocol2 {
    private val charset = Charsets.US_ASCII

    val PDR_MAGIC: ByteArray = "PDR1".toByteArray(charset)

    val ID_LABEL: ByteArray = "ponydirect/id/v1".toByteArray(charset)

    val ID_ACK_LABEL: ByteArray = "ponydirect/id-ack/v1".toByteArray(charset)

    fun constantTimeEquals(a: ByteArray, b: ByteArray): Boolean {
        if (a.size != b.size) return false
        var diff = 0
        for (i in a.indices) {
            // Any differing byte leaves a nonzero bit in diff.
            diff = diff or (a[i].toInt() xor b[i].toInt())
        }
        return diff == 0
    }
}
