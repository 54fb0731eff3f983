/*
 * Bundles several activity callbacks into one function object selected by kind: kinds 0 to 2 build
 * an ActivityDisposer, and any other kind stores a Boolean flag on the activity.
 */
package app.pgp.ui

import androidx.compose.runtime.DisposableEffectScope
import com.zaldavia.android.MainActivity

class ActivityEffect(
    val activity: MainActivity,
    val kind: Int,
) : (Any?) -> Any? {
    override fun invoke(p1: Any?): Any? {
        return when (kind) {
            // Kinds 0 and 1 swap codes when building the disposer, so kind 0 yields code 1 and
            // kind 1 yields code 0.
            0 -> {
                val scope = p1 as DisposableEffectScope
                ActivityDisposer(activity, 1)
            }
            1 -> {
                val scope = p1 as DisposableEffectScope
                ActivityDisposer(activity, 0)
            }
            2 -> {
                val scope = p1 as DisposableEffectScope
                ActivityDisposer(activity, 2)
            }
            else -> {
                val pending = p1 as Boolean
                activity.launchPending = pending
                Unit
            }
        }
    }
}
