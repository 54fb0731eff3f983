package app.compose.vector

import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.StrokeJoin
import androidx.compose.ui.graphics.vector.DefaultFillType
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.graphics.vector.PathNode
import androidx.compose.ui.unit.dp
import app.compose.graphics.SolidColorBrush

/**
 * The R8-outlined icon builder the decompiled icon code calls from Java (it cannot reach
 * ImageVector.Builder's Kotlin-only constructor and addPath): a square icon of [width] x [height] dp
 * over a viewport of the same size, paths filled as material icons fill them.
 */
class VectorBuilder(name: String, width: Float, height: Float, autoMirror: Boolean, mask: Int) {
    private val builder = ImageVector.Builder(name, width.dp, height.dp, width, height, autoMirror = autoMirror)

    fun build(): ImageVector = builder.build()

    companion object {
        @JvmStatic
        fun addPath(vb: VectorBuilder, nodes: List<PathNode>, fillType: Int, fill: SolidColorBrush, mask: Int) {
            vb.builder.addPath(nodes, pathFillType = DefaultFillType, name = "", fill = fill.brush as Brush,
                fillAlpha = 1f, stroke = null, strokeAlpha = 1f, strokeLineWidth = 1f,
                strokeLineJoin = StrokeJoin.Bevel, strokeLineMiter = 1f)
        }
    }
}

/** Vector defaults the icon code reads. */
object Defaults {
    @JvmField
    val defaultTint: Int = 0
}
