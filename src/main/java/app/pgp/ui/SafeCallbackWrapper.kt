/*
 * Adapts a one-argument delegate to a fixed calling convention chosen by caseId, casting the
 * argument to the type each case expects.
 */
package app.pgp.ui

import android.net.Uri

internal class SafeCallbackWrapper(
    private val caseId: Int,
    private val delegate: (Any?) -> Any?,
) : (Any?) -> Any? {

    override operator fun invoke(p: Any?): Any? {
        when (caseId) {
            // A null Uri skips the delegate entirely, yet Unit is still returned.
            0 -> {
                val uri = p as Uri?
                if (uri != null) {
                    delegate(uri)
                }
                return Unit
            }
            1, 2 -> {
                val w = p as IndexedValue<*>
                // Unwraps the IndexedValue and maps the delegate's Boolean to 0 for true and 1 for
                // false.
                val ok = delegate(w.value) as Boolean
                return if (ok) 0 else 1
            }
            3 -> {
                val s = p as String
                delegate(s)
                return Unit
            }
            4 -> {
                val s = p as String
                delegate(s)
                return Unit
            }
            5 -> {
                val s = p as String
                delegate(s)
                return Unit
            }
            else -> {
                // Keep only ASCII digits, at most 16 of them
                val digits = (p as String).filter { it in '0'..'9' }
                // For example "12-34 ab" is passed on as "1234".
                delegate(digits.take(16))
                return Unit
            }
        }
    }
}
