package receivers

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.hardware.usb.UsbDevice
import android.hardware.usb.UsbManager
import app.usb.UsbDeviceMonitor

/**
 * The app's runtime broadcast receiver; [kind] picks what [target] it serves.
 * Kind 2 (the only one registered): USB for a [UsbDeviceMonitor] - the permission answer goes to
 * the callback waiting for it, an attached device to the monitor's listener.
 */
class AppBroadcastReceiver(val kind: Int, val target: Any) : BroadcastReceiver() {
    override fun onReceive(context: Context, intent: Intent) {
        if (kind != 2) return
        val monitor = target as UsbDeviceMonitor
        when (intent.action) {
            "com.zaldavia.android.USB_PERMISSION" -> {
                val granted = intent.getBooleanExtra(UsbManager.EXTRA_PERMISSION_GRANTED, false)
                @Suppress("DEPRECATION")
                val device = intent.getParcelableExtra<UsbDevice>(UsbManager.EXTRA_DEVICE)
                val callback = monitor.pendingCallback
                monitor.pendingCallback = null
                callback?.invoke(granted, device)
            }
            UsbManager.ACTION_USB_DEVICE_ATTACHED -> monitor.listener.invoke()
        }
    }
}
