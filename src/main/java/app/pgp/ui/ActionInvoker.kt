/*
 * Wraps a no-argument action as a one-argument callback that returns Unit, so it fits a (Any?) ->
 * Any? slot. Each caseIndex branch, including the fallback, makes the same single call.
 */
package app.pgp.ui

// Ignores its argument and runs the action.
class ActionInvoker(val action: () -> Unit, val caseIndex: Int) : (Any?) -> Any? {
    override fun invoke(it: Any?): Any? {
        when (caseIndex) {
            0 -> {
                action.invoke()
            }
            1 -> {
                action.invoke()
            }
            2 -> {
                action.invoke()
            }
            3 -> {
                action.invoke()
            }
            4 -> {
                action.invoke()
            }
            5 -> {
                action.invoke()
            }
            else -> {
                action.invoke()
            }
        }
        return Unit
    }
}
