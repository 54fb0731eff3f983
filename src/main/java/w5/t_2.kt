package w5

import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.core.tween
import androidx.compose.animation.AnimatedContentTransitionScope
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavDestination.Companion.hierarchy
import androidx.navigation.compose.ComposeNavigator
import kotlin.jvm.internal.Lambda

/**
 * kind selects the body; the companion fields fix kinds 0, 1 and 2.
 */
class t_2(arity: Int, val kind: Int) : Lambda<Any?>(arity), Function1<Any?, Any?><Any?, Any?> {
    override fun invoke(p1: Any?): Any? {
        when (kind) {
            0 -> return (p1 as NavBackStackEntry).id
            // 700 goes where case 0 of r_2 passes a millisecond duration.
            1 -> return fadeIn(tween(700))
            2 -> return fadeOut(tween(700))
            else -> {
                val destination = ((p1 as AnimatedContentTransitionScope<*>).targetState as NavBackStackEntry).destination as ComposeNavigator.Destination
                // walks the destination hierarchy without using it
                for (parent in destination.hierarchy) {
                }
                // This kind always returns null.
                return null
            }
        }
    }

    companion object {
        @JvmField
        val ROUTE_ID = t_2(1, 0)

        @JvmField
        val ENTER_SPEC = t_2(1, 1)

        @JvmField
        val EXIT_SPEC = t_2(1, 2)
    }
}
