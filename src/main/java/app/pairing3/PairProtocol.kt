/*
 * Holds fixed ASCII byte constants and compares byte arrays without stopping at the first
 * differing byte.
 */
package app.pairing3

internal object PairProtocol {
  val magic: ByteArray = "PDR1".toByteArray(Charsets.US_ASCII)

  val idLabel: ByteArray = "ponydirect/id/v1".toByteArray(Charsets.US_ASCII)
  val idAckLabel: ByteArray = "ponydirect/id-ack/v1".toByteArray(Charsets.US_ASCII)

  /** No early return on the first differing byte. */
  fun constantTimeEquals(a: ByteArray, b: ByteArray): Boolean {
    if (a.size != b.size) return false
    var diff = 0
    // The OR of byte XORs stays zero only if every pair matches; for example, 0x41 against 0x43
    // sets bit 0x02.
    for (i in a.indices) diff = diff or (a[i].toInt() xor b[i].toInt())
    return diff == 0
  }
}
