/*
 * Extends TextPaint so that each applied color, brush, shadow, draw style and text decoration is
 * remembered, and most setters return early when handed the value already applied. Color, shader
 * and stroke settings go through a PaintWrapper around this paint that is created on first use. A
 * shader brush gets its shader from a derived state keyed on the brush and the packed size.
 * Switching to a solid color or a null brush clears the brush, size key, shader state and shader,
 * so the next shader brush is always rebuilt.
 */
package text

import android.graphics.Paint
import android.graphics.Shader
import android.text.TextPaint
import app.compose.runtime.LazyValue
import app.compose.runtime.Updater
import brush.TextDecorationFlags
import drawing.DrawStyle
import drawing.FillStyle
import drawing.StrokeStyle
import geometry.Offset
import geometry.SizeValue
import graphics.Brush
import graphics.ColorConversions
import graphics.ShaderBrush
import graphics.Shadow
import graphics.SolidColorBrush
import paint.PaintWrapper
import util.ResultUtils

/**
 * Lazily-initialized paint helper that centralizes setting color, brush (shader), shadow,
 * draw style and text decorations with simple caching to avoid redundant updates.
 */
internal class StyledTextPaint(flags: Int) : TextPaint(flags) {
    /**
     * Backing field for wrapper; stays null until wrapper is first read.
     */
    private var paintHelper: PaintWrapper? = null
    var textDecoration: TextDecorationFlags? = null
    var colorArgb: Int = 0
    var shadow: Shadow? = null
        private set
    var brush: Brush? = null
        private set
    var shaderState: LazyValue<Shader>? = null
        private set
    /**
     * Packed size the current shaderState was built for, compared against the incoming size to
     * decide whether to rebuild.
     */
    private var sizeKey: SizeValue? = null
    var drawStyle: DrawStyle? = null
        private set

    val wrapper: PaintWrapper
        /**
         * Returns the PaintWrapper helper, creating it lazily on first access.
         */
        get() {
            val existing = paintHelper
            return existing ?: PaintWrapper(this).also { paintHelper = it }
        }

    fun applyColorArgb(color: Int) {
        if (color == this.colorArgb) return
        wrapper.setColorArgb(color)
        // The cache is updated only after the wrapper call returns, so a throwing call leaves the
        // old value recorded.
        this.colorArgb = color
    }

    fun applyBrush(brush: Brush?, size: Long, alpha: Float) {
        when (brush) {
            is SolidColorBrush -> {
                // The solid color is passed through with its alpha modulated, and applyColor then
                // drops any cached shader state.
                applyColor(ResultUtils.modulateAlpha(alpha, brush.color))
            }

            is ShaderBrush -> {
                val currentBrush = this.brush
                val currentSizeKey = sizeKey

                // For example, the same brush at a new size makes needsRebuild true, while the
                // same brush at the same size reuses the existing shaderState.
                val needsRebuild = currentBrush != brush || currentSizeKey == null ||
                    !SizeValue.isSame(currentSizeKey.packedValue, size)
                // 0x7FC000007FC00000 is the packed "unspecified" size
                if (needsRebuild && size != 0x7FC000007FC00000L) {
                    this.brush = brush
                    sizeKey = SizeValue(size)
                    // The shader is created only when the derived state's value is read, at the
                    // setShader call below.
                    val key = Updater.derivedStateOf { brush.createShader(size) }
                    shaderState = key
                }

                wrapper.setShader(shaderState?.value)
                applyAlpha(this, alpha)
            }

            null -> {
                // A null brush clears the cached brush, size key, shader state and the paint's
                // shader.
                this.shaderState = null
                this.brush = null
                sizeKey = null
                this.shader = null
            }
        }
    }

    fun applyColor(color: Long) {
        // 16 is the packed "unspecified" color
        if (color != 16L) {
            setColor(ColorConversions.toArgb(color))
            // Clearing brush and sizeKey makes the next ShaderBrush fail the equality check and
            // rebuild its shader.
            shaderState = null
            this.brush = null
            sizeKey = null
            this.shader = null
        }
    }

    fun applyDrawStyle(style: DrawStyle?) {
        // A null style keeps whatever style is already set.
        if (style == null || drawStyle == style) return
        drawStyle = style
        when (style) {
            FillStyle -> {
                setStyle(Paint.Style.FILL)
            }

            is StrokeStyle -> {
                val paintHelper = wrapper
                paintHelper.setStyle(1)
                paintHelper.setStrokeWidth(style.width)
                (paintHelper.paint as Paint).strokeMiter = style.miter
                paintHelper.setStrokeJoin(style.join)
                paintHelper.setStrokeCap(style.cap)
                (paintHelper.paint as Paint).pathEffect = null
            }
        }
    }

    fun applyShadow(shadow: Shadow?) {
        if (shadow == null || this.shadow == shadow) return
        this.shadow = shadow
        val dx = shadow.offset
        val r = when {
            // NONE is still cached in this.shadow, so repeating it returns early and does not
            // clear the layer again.
            shadow == Shadow.NONE -> {
                clearShadowLayer()
                return
            }

            // A zero radius is replaced by the smallest positive float because
            // Paint.setShadowLayer removes the layer when the radius is 0.
            shadow.blurRadius == 0.0f -> Float.MIN_VALUE
            else -> shadow.blurRadius
        }
        setShadowLayer(
            r,
            Offset.x(dx),
            Offset.y(dx),
            ColorConversions.toArgb(shadow.color),
        )
    }

    fun applyTextDecoration(textDecoration: TextDecorationFlags?) {
        if (textDecoration == null || this.textDecoration == textDecoration) return
        this.textDecoration = textDecoration
        // Bit 1 is underline, bit 2 is line-through
        val mask = textDecoration.mask
        // ORing a bit into the mask leaves it unchanged only if that bit is already set; for
        // example, mask 3 turns on both underline and strike-through.
        setUnderlineText((mask or 1) == mask)
        isStrikeThruText = (mask or 2) == mask
    }
}
