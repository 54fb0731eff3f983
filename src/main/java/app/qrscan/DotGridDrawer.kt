package app.qrscan

import app.camera.UiHelpers

class DotGridDrawer(
    val dotSpacing: Float,
    val columns: Int,
    val rowSpacing: Float,
    val dotCount: Int,
    val highlightedIndices: HashSet<Int>,
) : Function1<Any?, Any?> {
    override fun invoke(it: Any?): Any? {
        it as androidx.compose.ui.graphics.drawscope.DrawScope
        val dotGap = it.run { androidx.compose.ui.unit.Dp(dotSpacing).toPx() }
        val availableWidth = it.size.width
        // Width 100, gap 4 and 5 columns give (100 - 16) / 5 = 16.8.
        val cellWidth = (availableWidth - dotGap * (columns - 1)) / columns
        val gapY = it.run { androidx.compose.ui.unit.Dp(rowSpacing).toPx() }
        val dotSize = UiHelpers.packFloatPair(cellWidth, gapY)
        // Dots are numbered from 1, and highlightedIndices uses the same numbering.
        var i = 1
        while (i <= dotCount) {
            // Dots are laid out row by row. With 4 columns, dot 6 lands in column 1, row 1.
            // columns must be nonzero, or % throws.
            val column = (i - 1) % columns
            val row = (i - 1) / columns
            val offsetX = column * (cellWidth + dotGap)
            val offsetY = row * (gapY + dotGap)
            val position = androidx.compose.ui.geometry.Offset(offsetX, offsetY)
            val color = if (i in highlightedIndices) (androidx.compose.ui.graphics.Color.White).copy(alpha = 0.3f) else androidx.compose.ui.graphics.Color.White
            it.drawRect(color, position, dotSize)
            i++
        }
        return Unit
    }
}
