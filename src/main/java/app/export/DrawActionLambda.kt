package app.export

import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.drawscope.ContentDrawScope
import androidx.compose.ui.graphics.drawscope.DrawStyle
import androidx.compose.ui.graphics.layer.GraphicsLayer
import androidx.compose.ui.layout.Placeable
import androidx.compose.ui.unit.IntOffset

// Draws the content, then a rectangle with the given brush and style on top of it.
internal fun ContentDrawScope.drawContentWithRect(brush: Brush, topLeft: Offset, size: Size, style: DrawStyle) {
        drawContent()
        drawRect(brush, topLeft, size, style = style)
}

// Places the placeable at the sum of both offsets, using the given layer.
internal fun Placeable.PlacementScope.drawScene(candidate: Placeable, position: IntOffset, translate: IntOffset, layer: GraphicsLayer) {
        // Offsets add per axis: position (10, 20) with translate (5, -5) places the content at
        // (15, 15).
        candidate.placeWithLayer(position + translate, layer)
}
