package ui.dropdown

import androidx.compose.material3.MenuVerticalMargin
import androidx.compose.material3.internal.AnchorAlignmentOffsetPosition
import androidx.compose.material3.internal.MenuPosition
import androidx.compose.material3.internal.WindowAlignmentMarginPosition
import androidx.compose.ui.AbsoluteAlignment
import androidx.compose.ui.Alignment
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.DpOffset
import androidx.compose.ui.unit.IntOffset
import androidx.compose.ui.unit.IntRect
import androidx.compose.ui.unit.LayoutDirection
import androidx.compose.ui.window.PopupPositionProvider

/**
 * Packs the horizontal content offset into the upper 32 bits of contentOffset and the vertical one
 * into the lower 32, both as Float bits.
 */
internal class DropdownMenuPositionProvider(
    val contentOffset: Long,
    val density: Density,
    val onPositionCalculated: (IntRect, IntRect) -> Unit,
) : PopupPositionProvider {
    val verticalMargin = with(density) { MenuVerticalMargin.roundToPx() }

    /**
     * Horizontal candidates read the upper half of contentOffset as a Float.
     */
    val e = AnchorAlignmentOffsetPosition.Horizontal(Alignment.Start, Alignment.Start, with(density) { Dp(Float.fromBits((contentOffset shr 32).toInt())).roundToPx() })
    val f = AnchorAlignmentOffsetPosition.Horizontal(Alignment.End, Alignment.End, with(density) { Dp(Float.fromBits((contentOffset shr 32).toInt())).roundToPx() })
    val g = WindowAlignmentMarginPosition.Horizontal(AbsoluteAlignment.Left)
    val h = WindowAlignmentMarginPosition.Horizontal(AbsoluteAlignment.Right)

    /**
     * Vertical candidates read the lower half of contentOffset as a Float.
     */
    val k = AnchorAlignmentOffsetPosition.Vertical(Alignment.CenterVertically, Alignment.Top, with(density) { Dp(Float.fromBits((contentOffset and 0xFFFFFFFFL).toInt())).roundToPx() })
    val i = AnchorAlignmentOffsetPosition.Vertical(Alignment.Top, Alignment.Bottom, with(density) { Dp(Float.fromBits((contentOffset and 0xFFFFFFFFL).toInt())).roundToPx() })
    val j = AnchorAlignmentOffsetPosition.Vertical(Alignment.Bottom, Alignment.Top, with(density) { Dp(Float.fromBits((contentOffset and 0xFFFFFFFFL).toInt())).roundToPx() })
    val l = WindowAlignmentMarginPosition.Vertical(Alignment.Top, verticalMargin)
    val m = WindowAlignmentMarginPosition.Vertical(Alignment.Bottom, verticalMargin)

    override fun calculatePosition(
        anchorBounds: IntRect,
        windowSize: Long,
        layoutDirection: LayoutDirection,
        popupContentSize: Long,
    ): Long {
        // Horizontal position.
        val centerX = anchorBounds.a + (anchorBounds.c - anchorBounds.a) / 2
        val centerOfAnchor = (IntOffset(
            centerX,
            anchorBounds.b + anchorBounds.a() / 2,
        ) shr 32).toInt()
        val windowWidth = (windowSize shr 32).toInt()
        val popupWidth = (popupContentSize shr 32).toInt()

        // Anchors centred left of the window's midpoint use g, others use h; this is the
        // horizontal fallback.
        val side = if (centerOfAnchor < windowWidth / 2) g else h

        // The first position that keeps the menu inside the window wins; the last one is the fallback.
        val horizontalPositions = listOf<MenuPosition.Horizontal>(e, f, side)
        var x = 0
        for (index in horizontalPositions.indices) {
            val offset = horizontalPositions[index].a(anchorBounds, windowSize, popupWidth, layoutDirection)
            // Accepts a spot only if the whole popup stays inside the window; e.g. window 1080,
            // popup 300, offset 800 ends at 1100 and is rejected.
            if (index == horizontalPositions.lastIndex || offset >= 0 && popupWidth + offset <= windowWidth) {
                x = offset
                break
            }
        }

        // Vertical position.
        val centerOfAnchorY = (IntOffset(
            centerX,
            anchorBounds.b + anchorBounds.a() / 2,
        ) and 0xFFFFFFFFL).toInt()
        val windowHeight = (windowSize and 0xFFFFFFFFL).toInt()
        val popupHeight = (popupContentSize and 0xFFFFFFFFL).toInt()

        // Anchors centred in the upper half of the window use l, others m; this is the vertical
        // fallback.
        val verticalSide = if (centerOfAnchorY < windowHeight / 2) l else m

        val verticalPositions = listOf<MenuPosition.Vertical>(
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
            // Requires verticalMargin clear at top and bottom; e.g. window 2000, margin 48, popup
            // 500, offset 1600 ends at 2100 > 1952 and is rejected.
            if (index == verticalPositions.lastIndex ||
                !(offset < verticalMargin || popupHeight + offset > windowHeight - verticalMargin)
            ) {
                y = offset
                break
            }
        }

        val menuOffset = IntOffset(x, y).packedValue
        val menuX = (menuOffset shr 32).toInt()
        val menuY = (menuOffset and 0xFFFFFFFFL).toInt()
        // Bounds are the chosen offset plus the popup size, reported to the callback before the
        // offset is returned.
        val menuBounds = IntRect(menuX, menuY, menuX + popupWidth, menuY + popupHeight)
        onPositionCalculated.invoke(anchorBounds, menuBounds)
        return menuOffset
    }

    /**
     * Candidate positions are not compared because they are built only from contentOffset and
     * density.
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
     * Uses the same fields as equals, so equal providers hash alike.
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
            "contentOffset=${DpOffset(contentOffset)}, " +
            "density=$density, " +
            "verticalMargin=$verticalMargin, " +
            "onPositionCalculated=$onPositionCalculated" +
            ")"
    }
}
