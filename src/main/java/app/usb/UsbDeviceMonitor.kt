/*
 * Reports USB reader availability and drives the USB permission request. register adds a receiver
 * for the permission, attach and detach broadcasts, and unregister removes it and drops any
 * pending callback. requestPermission answers at once when there is no UsbManager or permission is
 * already held; otherwise it keeps the callback in pendingCallback and asks the system, whose
 * answer comes back as the permission broadcast.
 */
package app.usb

import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.pm.PackageManager
import android.hardware.usb.UsbDevice
import android.hardware.usb.UsbManager
import android.os.Build
import app.openpgp.card.CardLinkAvailability
import compat.ReceiverCompat
import devices.findCcidDevices
import functional.Callback
import kotlin.Function1
import receivers.AppBroadcastReceiver

/** Tracks USB host support, attached devices and permission, and owns the USB broadcast receiver registration. */
class UsbDeviceMonitor(
    private val context: Context,
    internal val listener: Callback,
) {
    private val usbManager = context.getSystemService(Context.USB_SERVICE) as? UsbManager
    private val hostSupported = context.packageManager.hasSystemFeature(
        PackageManager.FEATURE_USB_HOST,
    )
    private val receiver = AppBroadcastReceiver(2, this)

    private var registered = false
    internal var pendingCallback: UsbCallback? = null

    fun register() {
        // Repeated calls do nothing, and without USB host support no receiver is ever registered.
        if (registered || !hostSupported) return

        val filter = IntentFilter().apply {
            addAction("com.zaldavia.android.USB_PERMISSION")
            addAction(UsbManager.ACTION_USB_DEVICE_ATTACHED)
            addAction(UsbManager.ACTION_USB_DEVICE_DETACHED)
        }

        ReceiverCompat.register(context, receiver, filter)
        registered = true
    }

    fun unregister() {
        if (!registered) return

        // Unregistration failures are ignored, so the state below is still reset.
        runCatching {
            context.unregisterReceiver(receiver)
        }
        registered = false
        pendingCallback = null
    }

    fun findDevice(): UsbDevice? {
        val devices = if (usbManager != null && hostSupported) {
            usbManager.findCcidDevices()
        } else {
            emptyList()
        }
        // Only the first reader found is used; the result is null when none is attached or USB
        // host is missing.
        return devices.firstOrNull()
    }

    fun hasPermission(device: UsbDevice): Boolean {
        return usbManager?.hasPermission(device) == true
    }

    fun buildStatus(nfcAvailable: Boolean, nfcEnabled: Boolean): CardLinkAvailability {
        val usbDevice = findDevice()
        return CardLinkAvailability(
            nfcAvailable,
            nfcEnabled,
            hostSupported,
            usbDevice != null,
            usbDevice != null && hasPermission(usbDevice),
        )
    }

    fun requestPermission(device: UsbDevice, callback: Function1<@ParameterName(name = "ok") Boolean, Unit>) {
        val manager = usbManager
        if (manager == null) {
            callback(false)
            return
        }
        if (manager.hasPermission(device)) {
            callback(true)
            return
        }

        // Only one request is tracked, and a second request made before the answer replaces the
        // earlier callback.
        pendingCallback = UsbCallback(callback)
        val flags =
            PendingIntent.FLAG_UPDATE_CURRENT or if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                PendingIntent.FLAG_MUTABLE
            } else {
                0
            }
        // The explicit package keeps the permission broadcast within this app.
        manager.requestPermission(
            device,
            PendingIntent.getBroadcast(
                context,
                0,
                Intent("com.zaldavia.android.USB_PERMISSION").setPackage(context.packageName),
                flags,
            ),
        )
    }
}
