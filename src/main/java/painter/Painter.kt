/*
 * Base class for drawable content. draw updates the cached alpha and color filter, calling
 * applyAlpha and applyColorFilter only when a value changes, and records the layout direction. It
 * then insets the canvas to the requested size around onDraw.
 */
package painter

import geometry.SizeValue
import graphics.ColorFilter
import node.DrawScope
import paint.PaintWrapper
import unit.LayoutDirection

abstract class Painter {
    var layerPaint: PaintWrapper? = null
    var colorFilter: ColorFilter? = null
    var alpha: Float = 1.0f
    var layoutDirection = LayoutDirection.Ltr

    abstract val intrinsicSize: Long

    abstract fun onDraw(drawScope: DrawScope)

    abstract fun applyAlpha(alpha: Float)

    abstract fun applyColorFilter(colorFilter: ColorFilter?)

    fun draw(
        drawScope: DrawScope,
        size: Long,
        alpha: Float,
        colorFilter: ColorFilter?,
    ) {
        val canvasDrawScope = drawScope.canvasDrawScope
        // Repeated draws with an unchanged alpha or filter skip the hooks; each field is stored
        // after its hook runs.
        if (this.alpha != alpha) {
            applyAlpha(alpha)
            this.alpha = alpha
        }
        if (this.colorFilter != colorFilter) {
            applyColorFilter(colorFilter)
            this.colorFilter = colorFilter
        }

        val layoutDirection = drawScope.layoutDirection
        if (this.layoutDirection != layoutDirection) {
            this.layoutDirection = layoutDirection
        }

        // The insets are the canvas size minus the requested size, trimming the right and bottom:
        // a 100x80 canvas and a 60x50 size give 40 and 30.
        val targetWidth = SizeValue.width(canvasDrawScope.size) - SizeValue.width(size)
        val targetHeight = SizeValue.height(canvasDrawScope.size) - SizeValue.height(size)

        // Shrink the drawing bounds to the requested size while drawing, then restore them
        canvasDrawScope.drawContext.transform.inset(
            0f,
            0f,
            targetWidth,
            targetHeight,
        )
        // The finally block applies the negated insets, so the transform is restored even if
        // onDraw throws.
        try {
            // Nothing is drawn when alpha is not positive or either requested dimension is not
            // positive, but the inset is still applied and undone.
            if (alpha > 0.0f && SizeValue.width(size) > 0.0f && SizeValue.height(size) > 0.0f) {
                onDraw(drawScope)
            }
        } finally {
            canvasDrawScope.drawContext.transform.inset(
                -0f,
                -0f,
                -targetWidth,
                -targetHeight,
            )
        }
    }
}
