/*
 * Passes launch, unregister and the contract straight through to the wrapped launcher.
 */
package androidx.activity.compose

import androidx.activity.result.ActivityResultLauncher
import androidx.core.app.ActivityOptionsCompat

/** Stand-in for androidx.activity.compose.ManagedActivityResultLauncher: a launcher forwarding to another. */
class ManagedActivityResultLauncher<I, O>(private val delegate: ActivityResultLauncher<I>) : ActivityResultLauncher<I>() {
    override fun launch(input: I, options: ActivityOptionsCompat?) = delegate.launch(input, options)
    override fun unregister() = delegate.unregister()
    override val contract get() = delegate.contract
}
