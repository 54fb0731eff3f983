/*
 * Maps one argument to a result chosen by index: index 0 casts it to Boolean, stores it in
 * activity.stateFlag and returns Unit, while 1, 2 and every other index cast it to
 * DisposableEffectScope and return a new ActivityPickCallback for the activity with code 0, 1 or
 * 2.
 */
package app.ui2

import app.compose.runtime.DisposableEffectScope
import app.decrypt2.ActivityPickCallback
import com.zaldavia.android.MainActivity

public class ActivityEffectLambda(val activity: MainActivity, val index: Int) : Function1<Any?, Any?> {
    override fun invoke(value: Any?): Any? {
        return when (index) {
            0 -> {
                val booleanValue = value as Boolean
                activity.stateFlag = booleanValue
                Unit
            }
            1 -> {
                value as DisposableEffectScope
                ActivityPickCallback(activity, 0)
            }
            2 -> {
                value as DisposableEffectScope
                ActivityPickCallback(activity, 1)
            }
            else -> {
                value as DisposableEffectScope
                ActivityPickCallback(activity, 2)
            }
        }
    }
}
