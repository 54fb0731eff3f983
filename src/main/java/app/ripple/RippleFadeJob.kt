/*
 * Runs one animation on a RippleEntry as a hand-written coroutine state machine. Label 0 picks the
 * animated value, target and tween from variant, then calls ScaleAnimator.animate. Label 1 is the
 * resume point after that call suspends and only rethrows a failure.
 */
package app.ripple

import dc.CoroutineScope
import g6.ResultUtils
import kb.Continuation
import lb.CoroutineSingletons
import mb.SuspendLambda
import tb.Function2
import z0.AnimationSpecs
import z0.Easing
import z0.ScaleAnimator

class RippleFadeJob(
    val target: RippleEntry,
    completion: Continuation<Any?>?,
    val variant: Int
) : SuspendLambda(2, completion),
    Function2<CoroutineScope, Continuation<Unit>, Any?> {
    var label: Int = 0

    override fun invokeSuspend(result: Any?): Any? {
        val obj = CoroutineSingletons.COROUTINE_SUSPENDED
        return when (label) {
            0 -> {
                ResultUtils.throwOnFailure(result)
                // 0: fade in, 1: radius, 2: center, otherwise: fade out
                val animatable = when (variant) {
                    1 -> target.animatedRadiusPercent
                    2 -> target.animatedCenterPercent
                    else -> target.animatedAlpha
                }
                // Variants 0 to 2 animate up to 1, while the fade-out variant animates alpha to 0.
                val targetValue = when (variant) {
                    0, 1, 2 -> 1.0f
                    else -> 0.0f
                }
                // Fade-in takes 75 ms, radius and center take 225 ms (only radius eases), and
                // fade-out takes 150 ms.
                val spec = when (variant) {
                    0 -> AnimationSpecs.tween(75, 0, Easing.Linear, 2)
                    1 -> AnimationSpecs.tween(225, 0, Easing.FastOutSlowIn, 2)
                    2 -> AnimationSpecs.tween(225, 0, Easing.Linear, 2)
                    else -> AnimationSpecs.tween(150, 0, Easing.Linear, 2)
                }
                // The label is set before the call, so resuming after suspension enters branch 1
                // and does not restart the animation.
                label = 1
                if (ScaleAnimator.animate(animatable, targetValue, spec, null, this, 12) == obj) {
                    return obj
                }
                Unit
            }
            1 -> {
                ResultUtils.throwOnFailure(result)
                Unit
            }
            else -> throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
        }
    }

    override fun create(value: Any?, completion: Continuation<*>): Continuation<Unit> {
        return RippleFadeJob(target, completion as Continuation<Any?>, variant)
    }

    override fun invoke(scope: CoroutineScope, completion: Continuation<Unit>): Any? {
        // A fresh job is built on every invoke, so each launch keeps its own label and
        // continuation.
        return (create(scope, completion) as RippleFadeJob).invokeSuspend(Unit)
    }
}
