/*
 * Reads one frame from the pairing transport's connection when kind is nonzero, first consuming an
 * optional 'P'-plus-tag header; when kind is zero it refuses the transport and returns Unit.
 */
package app.pairing2

import app.pairing3.ErrorCode
import app.pairing3.PairException
import pairing.PairingTransport

class PacketReadTask(private val channel: PairingTransport, private val kind: Int) : Function0<Any> {
    override fun invoke(): Any {
        if (kind != 0) {
            val channel = channel.connection
            val small = channel.readBytes(1)[0]
            // A leading 'P' announces a "DR1" tag; the frame's first byte follows it.
            return if (small == 80.toByte()) {
                val version = channel.readBytes(3)
                val expected = "DR1".toByteArray(pb.a_2.b)
                // Any other three bytes after 'P' abort the read with a protocol error before the
                // frame is touched.
                if (!version.contentEquals(expected)) {
                    throw PairException(ErrorCode.PROTOCOL, "unexpected data")
                }
                val big = channel.readBytes(1)[0]
                channel.readFrame(big, 48L)
            } else {
                channel.readFrame(small, 48L)
            }
        } else {
            channel.refuse()
            return Unit
        }
    }
}
