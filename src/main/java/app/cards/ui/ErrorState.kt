package app.cards.ui

import androidx.compose.runtime.MutableState

/** R8 outlines of state writes the card screens share; only what callers use. */
object ErrorState {
    /** Sets a Boolean flag state (e.g. an error shown) to [value]. */
    @JvmStatic
    fun setFlag(state: MutableState<Any?>, value: Boolean) {
        state.value = value
    }
}
