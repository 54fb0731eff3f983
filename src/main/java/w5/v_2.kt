/*
 * Picks one of two functions, c or d, for an m_2 and casts its result to e0_2 when a is 0, or to
 * f0_2 otherwise. The choice depends on b's c value and on t1.b_2.e(e).
 */
package w5

import app.compose.runtime.c1_2
import v5.l_2
import y0.e0_2
import y0.f0_2
import y0.m_2

class v_2(
    @JvmField val b: i_2,
    @JvmField val c: (Any?) -> Any?,
    @JvmField val d: (Any?) -> Any?,
    @JvmField val e: c1_2,
    @JvmField val a: Int,
) : Function1<m_2, Any?> {

    // Uses c when b's state or t1.b_2.e(e) holds, d otherwise; the hierarchy is walked but nothing is taken from it.
    override fun invoke(p1: m_2): Any? {
        when (a) {
            0 -> {
                // Branch 0 reads p1.c() and the other branch reads p1.a(). Either cast throws
                // ClassCastException unless the value is an l_2 whose b is an h_2.
                val destination = (p1.c() as l_2).b as h_2
                // b.c.value must be a non-null Boolean or the cast throws. t1.b_2.e(e) is called
                // only when that value is false.
                return if (b.c.value as Boolean || t1.b_2.e(e)) {
                    for (node in v5.h_2.b(destination)) { }
                    c.invoke(p1) as e0_2
                } else {
                    for (node in v5.h_2.b(destination)) { }
                    d.invoke(p1) as e0_2
                }
            }
            else -> {
                val destination = (p1.a() as l_2).b as h_2
                return if (b.c.value as Boolean || t1.b_2.e(e)) {
                    for (node in v5.h_2.b(destination)) { }
                    c.invoke(p1) as f0_2
                } else {
                    for (node in v5.h_2.b(destination)) { }
                    d.invoke(p1) as f0_2
                }
            }
        }
    }
}
