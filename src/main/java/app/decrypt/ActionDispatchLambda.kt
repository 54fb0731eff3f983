package app.decrypt

/**
 * Every opcode except 2 casts arg to r3.k, applies text to it and returns Unit. Opcode 2 instead
 * returns whether arg equals text.
 */
class ActionDispatchLambda(
    val text: String,
    val opcode: Int,
) : Function1<Any?, Any?> {
    override fun invoke(arg: Any?): Any? {
        when (opcode) {
            0 -> {
                val p1 = arg as r3.k
                r3.t_2.d(p1, text)
                r3.t_2.f(p1, 5)
            }
            1 -> {
                val p1 = arg as r3.k
                r3.t_2.d(p1, text)
            }
            2 -> {
                // A non-String arg throws ClassCastException; the comparison is exact String
                // equality.
                val it = arg as String
                return it == text
            }
            3 -> {
                val p1 = arg as r3.k
                val action = r3.r_2.d
                action.a(p1, text)
            }
            4 -> {
                val p1 = arg as r3.k
                r3.t_2.d(p1, text)
            }
            5 -> {
                val p1 = arg as r3.k
                r3.t_2.e(p1)
                r3.t_2.d(p1, text)
            }
            6 -> {
                val p1 = arg as r3.k
                val action = r3.r_2.d
                action.a(p1, text)
            }
            7 -> {
                val receiver = arg as r3.k
                val annotatedString = t3.f_2(text, null, 6)
                r3.t_2.g(receiver, annotatedString)
                r3.t_2.f(receiver, 0)
            }
            8 -> {
                val p1 = arg as r3.k
                r3.t_2.e(p1)
                r3.t_2.d(p1, text)
            }
            9 -> {
                val receiver = arg as r3.k
                val annotatedString = t3.f_2(text, null, 6)
                r3.t_2.g(receiver, annotatedString)
                r3.t_2.f(receiver, 0)
            }
            10 -> {
                val p1 = arg as r3.k
                r3.t_2.d(p1, text)
                r3.t_2.f(p1, 5)
            }
            11 -> {
                val p1 = arg as r3.k
                val action = r3.r_2.d
                action.a(p1, text)
                val action2 = r3.r_2.n
                action2.a(p1, 0f)
            }
            else -> {
                val p1 = arg as r3.k
                p1.g(r3.r_2.D, text)
            }
        }
        return Unit
    }
}
