package app.card.ui

import androidx.compose.runtime.DisposableEffectScope
import com.zaldavia.android.MainActivity

/**
 * DisposableEffect body returning an [ActivityCallback] for [activity] and [key].
 * Kinds 0 to 3 are passed on as they are; every other kind is passed on as 5.
 */
class ActivityEffectFactory(
    public val activity: MainActivity,
    public val key: Any?,
    private val kind: Int,
) : Function1<DisposableEffectScope, Any?> {
    /**
     * Kind 4, like every kind outside 0 to 3, becomes 5. The effect scope argument is unused.
     */
    override fun invoke(it: DisposableEffectScope): Any? =
        when (kind) {
            0 -> ActivityCallback(activity, key, 0)
            1 -> ActivityCallback(activity, key, 1)
            2 -> ActivityCallback(activity, key, 2)
            3 -> ActivityCallback(activity, key, 3)
            else -> ActivityCallback(activity, key, 5)
        }
}
