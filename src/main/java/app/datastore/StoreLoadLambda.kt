/*
 * Provides two suspend bodies over a DataStoreHolder: kind 0 forwards the store's state flow into
 * a producer scope alongside a lazy loader job, and any other kind passes a PreferenceRequest to
 * DataStoreHolder.handleUpdate.
 */
package app.datastore

import app.ui.support.SuspendErrorHandler
import app.share.BackgroundTask
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.channels.ProducerScope
import kotlinx.coroutines.flow.onCompletion
import kotlinx.coroutines.flow.onStart
import kotlinx.coroutines.launch

class StoreLoadLambda(
    private val store: DataStoreHolder,
    private val kind: Int,
) : suspend (Any?) -> Any? {
    override suspend operator fun invoke(scope: Any?): Any? =
        if (kind == 0) {
            val c = scope as ProducerScope<Any?>
            // The loader only starts once the state flow is collected and is cancelled when collection ends.
            val f0 = c.launch(start = CoroutineStart.LAZY, block = AddEncryptionSubkeyContinuation(store, null, 0))
            val e = store.stateFlow
            val u = BackgroundTask(f0, null, 1)
            val o = e.onStart(u)
            val j = SuspendErrorHandler(f0, null, 1)
            val m = o.onCompletion(j)
            // collect suspends until the flow completes or the scope is cancelled, so Unit is
            // returned only afterwards.
            m.collect(ExchangeSection(0, c))
            Unit
        } else {
            val c = scope as PreferenceRequest
            DataStoreHolder.handleUpdate(store, c)
            Unit
        }
}
