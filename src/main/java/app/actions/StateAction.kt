package app.actions

import androidx.compose.runtime.MutableState
import app.card.ui.PinEntry
import app.card.ui.UiState

/** A screen's state step; kind 13 (the PIN change's failure, dismissed) returns to PIN entry. */
class StateAction(private val state: MutableState<UiState>, private val kind: Int) : () -> Unit {
    override fun invoke() {
        state.value = PinEntry
    }
}
