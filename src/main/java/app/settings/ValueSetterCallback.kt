package app.settings

import androidx.compose.runtime.MutableState
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.drawscope.ContentDrawScope
import androidx.compose.ui.layout.LayoutCoordinates
import app.card.AdminAction

/** Shared setter for settings screen state; [variant] selects how the incoming value is applied. */
class ValueSetterCallback(
    private val variant: Int,
    private val state: MutableState<Any?>,
) : (Any?) -> Unit {

    override fun invoke(value: Any?) {
        when (variant) {
            // Text input capped at 200 characters
            0 -> {
                val text = value as String
                // Text longer than 200 characters is dropped, not truncated, so the state keeps
                // its previous value.
                if (text.length <= 200) state.value = text
            }
            1 -> {
                val coordinates = value as LayoutCoordinates
                // Stores the element's top-left corner in window coordinates.
                state.value = coordinates.localToWindow(Offset.Zero)
            }
            // The state holds the handler that receives the text
            2 -> {
                val text = value as String
                @Suppress("UNCHECKED_CAST")
                val onValue = state.value as (String) -> Unit
                onValue(text)
            }
            8 -> {
                val drawScope = value as ContentDrawScope
                // Content is drawn only while the state holds true; otherwise nothing is drawn.
                if (state.value as Boolean) drawScope.drawContent()
            }
            // Counter bumped on every change
            9, 27 -> {
                // The cast only checks that the value is a Boolean. Its value is ignored and the
                // count goes up either way.
                value as Boolean
                state.value = (state.value as Number).toInt() + 1
            }
            16 -> state.value = value as Boolean
            23 -> state.value = value as AdminAction
            else -> state.value = value as String
        }
    }
}
