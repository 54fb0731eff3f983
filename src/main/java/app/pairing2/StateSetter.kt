package app.pairing2

import androidx.compose.runtime.MutableState

/**
 * Used as a (code, message) callback that stores the message in the held Compose MutableState, so
 * observing composables recompose. The same assignment is made whatever kind or code is.
 */
class StateSetter(
    private val kind: Int,
    private val state: MutableState<String>,
) : (Int, String) -> Unit {
    override fun invoke(code: Int, message: String) {
        when (kind) {
            0 -> state.value = message
            else -> state.value = message
        }
    }
}
