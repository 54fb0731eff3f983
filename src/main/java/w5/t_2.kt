/*
 * Small lambdas selected by kind: kind 0 returns an entry's route f, kinds 1 and 2 build enter and
 * exit transitions from the same z0.e_2.r spec, and any other kind returns null.
 */
package w5

import kotlin.jvm.internal.Lambda
import y0.a0_2

class t_2(arity: Int, val kind: Int) : Lambda<Any?>(arity), tb.c_2<Any?, Any?> {
    override fun invoke(p1: Any?): Any? {
        when (kind) {
            0 -> return (p1 as v5.l_2).f
            1 -> return a0_2.c(z0.e_2.r(700, 0, null, 6), 2)
            2 -> return a0_2.d(z0.e_2.r(700, 0, null, 6), 2)
            else -> {
                val destination = ((p1 as y0.m_2).c() as v5.l_2).b as h_2
                // walks the destination hierarchy without using it
                for (parent in v5.h_2.b(destination)) {
                }
                return null
            }
        }
    }

    /**
     * Shared instances for kinds 0, 1 and 2.
     */
    companion object {
        @JvmField
        val ROUTE_ID = t_2(1, 0)

        @JvmField
        val ENTER_SPEC = t_2(1, 1)

        @JvmField
        val EXIT_SPEC = t_2(1, 2)
    }
}
