// Stand-in for a USB security key seen as a CCID smart-card reader (USB class 0x0B), a device that
// can't be had here. It holds a StandInOpenPgpCard and speaks CCID over two bulk endpoints:
// PC_to_RDR_IccPowerOn (0x62) -> RDR_to_PC_DataBlock with the ATR, PC_to_RDR_XfrBlock (0x6F) ->
// RDR_to_PC_DataBlock with the card's answer to the APDU, PC_to_RDR_IccPowerOff (0x63) ->
// RDR_to_PC_SlotStatus. [device] is the UsbDevice Android lists for it (one CCID interface,
// bulk OUT 0x02 and bulk IN 0x81) and [rawDescriptors] its descriptors, with the CCID class
// descriptor announcing whole short and extended APDUs. A test attaches it to UsbManager and
// carries the connection's bulk transfers here.
package standincard

import android.hardware.usb.UsbConfiguration
import android.hardware.usb.UsbDevice
import android.hardware.usb.UsbEndpoint
import android.hardware.usb.IUsbSerialReader
import android.hardware.usb.UsbInterface
import java.util.ArrayDeque

class StandInCcidReader(val card: StandInOpenPgpCard, val maxMessageLength: Int = 3072) {

    companion object {
        const val VENDOR_ID = 0x1050
        const val PRODUCT_ID = 0x0407
        /** The reader plugged into the phone's USB port; null when none. */
        @Volatile
        @JvmStatic
        var plugged: StandInCcidReader? = null

        private val ATR = byteArrayOf(0x3B, 0x8C.toByte(), 0x80.toByte(), 0x01, 0x59, 0x75, 0x62, 0x69, 0x6B, 0x65, 0x79, 0x4E, 0x45, 0x4F, 0x72, 0x33, 0x58)
    }

    private val answers = ArrayDeque<ByteArray>()

    /** The USB device as UsbManager lists it. */
    val device: UsbDevice by lazy {
        val iface = UsbInterface(0, 0, "CCID", 0x0B, 0, 0)
        iface.setEndpoints(arrayOf(UsbEndpoint(0x02, 0x02, 64, 0), UsbEndpoint(0x81, 0x02, 64, 0)))
        val config = UsbConfiguration(1, "OpenPGP", 0x80, 50)
        config.setInterfaces(arrayOf(iface))
        UsbDevice.Builder(
            "/dev/bus/usb/001/002", VENDOR_ID, PRODUCT_ID, 0, 0, 0, "Stand-in", "Stand-in OpenPGP key", "1.0",
            arrayOf(config), "0001", false, false, false, false, false,
        ).build(object : IUsbSerialReader.Stub() {
            override fun getSerial(packageName: String?): String = "0001"
        })
    }

    /** Device, configuration, interface, CCID class and endpoint descriptors. */
    val rawDescriptors: ByteArray by lazy {
        val ccid = ByteArray(54).also {
            it[0] = 54; it[1] = 0x21; it[2] = 0x10; it[3] = 0x01
            it[4] = 0 // bMaxSlotIndex
            it[5] = 0x07
            it[6] = 0x02 // T=1
            le32(it, 40, 0x000400FE) // dwFeatures: short and extended APDU exchange
            le32(it, 44, maxMessageLength)
        }
        val device = byteArrayOf(18, 0x01, 0x00, 0x02, 0, 0, 0, 64, 0x50, 0x10, 0x07, 0x04, 0x00, 0x01, 1, 2, 3, 1)
        val iface = byteArrayOf(9, 0x04, 0, 0, 2, 0x0B, 0, 0, 0)
        val endpoints = byteArrayOf(7, 0x05, 0x02, 0x02, 64, 0, 0, 7, 0x05, 0x81.toByte(), 0x02, 64, 0, 0)
        val total = 9 + iface.size + ccid.size + endpoints.size
        val config = byteArrayOf(9, 0x02, total.toByte(), (total ushr 8).toByte(), 1, 1, 0, 0x80.toByte(), 50)
        device + config + iface + ccid + endpoints
    }

    private fun le32(buf: ByteArray, at: Int, value: Int) {
        for (i in 0 until 4) buf[at + i] = (value ushr (8 * i)).toByte()
    }

    /** A bulk OUT transfer: one PC_to_RDR message. */
    @Synchronized
    fun fromHost(message: ByteArray) {
        val type = message[0].toInt() and 0xff
        val length = (0 until 4).fold(0) { acc, i -> acc or ((message[1 + i].toInt() and 0xff) shl (8 * i)) }
        val seq = message[6]
        val data = message.copyOfRange(10, 10 + length)
        answers.add(
            when (type) {
                0x62 -> reply(0x80, seq, 0x00, ATR)
                0x6F -> {
                    val card = StandInOpenPgpCard.presented?.takeIf { it === card }
                    if (card == null) reply(0x80, seq, 0x42, ByteArray(0)) else reply(0x80, seq, 0x00, card.transceive(data))
                }
                0x63 -> reply(0x81, seq, 0x01, ByteArray(0))
                else -> reply(0x81, seq, 0x40, ByteArray(0))
            },
        )
    }

    /** A bulk IN transfer: the next RDR_to_PC message, or nothing. */
    @Synchronized
    fun toHost(): ByteArray? = answers.poll()

    private fun reply(type: Int, seq: Byte, status: Int, data: ByteArray): ByteArray {
        val out = ByteArray(10 + data.size)
        out[0] = type.toByte()
        le32(out, 1, data.size)
        out[5] = 0
        out[6] = seq
        out[7] = status.toByte()
        out[8] = if (status and 0x40 != 0) 0xFE.toByte() else 0
        out[9] = 0
        data.copyInto(out, 10)
        return out
    }
}
