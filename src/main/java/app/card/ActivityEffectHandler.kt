/*
 * Compose disposable-effect callback that returns a KeyFlowSteps built from the activity and
 * payload, with the step picked by index.
 */
package app.card

import androidx.compose.runtime.DisposableEffectResult
import androidx.compose.runtime.DisposableEffectScope
import com.zaldavia.android.MainActivity

class ActivityEffectHandler(val activity: MainActivity, val payload: Any, val index: Int) :
    (DisposableEffectScope) -> DisposableEffectResult {
    /**
     * Indices 0 to 3 pass through unchanged. Any other index, including negatives and 4, becomes
     * 5.
     */
    override fun invoke(scope: DisposableEffectScope): DisposableEffectResult =
        when (index) {
            0 -> KeyFlowSteps(activity, payload, 0)
            1 -> KeyFlowSteps(activity, payload, 1)
            2 -> KeyFlowSteps(activity, payload, 2)
            3 -> KeyFlowSteps(activity, payload, 3)
            else -> KeyFlowSteps(activity, payload, 5)
        }
}
