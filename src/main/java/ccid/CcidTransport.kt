/*
 * Talks to a USB smart-card reader over CCID bulk messages. open finds and claims the smart-card
 * interface and reads the CCID class descriptor through readDescriptor. It refuses readers that do
 * not take whole APDUs, picks the bulk endpoints, and powers the card on through exchange before
 * it returns a CcidChannel. exchange frames a command with the 10-byte header, writes it out, and
 * reads answers until one carries the same sequence number and a final status. The caller advances
 * sequence before each command and puts it into the command, as open does for the power-on.
 */
package ccid

import android.hardware.usb.UsbConstants
import android.hardware.usb.UsbDevice
import android.hardware.usb.UsbDeviceConnection
import android.hardware.usb.UsbEndpoint
import android.hardware.usb.UsbManager
import app.openpgp.card.CardMovedException
import app.openpgp.card.CardOperationException
import app.openpgp.card.CcidDescriptorException
import app.openpgp.card.UsbReaderException
import app.usb.CcidChannel
import openpgp.card.CcidCommand
import openpgp.card.CcidDescriptor
import openpgp.card.CcidExchangeLevel
import openpgp.card.CcidResponse

/**
 * One CCID reader on a claimed USB interface: the bulk endpoints, the reader's class descriptor and
 * the message sequence number. [exchange] sends one PC_to_RDR message and reads its RDR_to_PC answer.
 */
class CcidTransport(
    private val connection: UsbDeviceConnection,
    private val bulkOut: UsbEndpoint,
    private val bulkIn: UsbEndpoint,
    val descriptor: CcidDescriptor,
) {
    /** Sequence number of the last message sent (one byte, wraps). */
    var sequence = 0

    /** Sends [command] (10-byte header, then its data) and returns the reader's answer to it. */
    fun exchange(command: CcidCommand, timeoutMs: Int): CcidResponse {
        val data = command.data
        val message = ByteArray(10 + data.size)
        message[0] = command.messageType.toByte()
        // dwLength is written little-endian, so 261 data bytes give 05 01 00 00.
        for (i in 0 until 4) message[1 + i] = (data.size ushr (8 * i)).toByte()
        // Byte 5 is the slot number; only slot 0 is addressed.
        message[5] = 0
        message[6] = command.sequence.toByte()
        message[7] = command.param0.toByte()
        message[8] = command.param1.toByte()
        message[9] = command.param2.toByte()
        data.copyInto(message, 10)
        // A short or failed write is reported as the key having been unplugged.
        if (connection.bulkTransfer(bulkOut, message, message.size, timeoutMs) != message.size) {
            throw CardMovedException("The security key was disconnected. Plug it back in and try again.")
        }
        while (true) {
            // Each read allows room for the header plus the largest message the descriptor
            // announces.
            val buffer = ByteArray(10 + descriptor.maxMessageLength.toInt())
            val read = connection.bulkTransfer(bulkIn, buffer, buffer.size, timeoutMs)
            if (read < 10) throw CardMovedException("The security key was disconnected. Plug it back in and try again.")
            // The answer's dwLength is decoded little-endian like the request's. The payload is
            // then clipped to the bytes actually read: a claimed 300 bytes with 110 bytes read
            // gives 100.
            val length = (0 until 4).fold(0) { acc, i -> acc or ((buffer[1 + i].toInt() and 0xff) shl (8 * i)) }
            val response = CcidResponse(
                buffer[0].toInt() and 0xff, buffer[6].toInt() and 0xff, buffer[5].toInt() and 0xff,
                buffer[7].toInt() and 0xff, buffer[8].toInt() and 0xff, buffer[9].toInt() and 0xff,
                buffer.copyOfRange(10, 10 + minOf(length, read - 10)),
            )
            // Answers that carry a different sequence number are skipped and the read is repeated.
            if (response.sequence != command.sequence) continue
            // bmCommandStatus (bits 6-7 of bStatus): 2 = the reader asks for more time.
            if ((response.status ushr 6) == 2) continue
            // Status 1 marks a failed command; its bError byte is shown as two hex digits.
            if ((response.status ushr 6) == 1) {
                throw CardOperationException("The security key reported error 0x%02X".format(response.error))
            }
            return response
        }
    }

    companion object {
        /**
         * Claims the smart-card interface of [device], checks its CCID descriptor (whole-APDU
         * readers only) and powers the card on.
         */
        internal fun open(manager: UsbManager, device: UsbDevice): CcidChannel {
            // Only the first interface of the smart-card class is used.
            val usbInterface = (0 until device.interfaceCount).map { device.getInterface(it) }
                .firstOrNull { it.interfaceClass == UsbConstants.USB_CLASS_CSCID }
                ?: throw UsbReaderException((device.productName ?: "This device") + " does not expose a smart-card interface")
            // A null connection is reported as missing permission for the device.
            val connection = manager.openDevice(device)
                ?: throw UsbReaderException("ZaldaVia does not have permission to use this USB device yet")
            try {
                // Passing true for force lets the claim take the interface from a kernel driver; a
                // false return means something else still holds it.
                if (!connection.claimInterface(usbInterface, true)) {
                    throw UsbReaderException("Another app is using this security key. Close it and try again.")
                }
                val descriptor = readDescriptor(connection)
                val level = descriptor.protocol
                // Only the two APDU-level exchange levels pass; readers at any other level are
                // refused with a pointer to NFC.
                if (level != CcidExchangeLevel.SHORT_AND_EXTENDED_APDU && level != CcidExchangeLevel.SHORT_APDU) {
                    throw UsbReaderException("This reader works at $level level; only readers that take whole APDUs are supported. Use NFC with this key instead.")
                }
                val endpoints = (0 until usbInterface.endpointCount).map { usbInterface.getEndpoint(it) }
                    .filter { it.type == UsbConstants.USB_ENDPOINT_XFER_BULK }
                // The first bulk endpoint in each direction is taken.
                val bulkIn = endpoints.firstOrNull { it.direction == UsbConstants.USB_DIR_IN }
                val bulkOut = endpoints.firstOrNull { it.direction == UsbConstants.USB_DIR_OUT }
                if (bulkIn == null || bulkOut == null) throw UsbReaderException("This reader is missing the bulk endpoints CCID requires")
                val transport = CcidTransport(connection, bulkOut, bulkIn, descriptor)
                // The sequence goes from 0 to 1 before the power-on; the 0xff mask keeps it to one
                // byte, so 255 would wrap to 0.
                transport.sequence = (transport.sequence + 1) and 0xff
                // PC_to_RDR_IccPowerOn
                transport.exchange(CcidCommand(0x62, transport.sequence, 0), 20000)
                return CcidChannel(connection, usbInterface, transport)
            } catch (e: Throwable) {
                // Any failure after openDevice closes the connection before rethrowing;
                // runCatching keeps a failing close from hiding the first error.
                runCatching { connection.close() }
                throw e
            }
        }

        /** Finds the 54-byte CCID class descriptor (type 0x21) among the device's raw descriptors. */
        fun readDescriptor(connection: UsbDeviceConnection): CcidDescriptor {
            val raw = connection.rawDescriptors ?: throw UsbReaderException("Could not read this device's USB descriptors")
            var offset = 0
            // Walks the descriptor chain: each descriptor starts with its length byte and its type
            // byte, and offset moves on by that length. For example, an 18-byte device, a 9-byte
            // configuration and a 9-byte interface descriptor put a CCID descriptor at offset 36.
            while (offset + 1 < raw.size) {
                val length = raw[offset].toInt() and 0xff
                // A zero length would never move offset forward, so the walk stops there.
                if (length == 0) break
                // Only a complete descriptor of type 0x21 with all 54 bytes present is accepted; a
                // truncated one is passed over.
                if ((raw[offset + 1].toInt() and 0xff) == 0x21 && length >= 54 && offset + 54 <= raw.size) {
                    // Reads a 32-bit little-endian field inside this descriptor as a Long, so
                    // values above Int.MAX_VALUE stay positive.
                    fun le32(at: Int) = (0 until 4).fold(0L) { acc, i -> acc or ((raw[offset + at + i].toLong() and 0xff) shl (8 * i)) }
                    // In the CCID class descriptor, offsets 40 and 44 hold dwFeatures and
                    // dwMaxCCIDMessageLength, and offset 4 holds bMaxSlotIndex.
                    return CcidDescriptor(le32(40), raw[offset + 4].toInt() and 0xff, le32(44))
                }
                offset += length
            }
            // Reached when the walk ends without finding a usable descriptor, including when the
            // raw descriptors are empty.
            throw CcidDescriptorException("This device claims to be a smart-card reader but publishes no CCID class descriptor", null)
        }
    }
}
