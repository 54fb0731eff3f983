/*
 * Adapts a one-argument callback to a two-argument function, and kind decides how the two
 * arguments are unpacked. Kind 0 passes the Boolean first argument to the callback. Kind 1 passes
 * the callback and the first argument to vb.a_2.m. Any other kind passes the String second
 * argument.
 */
package usb

import android.hardware.usb.UsbDevice

class UsbCallbackAdapter : (Any?, Any?) -> Unit {
    val kind: Int
    val callback: (Any?) -> Any?

    // Always uses kind 1, whatever is passed for i.
    constructor(i: Int, callback: (Any?) -> Any?) {
        kind = 1
        this.callback = callback
    }

    constructor(callback: (Any?) -> Any?, i: Int, b: Byte) {
        kind = i
        this.callback = callback
    }

    override operator fun invoke(p1: Any?, p2: Any?) {
        when (kind) {
            0 -> {
                val granted = p1 as Boolean
                p2 as UsbDevice?
                callback(granted)
            }
            1 -> {
                val composer = p1 as a2.p_2
                p2 as Int
                vb.a_2.m(callback, composer, a2.d_2.a0(7))
            }
            else -> {
                p1 as Int
                val message = p2 as String
                callback(message)
            }
        }
    }
}
