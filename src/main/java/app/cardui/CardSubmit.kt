package app.cardui

import android.content.Context
import androidx.compose.runtime.MutableState
import app.card.ui.CardScreenFailure
import app.card.ui.CardScreenLoading
import app.card.ui.CardScreenResult
import app.card.ui.runCardAction
import app.errors.CardErrorMessages
import app.openpgp.card.OpenPgpCard
import com.zaldavia.android.MainActivity

/**
 * Runs [action] on the card the activity's reader meets next for [token]: [state] shows progress,
 * then [success] or the card's failure ([failure] when it says nothing or no reader can start).
 */
fun submitCardAction(
    state: MutableState<*>,
    activity: MainActivity,
    token: Any?,
    failure: String,
    context: Context,
    action: (Any?) -> Any?,
    success: String,
) {
    @Suppress("UNCHECKED_CAST")
    val screen = state as MutableState<Any?>
    screen.value = CardScreenLoading
    val started = activity.runCardAction({ card: OpenPgpCard -> action(card) }, token) { result ->
        screen.value = result.exceptionOrNull()?.let { CardScreenFailure(CardErrorMessages.localize(context, it.message) ?: failure) }
            ?: CardScreenResult(success)
    }
    if (!started) screen.value = CardScreenFailure(failure)
}
