/*
 * Wraps a suspend block so that any exception other than cancellation is caught and passed to the
 * owner's reportSaveError instead of propagating. Inline runs the block in the caller's coroutine
 * context. IO runs it on Dispatchers.IO and then calls refreshKeyServers once the guarded block
 * returns, whether it succeeded or failed.
 */
package app.groups.ui

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

sealed class GuardedRun : suspend () -> Unit {

    class Inline(
        val owner: KeyServerViewModel,
        val block: suspend () -> Unit,
    ) : GuardedRun() {

        override suspend operator fun invoke() {
            this.guarded()
        }

        // Runs the block and reports any failure other than cancellation
        private suspend fun guarded() {
            try {
                this.block()
            } catch (e: kotlin.coroutines.cancellation.CancellationException) {
                // Cancellation is rethrown so coroutine cancellation still propagates. Catching it
                // in the general Exception branch would swallow it and report a spurious save
                // error.
                throw e
            } catch (e: Exception) {
                owner.reportSaveError()
            }
        }
    }

    class IO(
        val owner: KeyServerViewModel,
        val block: suspend () -> Unit,
    ) : GuardedRun() {

        override suspend operator fun invoke() {
            withContext(Dispatchers.IO) { this@IO.guarded() }
            owner.refreshKeyServers()
        }

        // Runs the block and reports any failure other than cancellation
        private suspend fun guarded() {
            try {
                this.block()
            } catch (e: kotlin.coroutines.cancellation.CancellationException) {
                throw e
            } catch (e: Exception) {
                owner.reportSaveError()
            }
        }
    }
}
