/*
 * Writes a value into one shared mutable state, casting it to the type its kind expects, so a
 * value of the wrong type throws ClassCastException before the state changes.
 */
package app.decrypt2

import app.compose.runtime.MutableState
import app.keydetail.ContentSelection
import app.keydetail.ExpiryPeriod
import app.pgp.CipherSuite

internal class StateSetterLambda(
    private val state: MutableState<Any>,
    private val kind: Int,
) : Function1<Any, Unit> {
    override fun invoke(value: Any) {
        // Any kind not named in a branch is cast to String, so only the listed Boolean,
        // CipherSuite, ContentSelection and ExpiryPeriod kinds accept values that are not strings.
        when (kind) {
            0, 1, 4, 5, 6, 8, 11, 12, 13, 14, 16, 17, 21, 22, 23, 28 -> state.value = value as String
            2 -> state.value = value as CipherSuite
            3 -> state.value = value as ContentSelection
            7, 9, 10, 15, 18, 20, 27 -> state.value = value as Boolean
            19 -> state.value = value as ExpiryPeriod
            24, 25 -> state.value = value as String
            26 -> state.value = value as Boolean
            else -> state.value = value as String
        }
    }
}
