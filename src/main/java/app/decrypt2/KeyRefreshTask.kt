package app.decrypt2

import app.batchsave.EventSink

/** Forwards every event the view model emits to [sink]; never returns. */
internal class KeyRefreshTask(private val vm: DecryptViewModel, private val sink: EventSink) {
    /**
     * The Nothing return type means it ends only through cancellation or an exception.
     */
    suspend fun run(collectorKind: Int): Nothing {
        vm.events.collect(EventCollector(sink, collectorKind))
    }
}
