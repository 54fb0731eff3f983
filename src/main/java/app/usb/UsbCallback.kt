/*
 * Adapts a one-argument callback to the two-argument permission shape, forwarding ok and dropping
 * the device.
 */
package app.usb

import android.hardware.usb.UsbDevice
import kotlin.Function1
import kotlin.Function2

internal class UsbCallback(
    private val callback: Function1<@ParameterName(name = "ok") Boolean, Unit>,
) : Function2<@ParameterName(name = "ok") Boolean, @ParameterName(name = "device") UsbDevice?, Unit> {
    override fun invoke(ok: Boolean, device: UsbDevice?) {
        callback(ok)
    }
}
