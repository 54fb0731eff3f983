/*
 * Re-emits an upstream flow through a collector picked by tag. Tags 0 to 2 wrap the downstream
 * collector in a ChainedFlowCollector carrying that tag.
 */
package app.keyring

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.internal.AbortFlowException

/** Collects [upstream] through a collector chosen by [tag]. */
class TaggedFlow(
    val upstream: Flow<Any?>,
    val tag: Int,
) : Flow<Any?> {

    override suspend fun collect(collector: FlowCollector<Any?>) {
        when (tag) {
            0 -> upstream.collect(collector = ChainedFlowCollector(collector = collector, tag = 0))
            1 -> upstream.collect(collector = ChainedFlowCollector(collector = collector, tag = 1))
            2 -> upstream.collect(collector = ChainedFlowCollector(collector = collector, tag = 2))
            else -> {
                // Any other tag uses a fresh owner token, so only an AbortFlowException raised for
                // this collection is caught and ends it quietly.
                val owner = Any()
                val signal = kotlin.jvm.internal.u_2()
                try {
                    upstream.collect(
                        collector = ub.p_2(signal, collector, owner, 1),
                    )
                } catch (e: AbortFlowException) {
                    // An abort raised for another owner is passed on.
                    if (e.owner != owner) throw e
                }
            }
        }
    }
}
