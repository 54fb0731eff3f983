/*
 * Passes flow emissions on to onValue after a type check chosen by kind.
 */
package app.keydetail

import kotlinx.coroutines.flow.FlowCollector

// Shared by two collectors; kind selects which one this instance is.
internal class ValueCollector(
    private val onValue: () -> Unit,
    private val kind: Int,
) : FlowCollector<Any?> {
    override suspend fun emit(value: Any?) {
        when (kind) {
            0 -> {
                // Kind 0 accepts only KeyDetailEvent.Finished. Any other event throws, and a value
                // that is not an event fails the cast.
                if (value as KeyDetailEvent != KeyDetailEvent.Finished) {
                    throw NoWhenBranchMatchedException()
                }
                onValue()
            }
            else -> {
                // Other kinds require a Triple but ignore what it contains.
                value as Triple<*, *, *>
                onValue()
            }
        }
    }

}
