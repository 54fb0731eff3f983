/*
 * Sends APDUs to a USB smart-card reader over a shared CcidTransport and joins chained responses.
 * transceive checks the closed flag and a size limit, bumps the transport's one-byte sequence
 * number for every exchange, and keeps asking for continuation blocks while the reader flags
 * chaining. close sets the flag first, so later transceive calls fail with CardMovedException,
 * then tries a final command, releases the interface and closes the connection, ignoring errors
 * from each.
 */
package app.usb

import android.hardware.usb.UsbDeviceConnection
import android.hardware.usb.UsbInterface
import app.openpgp.card.ApduTransmitter
import app.openpgp.card.CardMovedException
import app.openpgp.card.CardOperationException
import app.openpgp.card.CcidCommand
import ccid.CcidTransport
import java.io.ByteArrayOutputStream

/** Handles APDU chaining, rejects oversized commands, and releases resources once. */
internal class CcidChannel(
    private val connection: UsbDeviceConnection,
    private val usbInterface: UsbInterface,
    private val state: CcidTransport,
) : ApduTransmitter {
    @Volatile private var closed = false

    override fun transceive(apdu: ByteArray): ByteArray {
        if (closed) {
            throw CardMovedException("The security key was disconnected. Plug it back in and try again.")
        }

        // The limit is the descriptor's maximum message length minus 10: with a maximum of 271,
        // APDUs up to 261 bytes pass and a 262-byte one throws, while a negative limit is clamped
        // to 0.
        val commandLimit = state.descriptor.maxMessageLength.toLong() - 10L
        val margin = commandLimit.takeIf { it >= 0 } ?: 0L
        if (apdu.size.toLong() > margin) {
            val safeLimit = commandLimit.takeIf { it >= 0 } ?: 0L
            throw CardOperationException(
                "This reader accepts at most $safeLimit bytes per transfer and this operation needs " +
                    apdu.size +
                    ". ZaldaVia does not yet split APDUs across CCID transfers, so use NFC for this key or a smaller key size.",
            )
        }

        // The sequence wraps within one byte, so 255 becomes 0.
        state.sequence = (state.sequence + 1) and 0xff
        var response = state.exchange(CcidCommand(111, state.sequence, 0, 0, 0, apdu), 20000)
        var data = response.data
        // A reply that is not message type 128, or whose chain parameter is neither 1 nor 3, is
        // complete and returned as is.
        if (response.messageType != 128 || (response.chainParameter != 1 && response.chainParameter != 3)) {
            return data
        }

        val output = ByteArrayOutputStream().also { it.write(data) }
        var iterations = 1
        while (response.messageType == 128 && (response.chainParameter == 1 || response.chainParameter == 3)) {
            // The first block counts as one, so at most 2047 continuation blocks are read before
            // this throws.
            if (++iterations > 2048) {
                throw CardOperationException("Reader kept chaining past 2048 blocks without ending the response")
            }

            state.sequence = (state.sequence + 1) and 0xff
            response = state.exchange(
                CcidCommand(111, state.sequence, 0, 16, 0, ByteArray(0)),
                20000,
            )
            output.write(response.data)
        }
        return output.toByteArray()
    }

    fun close() {
        if (closed) return
        closed = true

        // Best effort: send the reader a final command before releasing the interface.
        runCatching {
            runCatching {
                state.sequence = (state.sequence + 1) and 0xff
                state.exchange(CcidCommand(99, state.sequence, 120), 2000)
            }
        }
        runCatching { connection.releaseInterface(usbInterface) }
        runCatching { connection.close() }
    }

    companion object {
        @JvmStatic
        fun closeUnchecked(closeable: AutoCloseable?) {
            if (closeable != null) {
                try {
                    closeable.close()
                } catch (e: Exception) {
                    throw RuntimeException(e)
                }
            }
        }
    }
}
