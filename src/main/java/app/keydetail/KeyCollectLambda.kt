/*
 * Wraps a tb.a_2 action in a worker built with 4, then runs a PollWorker through the handler or
 * passes a CollectWorker to Collector.collect.
 */
package app.keydetail

import app.collect.CollectWorker
import app.collect.Collector
import app.decrypt.PollWorker
import app.input.ActionHandler

suspend fun runPollAction(h: ActionHandler, action: tb.a_2) {
    val pollWorker = PollWorker(action, null, 4)
    h.runAction(pollWorker)
}

suspend fun runCollectAction(h: ActionHandler, action: tb.a_2) {
    val collectWorker = CollectWorker(action, 4)
    Collector.collect(h, collectWorker)
}
