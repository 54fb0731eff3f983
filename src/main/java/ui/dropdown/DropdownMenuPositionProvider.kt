/*
 * Positions a dropdown popup relative to its anchor. For each axis it tries the candidate
 * positions in order and takes the first that fits in the window, with the last candidate as the
 * fallback. It packs x and y into one Long, passes the anchor and menu bounds to the callback, and
 * returns that offset. The candidates are built once at construction from density and
 * contentOffset, which holds x as raw float bits in its high 32 bits and y in its low 32.
 */
package ui.dropdown

import w1.k4_2

internal class DropdownMenuPositionProvider(
    val contentOffset: Long,
    val density: f4.b_2,
    val onPositionCalculated: j4.d_2,
) : j4.y_2 {
    /**
     * Used below as the gap the menu must keep from both the top and bottom window edges.
     */
    val verticalMargin = density.c0(k4_2.a)

    /**
     * Float.fromBits on the high half recovers the x offset; for example, high bits 0x41000000
     * give 8f.
     */
    val e = a_2(m2.b_2.m, m2.b_2.m, density.c0(Float.fromBits((contentOffset shr 32).toInt())))
    val f = a_2(m2.b_2.p, m2.b_2.p, density.c0(Float.fromBits((contentOffset shr 32).toInt())))
    val g = t0_2(m2.a_2.c)
    val h = t0_2(m2.a_2.d)

    /**
     * The low half of contentOffset carries the y offset for the vertical candidates.
     */
    val k = b_2(m2.b_2.k, m2.b_2.j, density.c0(Float.fromBits((contentOffset and 0xFFFFFFFFL).toInt())))
    val i = b_2(m2.b_2.j, m2.b_2.l, density.c0(Float.fromBits((contentOffset and 0xFFFFFFFFL).toInt())))
    val j = b_2(m2.b_2.l, m2.b_2.j, density.c0(Float.fromBits((contentOffset and 0xFFFFFFFFL).toInt())))
    val l = u0_2(m2.b_2.j, verticalMargin)
    val m = u0_2(m2.b_2.l, verticalMargin)

    override fun a(
        anchorBounds: f4.i_2,
        windowSize: Long,
        layoutDirection: f4.k,
        popupContentSize: Long,
    ): Long {
        // Horizontal position.
        val centerX = anchorBounds.a + (anchorBounds.c - anchorBounds.a) / 2
        val centerOfAnchor = (lc.d_2.e(
            centerX,
            anchorBounds.b + anchorBounds.a() / 2,
        ) shr 32).toInt()
        val windowWidth = (windowSize shr 32).toInt()
        val popupWidth = (popupContentSize shr 32).toInt()

        // For example, with a window width of 1080, an anchor center at 300 picks g and one at 700
        // picks h.
        val side = if (centerOfAnchor < windowWidth / 2) g else h

        // The first position that keeps the menu inside the window wins; the last one is the fallback.
        val horizontalPositions = listOf<d0_2>(e, f, side)
        var x = 0
        for (index in horizontalPositions.indices) {
            val offset = horizontalPositions[index].a(anchorBounds, windowSize, popupWidth, layoutDirection)
            // For example, with a window width of 1080 and a popup width of 400, offset 700 fails
            // because 1100 > 1080. The last candidate is always accepted, so x is always assigned.
            if (index == horizontalPositions.lastIndex || offset >= 0 && popupWidth + offset <= windowWidth) {
                x = offset
                break
            }
        }

        // Vertical position.
        val centerOfAnchorY = (lc.d_2.e(
            centerX,
            anchorBounds.b + anchorBounds.a() / 2,
        ) and 0xFFFFFFFFL).toInt()
        val windowHeight = (windowSize and 0xFFFFFFFFL).toInt()
        val popupHeight = (popupContentSize and 0xFFFFFFFFL).toInt()

        val verticalSide = if (centerOfAnchorY < windowHeight / 2) l else m

        val verticalPositions = listOf<e0_2>(
            i,
            j,
            k,
            verticalSide,
        )
        var y = 0
        for (index in verticalPositions.indices) {
            val offset = verticalPositions[index].a(
                anchorBounds,
                windowSize,
                popupHeight,
            )
            // For example, with height 2000, margin 48 and popup height 600, offset 1500 fails
            // because 2100 > 1952, and so does offset 30 because 30 < 48.
            if (index == verticalPositions.lastIndex ||
                !(offset < verticalMargin || popupHeight + offset > windowHeight - verticalMargin)
            ) {
                y = offset
                break
            }
        }

        // Packs x into the high 32 bits and y into the low 32, which the next two lines unpack
        // again.
        val menuOffset = lc.d_2.e(x, y)
        val menuX = (menuOffset shr 32).toInt()
        val menuY = (menuOffset and 0xFFFFFFFFL).toInt()
        val menuBounds = f4.i_2(menuX, menuY, menuX + popupWidth, menuY + popupHeight)
        // The callback receives the final menu rectangle before the offset is returned.
        onPositionCalculated.invoke(anchorBounds, menuBounds)
        return menuOffset
    }

    /**
     * Compares only the constructor values and verticalMargin; the candidate fields are built from
     * those, so they need no separate check.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is DropdownMenuPositionProvider) return false

        if (contentOffset != other.contentOffset) return false
        if (density != other.density) return false
        if (verticalMargin != other.verticalMargin) return false
        if (onPositionCalculated != other.onPositionCalculated) return false

        return true
    }

    /**
     * Uses the same four values as equals, which keeps equal providers at equal hash codes.
     */
    override fun hashCode(): Int {
        var result = contentOffset.hashCode()
        result = 31 * result + density.hashCode()
        result = 31 * result + verticalMargin
        result = 31 * result + onPositionCalculated.hashCode()

        return result
    }

    override fun toString(): String {
        return "DropdownMenuPositionProvider(" +
            "contentOffset=${f4.f_2.a(contentOffset)}, " +
            "density=$density, " +
            "verticalMargin=$verticalMargin, " +
            "onPositionCalculated=$onPositionCalculated" +
            ")"
    }
}
