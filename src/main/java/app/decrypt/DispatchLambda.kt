/*
 * Wraps one of several composable calls as a two-argument function. Each constructor fixes a
 * variant number and stores its arguments in the four generic slots. invoke casts the first
 * argument to the composer, casts the slots back to that variant's parameter types and forwards
 * them. Only the general constructor can produce variants 0, 5 and higher, since the typed
 * constructors fix 1 to 4.
 */
package app.decrypt

import kotlin.jvm.internal.Lambda

class DispatchLambda private constructor(
    val variant: Int,
    val context: Any?,
    val callback: Any?,
    val options: Any?,
    val scope: Any?,
    val flags: Int,
) : Lambda<Any?>(2), tb.e_2<Any?, Any?, Any?> {

    constructor(item: b1.k, action: tb.a_2<Unit>, modifier: m2.q_2, handler: tb.c_2<Any?, Unit>, flags: Int) : this(1, item, action, modifier, handler, flags)
    constructor(content: j4.y_2, action: tb.a_2<Unit>, contentOptions: b1.b_2, handler: tb.c_2<Any?, Unit>, flags: Int) : this(2, content, action, contentOptions, handler, flags)
    constructor(context: Any?, callback: Any?,
        options: Any?,
        scope: Any?,
         flags: Int, variant: Int) : this(variant, context, callback, options, scope, flags)
    /**
     * Here context holds action and callback holds item, the reverse of variants 1 and 2; invoke
     * for variant 3 reads them back in that order.
     */
    constructor(action: tb.a_2<Unit>, modifier: m2.q_2, item: j4.r_2, body: i2.b_2, flags: Int) : this(3, action, item, modifier, body, flags)
    // extraFlags is accepted but not used
    constructor(target: w1.z1_2, value: Long?, flags: Int, state: w1.d2_2, modifier: m2.q_2, extraFlags: Int) : this(4, target, value, modifier, state, flags)

    // Each variant forwards the captured arguments to a different composable
    @Suppress("UNCHECKED_CAST")
    override fun invoke(p0: Any?, p1: Any?): Any? {
        val composer = p0 as a2.p_2
        when (variant) {
            // flags or 1 sets the lowest bit before it is passed on, so flags 6 becomes 7 and 7
            // stays 7.
            0 ->  g0.h_2.j(context as y2.b_2, callback as String?, options as m2.q_2, scope as i3.k0_2, composer, a2.d_2.a0(flags or 1))

            1 ->  vb.a_2.c(context as b1.k, callback as tb.a_2<Unit>, options as m2.q_2, scope as tb.c_2<Any?, Unit>, composer, a2.d_2.a0(flags or 1))

            2 ->  b1.n_2.c(
                context as j4.y_2,
                callback as tb.a_2<Unit>,
                options as b1.b_2,
                scope as tb.c_2<Any?, Unit>,
                composer,
                a2.d_2.a0(flags or 1)
            )

            3 ->  w1.k.d(
                context as tb.a_2<Unit>, options as m2.q_2, callback as j4.r_2, scope as i2.b_2, composer, a2.d_2.a0(flags or 1))

            // flags goes in as a plain argument, and a fixed constant replaces flags or 1.
            4 ->  (context as w1.z1_2).a(callback as Long?, flags, scope as w1.d2_2, options as m2.q_2, composer, a2.d_2.a0(27649))

            5->  w1.d4_2.a(context as w1.e1_2, callback as w1.m7_2, options as w1.m9_2, scope as i2.b_2, composer, a2.d_2.a0(flags or 1))

            else ->  w1.k4_2.k(context as tb.a_2<Unit>, callback as w1.d5_2, options as z0.d_2, scope as i2.b_2, composer, a2.d_2.a0(flags or 1))
        }
        return Unit
    }

}
