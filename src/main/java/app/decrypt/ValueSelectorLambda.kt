/*
 * Ignores p1, casts p2 to e2_2 and returns a.d().
 */
package app.decrypt

object ValueSelectorLambda : Function2<Any?, Any?, Any?> {
    override fun invoke(p1: Any?, p2: Any?): Any? {
        return (p2 as e2_2<*>).a.d()
    }
}
