/*
 * Runs one of five suspending event loops, chosen by caseIndex. Each case casts captured to the
 * type it needs, so a mismatched pairing throws ClassCastException when the cast runs. Cases 2 and
 * 4 fetch Initial passes forever and end only by cancellation or an exception. Case 0 tracks one
 * active key entry in a SessionState until no entry is active.
 */
package app.decrypt

import app.checks.Checks
import app.checks.Trigger
import app.collections.CollectionUtils
import app.events.EventPass
import app.events.EventScope
import app.events.KeyEntry
import app.events.KeyId
import app.events.Result
import app.gestures.Repository
import app.poll.PollState
import app.poll.PollValue
import app.shared.Duration
import app.tracking.Tracker
import kotlinx.serialization.internal.m_2

@Suppress("UNCHECKED_CAST")
class PollWorker(private val captured: Any?, private val caseIndex: Int) {

    suspend fun run(scope: EventScope): Any? {
        // Any caseIndex outside 0–3, including a negative one, runs runActionPoll.
        return when (caseIndex) {
            0 -> runSessionPoll(scope)
            1 -> runStepPoll(scope)
            2 -> runFilterPoll(scope)
            3 -> runHolderPoll(scope)
            else -> runActionPoll(scope)
        }
    }

    private suspend fun runSessionPoll(scope: EventScope): Any? {
        val state = captured as SessionState
        // keyId and timeout are seeded from the started entry before any event is read.
        val first = Repository.awaitStart(scope, 2)
        state.keyId = KeyId(first.id)
        state.timeout = Duration(first.timeout)
        var event: Result = scope.fetch(EventPass.Main)
        while (true) {
            val keys = event.entries.filter { it.active }
            // Keep following the tracked entry; otherwise fall back to the first active one.
            val selected: KeyEntry? = keys.firstOrNull { it.id == state.keyId?.value } ?: CollectionUtils.firstOrNull(keys)
            if (selected != null) {
                state.keyId = KeyId(selected.id)
                state.timeout = Duration(selected.timeout)
            }
            // When no entry is active, keyId is cleared but timeout keeps its last value.
            if (keys.isEmpty()) {
                state.keyId = null
                return Unit
            }
            event = scope.fetch(EventPass.Main)
        }
    }

    private suspend fun runStepPoll(scope: EventScope): Any? {
        val entry = Tracker.awaitEntry(scope)
        entry.refresh()
        val step = captured as DecryptStep
        val poll = step.pollState as PollState
        // The entry is refreshed before its timeout is written into the poll state.
        poll.state.setValue(PollValue(entry.timeout))
        // A null result from awaitEnd skips the refresh, and the method still returns Unit.
        Repository.awaitEnd(scope, EventPass.Main)?.refresh()
        return Unit
    }

    private suspend fun runFilterPoll(scope: EventScope): Any? {
        var event: Result = scope.fetch(EventPass.Initial)
        while (true) {
            (captured as (Boolean) -> Any?)(!Checks.isFailure(event))
            event = scope.fetch(EventPass.Initial)
        }
    }

    private suspend fun runHolderPoll(scope: EventScope): Any? {
        if (Repository.awaitEnd(scope, EventPass.Main) != null) {
            ((captured as m_2).b as Trigger).invoke()
        }
        return Unit
    }

    private suspend fun runActionPoll(scope: EventScope): Any? {
        var event: Result = scope.fetch(EventPass.Initial)
        while (true) {
            // The action runs once per event that has any active entry, not once per active entry.
            if (event.entries.any { it.active }) {
                (captured as () -> Any?).invoke()
            }
            event = scope.fetch(EventPass.Initial)
        }
    }
}
