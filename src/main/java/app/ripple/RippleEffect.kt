/*
 * Draws press ripples for a node, with one RippleEntry per PressInteraction kept in pressStates. A
 * new press marks every existing entry finished, stores a new entry, launches its coroutine and
 * invalidates the node. drawContent fills in each entry's start radius, origin and target center
 * on its first draw. It then interpolates radius, center and alpha from the entry's animated
 * values. finishRipple only flags an entry and signals it, and leaves it in the map.
 */
package app.ripple

import app.decrypt.DrawContextUtils
import app.util.MiscUtils
import dc.CoroutineLauncher
import e1.InteractionSource
import e1.PressInteraction
import f0.ButtonIcon
import k3.DrawContentScope
import k3.ViewUtils
import kotlin.Unit
import app.adapter.WorkInfoAdapter
import app.decrypt2.KeyringSuspendLambda
import s2.Duration
import s2.SizeValue
import t2.ColorOps
import v2.DrawScopeUtils
import w0.ScatterMap
import w1.AlphaProvider
import w1.ColorProvider

class RippleEffect(
    interactionSource: InteractionSource,
    bounded: Boolean,
    radius: Float,
    color: ColorProvider,
    alpha: AlphaProvider
) : RippleBase(interactionSource, bounded, radius, color, alpha) {
    /**
     * Holds live ripple state keyed by the press that started it; drawContent draws every entry it
     * contains.
     */
    val pressStates = ScatterMap<PressInteraction, RippleEntry>()

    override fun clearStates() = pressStates.clear()

    override fun drawRipples(interaction: PressInteraction, size: Long, radius: Float) {
        // Marks older ripples finished and completes their signals before the new one starts, so
        // waiting code can let them fade out.
        pressStates.forEach { _, entry ->
            entry.finishRequested.value = true
            entry.finishSignal.complete(Unit)
        }
        // Only bounded ripples start at the press position; unbounded ones get a null origin,
        // which drawContent later replaces with the canvas center.
        val state = RippleEntry(
            if (bounded) Duration(interaction.pressPosition) else null,
            radius,
            bounded
        )
        pressStates[interaction] = state
        CoroutineLauncher.launch(
            coroutineScope,
            null,
            null,
            KeyringSuspendLambda(state, this, interaction, null, 21),
            3
        )

        ViewUtils.invalidate(this)
    }

    override fun drawContent(drawContentScope: DrawContentScope) {
        val canvasDrawScope = drawContentScope.canvasDrawScope
        onDraw.invoke()

        if (0.1f == 0f) return
        pressStates.forEach { _, entry ->
            val pressedColor = ColorOps.blend(0.1f, color.currentColor())
            val progress = entry.animatedCenterPercent

            // For a 200×100 canvas the start radius is max(200, 100) × 0.3 = 60; it is set once
            // per entry and then kept.
            entry.startRadius = entry.startRadius ?: (canvasDrawScope.size.let {
                with(RippleDefaults) { maxOf(SizeValue.width(it), SizeValue.height(it)) * 0.3f }
            })
            entry.origin = entry.origin ?: Duration(canvasDrawScope.center)
            // The ripple drifts toward the canvas middle, for example (100, 50) on a 200×100
            // canvas, at the rate of animatedCenterPercent.
            entry.targetCenter = entry.targetCenter ?: Duration(
                ButtonIcon.offsetOf(SizeValue.width(canvasDrawScope.size) / 2f, SizeValue.height(canvasDrawScope.size) / 2f)
            )

            // Alpha stays at 1 after a finish request until fade-in has completed, so a quick tap
            // still shows fully before fading.
            val alpha = (if (entry.finishRequested.value && !entry.finishedFadingIn.value) 1f else entry.animatedAlpha.currentValue())
            val radius = MiscUtils.lerp(
                entry.startRadius!!,
                entry.targetRadius,
                entry.animatedRadiusPercent.currentValue()
            )
            val center = ButtonIcon.offsetOf(
                MiscUtils.lerp(
                    Duration.x(entry.origin!!.packed),
                    Duration.x(entry.targetCenter!!.packed),
                    progress.currentValue()
                ),
                MiscUtils.lerp(
                    Duration.y(entry.origin!!.packed),
                    Duration.y(entry.targetCenter!!.packed),
                    progress.currentValue()
                )
            )
            // The final alpha is the pressed color's own alpha scaled by the animated alpha.
            val effectiveColor = ColorOps.blend(ColorOps.alpha(pressedColor) * alpha, pressedColor)

            if (entry.bounded) {
                // Clip to the node bounds while drawing a bounded ripple
                val width = SizeValue.width(canvasDrawScope.size)
                val height = SizeValue.height(canvasDrawScope.size)
                val drawContext = canvasDrawScope.drawContext
                val previousSize = drawContext.size
                // The canvas is saved before clipping and restored in finally, so the clip cannot
                // leak into later drawing even if drawCircle throws.
                drawContext.canvas.save()
                try {
                    (drawContext.transform as WorkInfoAdapter).clipRect(0f, 0f, width, height, 1)
                    DrawScopeUtils.drawCircle(drawContentScope, effectiveColor, radius, center, null, 120)
                } finally {
                    DrawContextUtils.restore(drawContext, previousSize)
                }
            } else {
                DrawScopeUtils.drawCircle(drawContentScope, effectiveColor, radius, center, null, 120)
            }
        }
    }

    override fun finishRipple(interaction: PressInteraction) {
        // An interaction with no entry is ignored.
        pressStates[interaction]?.let { state ->
            state.finishRequested.value = true
            state.finishSignal.complete(Unit)
        }
    }
}
