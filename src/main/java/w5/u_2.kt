/*
 * Stores every argument of one t1.b_2.d call and replays that call as a function of p_2 and Int.
 * It substitutes the received p_2 and ignores the Int, and all three branches on a make the same
 * call.
 */
package w5

import app.compose.runtime.p_2
import v5.c0_2
import v5.z_2

class u_2(
    @JvmField val b: c0_2,
    @JvmField val c: z_2,
    @JvmField val d: m2.q_2,
    @JvmField val e: m2.d_2,
    @JvmField val f: (Any?) -> Any?,
    @JvmField val g: (Any?) -> Any?,
    @JvmField val h: (Any?) -> Any?,
    @JvmField val i: (Any?) -> Any?,
    @JvmField val j: Int,
    @JvmField val a: Int,
) : Function2<p_2, Int, Unit> {

    // Calls t1.b_2.d again with the captured arguments and the stored flags with their lowest bit set.
    override fun invoke(p1: p_2, p2: Int): Unit = when (a) {
        // For example, j = 4 becomes 5 and j = 5 stays 5 before a2.d_2.a0 receives it.
        0 -> t1.b_2.d(
            b, c, d, e, f, g, h, i, p1,
            a2.d_2.a0(j or 1),
        )
        1 -> t1.b_2.d(
            b, c, d, e, f, g, h, i, p1,
            a2.d_2.a0(j or 1),
        )
        else -> t1.b_2.d(
            b, c, d, e, f, g, h, i, p1,
            a2.d_2.a0(j or 1),
        )
    }
}
