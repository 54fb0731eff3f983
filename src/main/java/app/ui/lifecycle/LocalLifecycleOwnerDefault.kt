/*
 * Fallback factory that always throws, so reading without a provided owner fails.
 */
package app.ui.lifecycle

import androidx.lifecycle.LifecycleOwner

object LocalLifecycleOwnerDefault : () -> LifecycleOwner {
    override fun invoke(): LifecycleOwner {
        throw IllegalStateException("CompositionLocal LocalLifecycleOwner not present")
    }
}
