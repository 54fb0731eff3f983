package devices

import android.hardware.usb.UsbDevice
import android.hardware.usb.UsbManager

/** Attached USB devices with a smart-card (CCID, interface class 0x0B) interface. */
fun UsbManager.findCcidDevices(): List<UsbDevice> = deviceList.values.filter { device ->
    (0 until device.interfaceCount).any { device.getInterface(it).interfaceClass == 0x0B }
}
