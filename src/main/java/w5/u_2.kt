package w5

import androidx.navigation.NavHostController
import androidx.navigation.NavGraph
import androidx.compose.runtime.Composer

/**
 * Every value of a selects the same call, so a has no effect on the result.
 */
class u_2(
    @JvmField val b: NavHostController,
    @JvmField val c: NavGraph,
    @JvmField val d: androidx.compose.ui.Modifier,
    @JvmField val e: androidx.compose.ui.Alignment,
    @JvmField val f: (Any?) -> Any?,
    @JvmField val g: (Any?) -> Any?,
    @JvmField val h: (Any?) -> Any?,
    @JvmField val i: (Any?) -> Any?,
    @JvmField val j: Int,
    @JvmField val a: Int,
) : Function2<Composer, Int, Unit> {

    // Calls t1.b_2.d again with the captured arguments and the stored flags with their lowest bit set.
    override fun invoke(p1: Composer, p2: Int): Unit = when (a) {
        // Setting the lowest bit leaves the other flag bits unchanged, so j=6 passes 7 and j=7
        // passes 7. The Int argument p2 is never read.
        0 -> androidx.navigation.compose.NavHost(
            b, c, d, e, f, g, h, i, p1,
            androidx.compose.runtime.updateChangedFlags(j or 1),
        )
        1 -> androidx.navigation.compose.NavHost(
            b, c, d, e, f, g, h, i, p1,
            androidx.compose.runtime.updateChangedFlags(j or 1),
        )
        else -> androidx.navigation.compose.NavHost(
            b, c, d, e, f, g, h, i, p1,
            androidx.compose.runtime.updateChangedFlags(j or 1),
        )
    }
}
