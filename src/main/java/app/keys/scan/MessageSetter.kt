package app.keys.scan

import androidx.compose.runtime.MutableState

// Stores the reported message in the state; the numeric code is ignored.
class MessageSetter(
    val state: MutableState<String>,
    val caseIndex: Int,
) : Function2<Int, String, Unit> {
    override fun invoke(
        p1: Int,
        p2: String,
    ) {
        val message = p2
        // Both cases store the message in the same way, so caseIndex has no effect on the result.
        when (caseIndex) {
            0 -> state.value = message
            else -> state.value = message
        }
    }
}
