package app.keys4

import androidx.compose.runtime.MutableState
import androidx.compose.ui.geometry.Size
import kotlin.math.roundToLong

class DragCallback private constructor(
    val kind: Int,
    val scale: Float,
    val target: Any?
) : (Any) -> Unit {
    constructor(scale: Float, target: MutableState<Size>) : this(0, scale, target)

    constructor(target: z0.l1_2, scale: Float) : this(1, scale, target)

    override fun invoke(value: Any) {
        when (kind) {
            0 -> {
                val size = value as Size
                val minWidth = size.width * scale
                val minHeight = size.height * scale
                val holder = target as MutableState<Size>
                val current = holder.value
                // The state is written only when the scaled size differs, so an unchanged size
                // causes no state write.
                if (current.width != minWidth || current.height != minHeight) {
                    holder.value = Size(minWidth, minHeight)
                }
            }
            else -> {
                val newOffset = (value as Number).toLong()
                val loader = target as z0.l1_2
                val dragging = loader.g()
                val dragState = loader.g
                if (!dragging) {
                    // Long.MIN_VALUE means no start offset yet, so the first value becomes the
                    // origin.
                    if (dragState.longValue == Long.MIN_VALUE) {
                        dragState.longValue = newOffset
                        (loader.a.a as MutableState<Any?>).value = true
                    }
                    val delta = newOffset - dragState.longValue
                    val height = scale
                    // A scale of zero uses the raw delta to avoid dividing by zero. Otherwise 240
                    // / 100 rounds to 2.
                    val adjustedDelta = if (height == 0.0f) delta else (delta.toDouble() / height).roundToLong()
                    val snapped = adjustedDelta
                    loader.o(snapped)
                    loader.h(height == 0.0f, snapped)
                }
            }
        }
    }
}
