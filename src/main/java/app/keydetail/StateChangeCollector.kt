/*
 * Runs a fixed action for every value a flow emits, after checking the value. Kind 0 accepts only
 * the ScreenEvent object, and any other kind accepts only Triples.
 */
package app.keydetail

import c6.InvalidEnumException
import kotlinx.coroutines.flow.FlowCollector

class StateChangeCollector(val action: () -> Unit, val kind: Int) : FlowCollector<Any?> {
    override suspend fun emit(value: Any?) {
        when (kind) {
            0 -> {
                // Any value not equal to ScreenEvent throws InvalidEnumException(0), and the
                // action is skipped.
                if (value as ScreenEvent != ScreenEvent) {
                    throw InvalidEnumException(0)
                }
                action()
            }
            else -> {
                // The cast checks only the type. The Triple's contents are never read.
                value as Triple<*, *, *>
                action()
            }
        }
    }
}
