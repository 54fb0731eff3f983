/*
 * Finds USB CCID readers and manages permission to use them. register subscribes the receiver to
 * permission, attach and detach broadcasts, but only on devices with USB host support. unregister
 * reverses that and drops any pending callback. requestPermission answers at once when there is no
 * UsbManager or permission is already held; otherwise it stores the callback until the permission
 * broadcast arrives. snapshot combines the caller's flags with host support, device presence and
 * permission.
 */
package usb

import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.pm.PackageManager
import android.hardware.usb.UsbDevice
import android.hardware.usb.UsbManager
import android.os.Build
import openpgp.card.CardLinkAvailability
import app.keydetail.KeyDetailHelpers

internal const val ACTION_USB_PERMISSION = "com.zaldavia.android.USB_PERMISSION"

class UsbPermissionManager(val context: Context, val stateListener: () -> Unit) {

    /**
     * Guards register and unregister, so repeated calls to either do nothing.
     */
    var registered = false

    var permissionCallback: UsbCallbackAdapter? = null

    val usbManager: UsbManager? = context.getSystemService(Context.USB_SERVICE) as? UsbManager

    val hasUsbHost: Boolean = context.packageManager.hasSystemFeature(PackageManager.FEATURE_USB_HOST)

    val receiver = UsbEventReceiver(0, this)

    fun snapshot(
        nfcEnabled: Boolean,
        hasNotificationPermission: Boolean
    ): CardLinkAvailability {
        // Only the first CCID device found is checked. With no UsbManager or no host support, no
        // device is found and both device flags are false.
        val capacity: UsbDevice? = firstDevice()
        val dict = capacity != null
        val type = capacity != null && hasPermission(capacity)
        return CardLinkAvailability(
            nfcEnabled,
            hasNotificationPermission,
            hasUsbHost,
            dict,
            type
        )
    }

    fun firstDevice(): UsbDevice? {
        val manager = usbManager
        return (if (manager != null && hasUsbHost) KeyDetailHelpers.findCcidDevices(manager) else emptyList())
            .firstOrNull()
    }

    fun hasPermission(device: UsbDevice): Boolean =
        usbManager?.hasPermission(device) == true

    fun register() {
        if (!registered && hasUsbHost) {
            val filter = IntentFilter().apply {
                addAction(ACTION_USB_PERMISSION)
                addAction(UsbManager.ACTION_USB_DEVICE_ATTACHED)
                addAction(UsbManager.ACTION_USB_DEVICE_DETACHED)
            }
            m4.d_2.h(context, receiver, filter)
            registered = true
        }
    }

    @Suppress("UNCHECKED_CAST")
    fun requestPermission(
        device: UsbDevice,
        callback: (Boolean) -> Unit
    ) {
        val type = usbManager ?: run {
            callback(false)
            return
        }
        if (type.hasPermission(device)) {
            callback(true)
            return
        }
        // A later request replaces any earlier pending callback, and nothing then calls the
        // earlier one.
        permissionCallback = UsbCallbackAdapter(callback as (Any?) -> Any?, 0, 0)
        // The system fills in the permission extras, so the intent has to stay mutable.
        val int = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S)
            PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_MUTABLE
        else
            PendingIntent.FLAG_UPDATE_CURRENT
        // setPackage limits delivery to this app's package, where the receiver listens for
        // ACTION_USB_PERMISSION.
        val str = Intent(ACTION_USB_PERMISSION).setPackage(context.packageName)
        type.requestPermission(device, PendingIntent.getBroadcast(context, 0, str, int))
    }

    fun unregister() {
        if (!registered) return
        // A failure from unregisterReceiver is ignored, and the fields below are still reset.
        runCatching { context.unregisterReceiver(receiver) }

        registered = false
        permissionCallback = null
    }

}
