package app.settings

import androidx.compose.runtime.MutableState

/** Puts the remaining time of a cache (milliseconds) in [state] (R8 outline of a state write). */
fun setDuration(state: MutableState<Any?>, millis: Long) {
    state.value = millis
}
