package w5

import androidx.compose.animation.EnterTransition
import androidx.compose.animation.ExitTransition
import androidx.compose.animation.SizeTransform
import androidx.compose.animation.AnimatedContentTransitionScope
import androidx.compose.animation.ContentTransform
import androidx.navigation.NavBackStackEntry
import androidx.navigation.compose.ComposeNavigator
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import app.pairing2.PairingScreens
import kotlin.jvm.internal.Lambda

/**
 * cache maps route ids to the float given to y0.u_2. Moving forward adds 1 and a pop subtracts 1.
 */
class s_2(
    val cache: MutableMap<String, Float>,
    val state: ComposeNavigator,
    val enterTransition: Function1<Any?, Any?><Any?, Any?>,
    val exitTransition: Function1<Any?, Any?><Any?, Any?>,
    val popTransition: Function1<Any?, Any?><Any?, Any?>,
    val destinationsState: State,
    val isPopping: MutableState
) : Lambda<Any?>(1), Function1<Any?, Any?><Any?, Any?> {
    override fun invoke(p1: Any?): Any? {
        val m = p1 as AnimatedContentTransitionScope<*>
        // Entries no longer in the destinations get emptyModifier.
        if ((destinationsState.value as List<*>).contains(m.initialState)) {
            val f = (m.initialState as NavBackStackEntry).id
            // A missing route is seeded with 0 and stored.
            var floatValue: Float = cache[f] ?: run {
                cache[(m.initialState as NavBackStackEntry).id] = 0.0f
                0.0f
            }
            // Example: with cache[a] = 2, a forward move stores 3 under c and a pop stores 1. The
            // same route keeps 2.
            if ((m.targetState as NavBackStackEntry).id != (m.initialState as NavBackStackEntry).id) {
                floatValue = if (!(state.isPop.value as Boolean) && !(isPopping.value as Boolean)) {
                    floatValue + 1.0f
                } else {
                    floatValue - 1.0f
                }
            }
            cache[(m.targetState as NavBackStackEntry).id] = floatValue
            return ContentTransform(
                enterTransition.invoke(m) as EnterTransition,
                exitTransition.invoke(m) as ExitTransition,
                floatValue,
                popTransition.invoke(m) as SizeTransform?
            )
        }
        return PairingScreens.emptyModifier(EnterTransition.None, ExitTransition.None)
    }
}
