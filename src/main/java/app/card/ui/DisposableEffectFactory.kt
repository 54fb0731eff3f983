/*
 * Registers the USB permission manager when the effect starts and returns a `FlushAction` built
 * with the same manager.
 */
package app.card.ui

import androidx.compose.runtime.DisposableEffectScope
import usb.UsbPermissionManager

/**
 * DisposableEffect body: registers [disposable] and returns a [FlushAction] for [kind].
 */
class DisposableEffectFactory(private val disposable: UsbPermissionManager, private val kind: Int) :
    Function1<DisposableEffectScope, Any?> {
    override fun invoke(it: DisposableEffectScope): Any? {
        // `register` runs in both branches; kind 0 gives `FlushAction` kind 0, and any other kind
        // gives kind 1.
        return when (kind) {
            0 -> {
                disposable.register()
                FlushAction(disposable, 0)
            }
            else -> {
                disposable.register()
                FlushAction(disposable, 1)
            }
        }
    }
}
