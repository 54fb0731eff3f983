/*
 * Draws dotCount cells left to right, wraps onto a new row after every columns cells, and gives a
 * different colour to cells whose 1-based index is in highlightedIndices. The width left after the
 * columns minus one gaps is split equally among the cells, so a width of 100, a gap of 10 and 4
 * columns give (100 - 30) / 4 = 17.5.
 */
package app.qrscan

import app.camera.UiHelpers

class DotGridDrawer(
    val dotSpacing: Float,
    val columns: Int,
    val rowSpacing: Float,
    val dotCount: Int,
    val highlightedIndices: HashSet<Int>,
) : hb.c_2 {
    override fun invoke(it: Any?): Any? {
        it as v2.e_2
        val dotGap = it.V(dotSpacing)
        val availableWidth = s2.f_2.d(it.g())
        val cellWidth = (availableWidth - dotGap * (columns - 1)) / columns
        val gapY = it.V(rowSpacing)
        val dotSize = UiHelpers.packFloatPair(cellWidth, gapY)
        var i = 1
        while (i <= dotCount) {
            // Index 5 with 4 columns lands in column 0, row 1. columns must be nonzero, or the
            // integer modulo throws.
            val column = (i - 1) % columns
            val row = (i - 1) / columns
            val offsetX = column * (cellWidth + dotGap)
            val offsetY = row * (gapY + dotGap)
            val position = lc.d_2.g(offsetX, offsetY)
            val color = if (i in highlightedIndices) t2.u_2.b(0.3f, t2.u_2.c) else t2.u_2.c
            v2.e_2.s(it, color, position, dotSize, 0.0f, 120)
            i++
        }
        return Unit
    }
}
