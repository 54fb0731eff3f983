package app.share

import androidx.compose.runtime.MutableState
import app.card.ui.SuccessHolder

/**
 * A step back on the card sign screen: kind 15 (the signature shown, "sign again") and kind 16
 * (a failure, dismissed) both return [state] to the sign form.
 */
class StateCallback(private val state: MutableState<Any?>, private val kind: Int) : () -> Unit {
    override fun invoke() {
        state.value = SuccessHolder
    }
}
