/*
 * One Function1 class whose behavior is chosen by which, with base as its only parameter. Action 0
 * queues prefetch requests for two consecutive indices, 1 and 2 read a node flag at base with
 * false as default, and 3 and 4 return base whatever number they get. Other values build an enter
 * and exit transition pair that depends on the target direction, using new SpecLambda instances
 * with actions 3 and 4 as slide arguments.
 */
package app.motion

import app.animation.springSpec
import app.animation.tweenSpec
import app.encrypt.LookupKeyContinuation
import app.encrypt.SizeDefaults
import app.encrypt.StepTarget
import app.geometry.PackedOffset
import app.keyimport.PrefetchConstraints
import app.keyimport.PrefetchRequest
import app.keyimport.PrefetchScope
import app.semantics.NodeInfo
import app.semantics.NodeQueries
import app.shared.PgpHelpers
import app.state.SnapshotAccess
import app.transition.ContentChange
import app.transition.SizeChange
import app.transition.TransitionScope
import app.transition.enterFade
import app.transition.enterSlide
import app.transition.exitFade
import app.transition.exitSlide
import app.ui.pairTransitions

class SpecLambda(
    @JvmField val base: Int,
    @JvmField val which: Int,
) : Function1<Any, Any> {

    /**
     * The owner argument is not used; this always selects action 0 with the given base.
     */
    constructor(owner: DecryptState, base: Int) : this(base, 0)

    override fun invoke(arg: Any): Any = when (which) {
        0 -> {
            val scope = arg as PrefetchScope
            // Switches the current snapshot to non-observable and restores it right away.
            val snapshot = SnapshotAccess.current()
            val observer = snapshot?.readObserver
            SnapshotAccess.restoreNonObservable(snapshot, SnapshotAccess.makeCurrentNonObservable(snapshot), observer)
            // Queues requests for the item at [base] and the one after it.
            for (offset in 0 until 2) {
                // For base 7 this queues indices 7 and 8.
                val index = base + offset
                val constraints = PrefetchConstraints.defaultConstraints
                val prefetchState = scope.state
                val provider = prefetchState.handleProvider
                // With no handle provider, neither index is queued.
                if (provider != null) {
                    scope.requests.add(PrefetchRequest(provider, index, constraints, prefetchState.scheduler))
                }
            }
            Unit
        }
        1 -> NodeQueries.flagAt(arg as NodeInfo, base) ?: false
        2 -> NodeQueries.flagAt(arg as NodeInfo, base) ?: false
        // The cast makes a non-number argument fail; its value is dropped and base is returned.
        3 -> {
            (arg as Number).toInt()
            base
        }
        4 -> {
            (arg as Number).toInt()
            base
        }
        else -> {
            val transform: ContentChange
            // Direction 1 enters from the fixed enterOffset and exits through action 3; any other
            // direction enters through action 4 and exits to the fixed exitOffset.
            if (((arg as TransitionScope).targetState as StepTarget).direction == 1) {
                val offset = PgpHelpers.packLongFromInts(1, 1)
                transform = pairTransitions(
                    enterSlide(LookupKeyContinuation.enterOffset, springSpec(1, PackedOffset(offset)))
                        .plus(enterFade(tweenSpec(100, 100, null, 4), 2)),
                    exitFade(tweenSpec(100, 0, null, 6), 2).plus(exitSlide(SpecLambda(base, 3))),
                )
            } else {
                val delayedTween = tweenSpec(0, 50, null, 5)
                transform = pairTransitions(
                    enterSlide(SpecLambda(base, 4), delayedTween)
                        .plus(enterFade(tweenSpec(100, 100, null, 4), 2)),
                    exitSlide(LookupKeyContinuation.exitOffset).plus(exitFade(tweenSpec(100, 0, null, 6), 2)),
                )
            }
            // Both branches get the same size transform before the pair is returned.
            transform.sizeTransform = SizeChange(SizeDefaults.standard)
            transform
        }
    }
}
