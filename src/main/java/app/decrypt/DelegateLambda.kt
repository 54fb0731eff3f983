/*
 * Provides a one-argument function object with two behaviours. Kind 0 draws the node's content and
 * then a rectangle with a brush and stroke style. Every other kind places a PlacedItem at the sum
 * of two packed offsets with a layer config.
 */
package app.decrypt

import app.clip.LayerConfig
import app.drawing.DrawCalls
import app.drawing.StrokeStyle
import app.layout.ContentDrawer
import app.paint.PaintBrush
import app.placement.PlacedItem
import app.placement.PlacingScope
import app.shared.PgpHelpers
import app.units.OffsetMath
import kotlin.jvm.internal.Lambda

class DelegateLambda(
    val receiver: Any?,
    val firstOffset: Long,
    val secondOffset: Long,
    val extra: Any?,
    val kind: Int
) : Lambda<Any?>(1), (Any?) -> Any? {
    /**
     * Kind 0 draws the inner content first, so the rectangle built from firstOffset and
     * secondOffset is drawn on top of it.
     */
    override fun invoke(arg: Any?): Any? {
        when (kind) {
            0 -> {
                val drawer = arg as ContentDrawer
                drawer.drawInner()
                val brush = receiver as PaintBrush
                val style = extra as StrokeStyle
                DrawCalls.drawRectWith(drawer, brush, firstOffset, secondOffset, 0f, style, 104)
                return Unit
            }

            else -> {
                val scope = arg as PlacingScope
                val placeable = receiver as PlacedItem
                val offset = firstOffset
                val delta = secondOffset
                val layer = extra as LayerConfig
                // adds the packed x and y halves separately
                val packed = PgpHelpers.packLongFromInts(
                    ((offset shr 32).toInt() + (delta shr 32).toInt()),
                    ((offset and 0xFFFFFFFFL).toInt() + (delta and 0xFFFFFFFFL).toInt())
                )
                // Places at zIndex 0 after adding offsetCorrection. For example, an offset of (3,
                // 4) plus a delta of (10, 20) packs to (13, 24), and each sum is an Int addition.
                PlacingScope.prepare(scope, placeable)
                placeable.placeAt(OffsetMath.add(packed, placeable.offsetCorrection), 0f, layer)
                return Unit
            }
        }
    }
}
