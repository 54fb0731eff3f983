package app.card

import androidx.compose.runtime.DisposableEffectResult
import app.usb.UsbDeviceMonitor

/** What [DisposableEffectHandler] leaves behind: leaving the card screen unregisters the USB monitor it registered. */
class Success(private val helper: UsbDeviceMonitor, private val kind: Int) : DisposableEffectResult {
    override fun dispose() {
        helper.unregister()
    }
}
