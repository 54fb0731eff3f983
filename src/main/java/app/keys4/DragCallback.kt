/*
 * Adapts one callback type to two uses, chosen by the constructor through `kind`. Kind 0 scales
 * each incoming size by `scale` and writes it into a state holder. Kind 1 turns each incoming long
 * into a delta from a start value it records, divides that delta by `scale`, and passes the result
 * to the target.
 */
package app.keys4

import androidx.compose.runtime.MutableState
import kotlin.math.roundToLong

class DragCallback private constructor(
    val kind: Int,
    val scale: Float,
    val target: Any?
) : (Any) -> Unit {
    constructor(scale: Float, target: MutableState<s2.f_2>) : this(0, scale, target)

    constructor(target: z0.l1_2, scale: Float) : this(1, scale, target)

    override fun invoke(value: Any) {
        when (kind) {
            0 -> {
                val size = (value as s2.f_2).a
                val minWidth = s2.f_2.d(size) * scale
                val minHeight = s2.f_2.b(size) * scale
                val holder = target as MutableState<s2.f_2>
                val current = holder.value.a
                // The state is written only when a dimension has changed. For example, width 100
                // at scale 0.5 is stored as 50.
                if (s2.f_2.d(current) != minWidth || s2.f_2.b(current) != minHeight) {
                    holder.value = s2.f_2(h6.e0_2.t(minWidth, minHeight))
                }
            }
            else -> {
                val newOffset = (value as Number).toLong()
                val loader = target as z0.l1_2
                val dragging = loader.g()
                val dragState = loader.g
                if (!dragging) {
                    // Long.MIN_VALUE means no start value has been recorded yet. The first offset
                    // becomes the start, so the first delta is 0.
                    if (dragState.longValue == Long.MIN_VALUE) {
                        dragState.longValue = newOffset
                        (loader.a.a as a2.j1_2).setValue(true)
                    }
                    val delta = newOffset - dragState.longValue
                    val height = scale
                    // A zero scale passes the delta through unchanged and avoids a division by
                    // zero. Otherwise, a delta of 30 at scale 2 becomes 15.
                    val adjustedDelta = if (height == 0.0f) delta else (delta.toDouble() / height).roundToLong()
                    val snapped = adjustedDelta
                    loader.o(snapped)
                    loader.h(height == 0.0f, snapped)
                }
            }
        }
    }
}
