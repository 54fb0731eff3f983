/*
 * Runs a suspendable three-argument call against a receiver state. invoke copies the first
 * argument and the second argument's `a` value into a new instance, then starts that instance
 * through invokeSuspend. invokeSuspend is a label-driven step machine: for an enabled receiver
 * with an interactionSource, it passes a KeyNotFoundException built from those stored values to
 * dc.c0_2.i.
 */
package app.decrypt

class DelayedActionLambda(
    val receiver: ActionState,
    completion: kb.c_2<Any?>?,
    val variant: Int
) : mb.i_2(3, completion), tb.f_2<Any?, Any?, Any?, Any?> {

    /**
     * Stays 0 before the first step and becomes 1 once the nested call has been started; any other
     * value makes invokeSuspend throw.
     */
    var label: Int = 0
    var value: c1.t0_2? = null
    var timestamp: Long = 0L

    override fun invoke(p1: Any?, p2: Any?, p3: Any?): Any? {
        val input = p1 as c1.t0_2?
        val duration = (p2 as s2.c_2).a
        @Suppress("UNCHECKED_CAST")
        val cont = p3 as kb.c_2<Any?>?
        return when (variant) {
            0 -> {
                val created = DelayedActionLambda(receiver as DecryptState, cont, 0)
                created.value = input
                created.timestamp = duration
                created.invokeSuspend(Unit)
            }

            else -> {
                val created = DelayedActionLambda(receiver as CombinedActionState, cont, 1)
                created.value = input
                created.timestamp = duration
                created.invokeSuspend(Unit)
            }
        }
    }

    override fun invokeSuspend(result: Any?): Any? {
        val suspended = lb.a_2.COROUTINE_SUSPENDED
        when (label) {
            0 -> {
                g6.d0_2.h0(result)
                val s = receiver
                // A disabled receiver, or a null interactionSource below, finishes at once with
                // Unit without suspending.
                if (s.enabled) {
                    // Resumption after the scoped block lands in the branch below
                    label = 1
                    s.interactionSource?.let { cb ->
                        val r = dc.c0_2.i(
                            KeyNotFoundException(
                                value,
                                timestamp,
                                cb,
                                s,
                                null
                            ), this
                        )
                        if (r == suspended) return suspended
                    }
                }
            }

            1 -> g6.d0_2.h0(result)

            else -> throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
        }
        return Unit
    }
}
