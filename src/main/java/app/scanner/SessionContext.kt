package app.scanner

import app.pgp.ui.ReceiverDispatchAction
import coroutines.DispatcherSource
import coroutines.WorkDispatcher
import scopes.WorkScope
import java.util.concurrent.atomic.AtomicBoolean

/**
 * Holds a session together with its scope, logger and worker dispatcher,
 * plus a flag that records whether it has been closed.
 */
internal class SessionContext(
    val session: TextKind,
    val transport: WorkScope,
    val logger: ReceiverDispatchAction,
) {
    /**
     * Always the default dispatcher; the constructor cannot choose one.
     */
    val workerDispatcher: WorkDispatcher = DispatcherSource.default
    /**
     * Starts false and is atomic, so two closers can settle on one winner.
     */
    val closed = AtomicBoolean(false)
}
