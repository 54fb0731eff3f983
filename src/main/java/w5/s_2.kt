/*
 * Builds the transform for a navigation change: when the entry from m.a() is among the listed
 * destinations, it derives a float layer value per route from a cache and combines it with the
 * enter, exit and pop transitions; otherwise it returns an empty transform.
 */
package w5

import app.compose.runtime.c1_2
import app.compose.runtime.u2_2
import app.pairing2.PairingScreens
import kotlin.jvm.internal.Lambda
import y0.e0_2
import y0.f0_2
import y0.m0_2

class s_2(
    val cache: MutableMap<String, Float>,
    val state: i_2,
    val enterTransition: tb.c_2<Any?, Any?>,
    val exitTransition: tb.c_2<Any?, Any?>,
    val popTransition: tb.c_2<Any?, Any?>,
    val destinationsState: u2_2,
    val isPopping: c1_2
) : Lambda<Any?>(1), tb.c_2<Any?, Any?> {
    override fun invoke(p1: Any?): Any? {
        val m = p1 as y0.m_2
        if ((destinationsState.value as List<*>).contains(m.a())) {
            val f = (m.a() as v5.l_2).f
            // A route seen for the first time starts at 0.0 and is cached under that route.
            var floatValue: Float = cache[f] ?: run {
                cache[(m.a() as v5.l_2).f] = 0.0f
                0.0f
            }
            // Example: the route from m.a() holds 2.0; with state.c false and no pop it becomes
            // 3.0, stored under the route from m.c().
            if ((m.c() as v5.l_2).f != (m.a() as v5.l_2).f) {
                floatValue = if (!(state.c.value as Boolean) && !(isPopping.value as Boolean)) {
                    floatValue + 1.0f
                } else {
                    floatValue - 1.0f
                }
            }
            cache[(m.c() as v5.l_2).f] = floatValue
            return y0.u_2(
                enterTransition.invoke(m) as e0_2,
                exitTransition.invoke(m) as f0_2,
                floatValue,
                popTransition.invoke(m) as m0_2?
            )
        }
        return PairingScreens.emptyModifier(e0_2.b, f0_2.b)
    }
}
