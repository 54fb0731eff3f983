/*
 * Robolectric shadow that routes UsbDeviceConnection bulk transfers and raw descriptors to the
 * StandInCcidReader in StandInCcidReader.plugged. It returns -1 or null when nothing is plugged
 * in.
 */
package app.openpgp.card

import android.hardware.usb.UsbConstants
import android.hardware.usb.UsbDeviceConnection
import android.hardware.usb.UsbEndpoint
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.shadows.ShadowUsbDeviceConnection
import standincard.StandInCcidReader

/** Robolectric's UsbDeviceConnection, carrying bulk transfers and descriptors to the plugged-in stand-in reader. */
@Implements(UsbDeviceConnection::class)
class StandInUsbConnection : ShadowUsbDeviceConnection() {
    @Implementation
    override fun bulkTransfer(endpoint: UsbEndpoint, buffer: ByteArray, offset: Int, length: Int, timeout: Int): Int {
        val reader = StandInCcidReader.plugged ?: return -1
        // OUT transfers hand the requested slice to the reader and report every byte as sent. IN
        // transfers copy the reader's next answer into the buffer at offset, or return -1 when the
        // reader has none.
        if (endpoint.direction == UsbConstants.USB_DIR_OUT) {
            reader.fromHost(buffer.copyOfRange(offset, offset + length))
            return length
        }
        val answer = reader.toHost() ?: return -1
        answer.copyInto(buffer, offset)
        return answer.size
    }

    @Implementation
    override fun bulkTransfer(endpoint: UsbEndpoint, buffer: ByteArray, length: Int, timeout: Int): Int =
        bulkTransfer(endpoint, buffer, 0, length, timeout)

    @Implementation
    fun getRawDescriptors(): ByteArray? = StandInCcidReader.plugged?.rawDescriptors
}
