package http.delegate

import ga.l_2
import ha.b_2
import ha.c_2
import ha.d_2
import hb.f_2
import io.ktor.utils.io.o_2
import io.ktor.utils.io.p_2
import rb.r1_2
import xa.h_2

/**
 * Read-channel content that passes [delegate]'s length, type and headers through
 * and hands its body to `ea.b_2.a` together with the call context and [extras].
 */
internal class ClientCallWrapper(
    private val delegate: d_2,
    callContext: r1_2,
    private val extras: f_2?,
) : c_2() {
    private val callContext: h_2 = callContext
    /**
     * The body channel is picked once, at construction, by the delegate's kind.
     */
    private val content: p_2 = when (delegate) {
        is b_2 -> jb.a_2.f(delegate.d())
        is ea.c_2 -> o_2.b.value
        is c_2 -> delegate.d()
    }

    override fun a(): Long? = delegate.a()

    override fun b(): ga.d_2 = delegate.b()

    override fun c(): l_2 = delegate.c()

    /**
     * Each call wraps the same channel again, passing the delegate's current length with the call
     * context and extras.
     */
    override fun d(): p_2 = content.let { c -> delegate.a().let { ea.b_2.a(c, callContext, it, extras) } }
}
