/*
 * A broadcast receiver whose kind chooses how state is handled. Kind 0 serves
 * UsbPermissionManager: a permission broadcast hands the granted flag and the device to the
 * pending callback once. Every handled USB broadcast then notifies the state listener. Kind 1
 * calls n on its state. Other kinds use the state's g to choose one pair of system broadcasts, for
 * power, battery level or storage, and map them to d(true) or d(false), ignoring unrelated
 * actions.
 */
package usb

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.hardware.usb.UsbDevice
import android.hardware.usb.UsbManager
import android.os.BatteryManager
import android.os.Build
import app.share.PlatformApiHelpers
import g6.q_2

class UsbEventReceiver(val kind: Int, val state: Any) : BroadcastReceiver() {

    override fun onReceive(context: Context?, intent: Intent?) {
        when (kind) {
            0 -> {
                val property = state as UsbPermissionManager
                val value = property.stateListener
                if (intent == null) return
                when (intent.action) {
                    ACTION_USB_PERMISSION -> {
                        val bitmap =
                            intent.getBooleanExtra(UsbManager.EXTRA_PERMISSION_GRANTED, false)
                        // From TIRAMISU on, the device is read through
                        // PlatformApiHelpers.usbDevice; older versions use the untyped
                        // getParcelableExtra.
                        val lambda: UsbDevice? = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                            PlatformApiHelpers.usbDevice(intent) as UsbDevice?
                        } else {
                            intent.getParcelableExtra(UsbManager.EXTRA_DEVICE)
                        }
                        val callback = property.permissionCallback
                        // The callback is cleared before it is invoked, so a repeated or late
                        // permission broadcast cannot fire the same callback twice.
                        property.permissionCallback = null
                        callback?.invoke(bitmap, lambda)
                        value()
                    }

                    UsbManager.ACTION_USB_DEVICE_ATTACHED, UsbManager.ACTION_USB_DEVICE_DETACHED -> value()
                    else -> return
                }
            }
            1 -> (state as a8.f_2).n()
            else -> {
                // Unlike kind 0, a null intent throws here.
                val received = intent!!
                when ((state as n6.a_2).g) {
                    0 -> {
                        val action = received.action ?: return
                        // q_2.c runs for every non-null action, even one that the when below then
                        // ignores.
                        q_2.c()
                        when (action) {
                            // Power disconnected and discharging both report false; power
                            // connected and charging both report true.
                            Intent.ACTION_POWER_DISCONNECTED, BatteryManager.ACTION_DISCHARGING -> state.d(false)
                            BatteryManager.ACTION_CHARGING, Intent.ACTION_POWER_CONNECTED -> state.d(true)
                            else -> return
                        }
                    }

                    1 -> {
                        if (received.action == null) return
                        q_2.c()
                        when (received.action) {
                            Intent.ACTION_BATTERY_LOW -> state.d(false)
                            Intent.ACTION_BATTERY_OKAY -> state.d(true)
                            else -> return
                        }
                    }

                    else -> {
                        if (received.action == null) return
                        q_2.c()
                        when (received.action) {
                            Intent.ACTION_DEVICE_STORAGE_LOW -> state.d(false)
                            Intent.ACTION_DEVICE_STORAGE_OK -> state.d(true)
                            else -> return
                        }
                    }
                }
            }
        }
    }

}
