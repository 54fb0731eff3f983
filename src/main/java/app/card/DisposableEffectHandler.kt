/*
 * Disposable-effect callback that registers the USB monitor before returning a Success wrapping
 * the helper. Index 0 passes 0 to Success, and any other index passes 1. Register is called on
 * both paths.
 */
package app.card

import androidx.compose.runtime.DisposableEffectResult
import androidx.compose.runtime.DisposableEffectScope
import app.usb.UsbDeviceMonitor

class DisposableEffectHandler(val helper: UsbDeviceMonitor, val index: Int) :
    (DisposableEffectScope) -> DisposableEffectResult {
    override fun invoke(scope: DisposableEffectScope): DisposableEffectResult =
        when (index) {
            0 -> {
                helper.register()
                Success(helper, 0)
            }

            else -> {
                helper.register()
                Success(helper, 1)
            }
        }
}
