/*
 * Sends APDUs to a USB smart-card reader as CCID messages over a CcidChannel and joins chained
 * responses into one array. transceive steps the channel's shared 8-bit sequence counter before
 * each message and sends one XfrBlock. If the reader signals more data, it keeps requesting blocks
 * until the chain ends. close runs only once: it powers the card off, releases the interface and
 * closes the connection, and it ignores a failure in any of these steps. After close, transceive
 * throws CardMovedException.
 */
package usb

import android.hardware.usb.UsbDeviceConnection
import android.hardware.usb.UsbInterface
import openpgp.card.ApduTransport
import openpgp.card.CardMovedException
import openpgp.card.CcidCommand
import openpgp.card.RecoverableException
import ccid.CcidChannel
import java.io.ByteArrayOutputStream

/**
 * [ApduTransport] backed by Android's [UsbDeviceConnection], speaking CCID to the reader.
 */
class CcidTransport(
    val connection: UsbDeviceConnection,
    val usbInterface: UsbInterface,
    val transport: CcidChannel
) : ApduTransport {

    /**
     * Volatile, so a close on one thread is seen by transceive running on another.
     */
    @Volatile
    var closed = false

    fun close() {
        if (closed) return
        closed = true
        runCatching {
            // The sequence wraps within one byte; for example 255 becomes 0.
            transport.sequence = (transport.sequence + 1) and 0xff
            val cache = transport.sequence
            transport.transfer(CcidCommand(MESSAGE_POWER_OFF, cache, 120), 2_000)
        }
        runCatching { connection.releaseInterface(usbInterface) }
        runCatching { connection.close() }
    }


    override fun transceive(apdu: ByteArray): ByteArray {
        if (closed) throw CardMovedException("""The security key was disconnected. Plug it back in and try again.""")
        val properties = transport.descriptor
        // Each bulk transfer must fit in the reader's max message length minus the 10-byte CCID header.
        val maxApduLength = (properties.maxMessageLength - 10).coerceAtLeast(0L)
        // For example, a maxMessageLength of 271 allows 261 bytes, and a 262-byte APDU is rejected
        // before anything is sent.
        if (apdu.size > maxApduLength) {
            throw RecoverableException(
                """This reader accepts at most $maxApduLength bytes per transfer and this operation needs ${apdu.size}. KeyApp does not yet split APDUs across CCID transfers, so use NFC for this key or a smaller key size."""
            )
        }
        transport.sequence = (transport.sequence + 1) and 0xff
        val seq = transport.sequence
        var v = transport.transfer(
            CcidCommand(MESSAGE_XFR_BLOCK, seq, 0, 0, 0, apdu),
            20_000
        )
        val value = v.data
        // Chain parameter 1 or 3 means the reader has more response blocks to send.
        if (v.status != MESSAGE_DATA_BLOCK || (v.chainParameter != 1 && v.chainParameter != 3)) return value
        val anyResult = ByteArrayOutputStream()
        anyResult.write(value)
        var chaincount = 1
        while (v.status == MESSAGE_DATA_BLOCK && (v.chainParameter == 1 || v.chainParameter == 3)) {
            // The count starts at 1 for the first block, so at most 2047 continuation requests are
            // sent; the next one throws instead.
            if (++chaincount > 2048) throw RecoverableException(
                "Reader kept chaining past 2048 blocks without ending the response"
            )
            transport.sequence = (transport.sequence + 1) and 0xff
            val av = transport.sequence
            v = transport.transfer(
                CcidCommand(MESSAGE_XFR_BLOCK, av, 0, 16, 0, ByteArray(0)),
                20_000
            )
            anyResult.write(v.data)
        }
        return anyResult.toByteArray()
    }


    companion object {
        private const val MESSAGE_POWER_OFF = 0x63
        private const val MESSAGE_XFR_BLOCK = 0x6F
        private const val MESSAGE_DATA_BLOCK = 0x80

        /**
         * A null argument is ignored; an exception from close is rethrown wrapped in
         * RuntimeException.
         */
        @JvmStatic
        fun closeQuietly(closeable: AutoCloseable?) {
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
