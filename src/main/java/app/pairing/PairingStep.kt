/*
 * Runs one numbered step of a PairingSession: step 0 reads the first frame, and any other step
 * refuses the pairing.
 */
package app.pairing

class PairingStep(val session: PairingSession, val step: Int) : () -> Any {
    override fun invoke(): Any =
        when (step) {
            0 -> {
                val channel = session.channel
                val first = channel.read(1)[0]
                // The first frame may be preceded by a "PDR1" preamble.
                if (first == 'P'.code.toByte()) {
                    if (!channel.read(3).contentEquals("DR1".toByteArray(Charsets.US_ASCII))) throw PairingException(
                        PairingFailure.PROTOCOL,
                        "unexpected data"
                    )
                    channel.readFrame(
                        channel.read(1)[0],
                        48L,
                    )
                } else {
                    channel.readFrame(
                        first,
                        48L,
                    )
                }
            }

            else -> session.refuse()
        }
}
