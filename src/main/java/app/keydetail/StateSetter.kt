package app.keydetail

import androidx.compose.runtime.DisposableEffectScope
import androidx.compose.runtime.MutableState
import app.batchsave.CleanupRunnable
import com.zaldavia.android.data.PGPKeyEntity
import app.pgp.KeyAlgorithm

// Shared setter for UI state slots: each kind writes the received value into the state,
// checking its type and, for some kinds, a length cap.
internal class StateSetter(
    private val state: MutableState<Any?>,
    private val kind: Int,
) : (Any?) -> Any? {
    override fun invoke(value: Any?): Any? {
        when (kind) {
            // Adds the fingerprint to the list, or removes it when already present.
            2 -> {
                val fp = value as String
                // A null state counts as an empty list.
                val cur = (state.value as List<String>?) ?: emptyList()
                // For example, [A] toggled with A gives [], and toggled with B gives [A, B].
                state.value = if (fp in cur) cur - fp else cur + fp
            }
            // A value of the wrong type for its kind throws ClassCastException.
            3, 4, 5 ->
                state.value = value as PGPKeyEntity
            6, 7, 8 ->
                state.value = value as Boolean
            // Longer text is ignored.
            12 ->
                if ((value as String).length <= 500) state.value = value
            13 ->
                if ((value as String).length <= 200) state.value = value
            19, 23 ->
                state.value = value as KeyAlgorithm
            // Used as a DisposableEffect body: returns the dispose handler for this state.
            27 -> {
                value as DisposableEffectScope
                // The scope is only type-checked. Unlike the other kinds, this one returns a
                // handler.
                return CleanupRunnable(14, state)
            }
            else -> state.value = value as String
        }
        // Every kind except 27 returns Unit.
        return Unit
    }
}
