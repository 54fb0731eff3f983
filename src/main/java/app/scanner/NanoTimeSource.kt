/*
 * Supplies the current System.nanoTime reading, boxed as Any, through Callback.
 */
package app.scanner

import functional.Callback

internal object NanoTimeSource : Callback {
    override fun invoke(): Any = System.nanoTime()
}
