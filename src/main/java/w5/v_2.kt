package w5

import androidx.compose.animation.EnterTransition
import androidx.compose.animation.ExitTransition
import androidx.navigation.NavBackStackEntry
import androidx.compose.animation.AnimatedContentTransitionScope
import androidx.navigation.NavDestination.Companion.hierarchy
import androidx.navigation.compose.ComposeNavigator
import androidx.compose.runtime.MutableState

class v_2(
    @JvmField val b: ComposeNavigator,
    @JvmField val c: (Any?) -> Any?,
    @JvmField val d: (Any?) -> Any?,
    @JvmField val e: MutableState,
    @JvmField val a: Int,
) : Function1<AnimatedContentTransitionScope<NavBackStackEntry>, Any?> {

    // Uses c when b's state or t1.b_2.e(e) holds, d otherwise; the hierarchy is walked but nothing is taken from it.
    override fun invoke(p1: AnimatedContentTransitionScope<NavBackStackEntry>): Any? {
        when (a) {
            0 -> {
                // Branch 0 reads p1.c() and the other branch reads p1.a(). Any other type in that
                // chain fails the casts.
                val destination = (p1.targetState as NavBackStackEntry).destination as ComposeNavigator.Destination
                // If the first test is true, t1.b_2.e(e) is not called. A null value fails the
                // Boolean cast instead of counting as false.
                return if (b.isPop.value as Boolean || e.value as Boolean) {
                    for (node in destination.hierarchy) { }
                    // Branch 0 casts the result to e0_2, and the other branch casts it to f0_2.
                    c.invoke(p1) as EnterTransition
                } else {
                    for (node in destination.hierarchy) { }
                    d.invoke(p1) as EnterTransition
                }
            }
            else -> {
                val destination = (p1.initialState as NavBackStackEntry).destination as ComposeNavigator.Destination
                return if (b.isPop.value as Boolean || e.value as Boolean) {
                    for (node in destination.hierarchy) { }
                    c.invoke(p1) as ExitTransition
                } else {
                    for (node in destination.hierarchy) { }
                    d.invoke(p1) as ExitTransition
                }
            }
        }
    }
}
