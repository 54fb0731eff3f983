package app.card.ui

import android.content.Context
import androidx.compose.runtime.MutableState
import app.cardui.submitCardAction
import app.ui2.ValueMapperLambda
import com.zaldavia.android.MainActivity

// The card management screen's states, steps and actions as the first commit names them
// (app/card/ui/KeyScreenContent.kt kind 0, app/card/ui/ActionTask.kt kind 0), which it lacks.

/** The management screen's state: [CardScreenLoading], [CardScreenFailure], [CardScreenResult] or [CardScreenReady]. */
abstract class CardScreenState

/** The card is being worked on (the hold-card prompt with progress). */
object CardScreenLoading : CardScreenState()

/** The card refused; [message] says why. */
data class CardScreenFailure(val message: String) : CardScreenState()

/** The card did it; [message] says what. */
data class CardScreenResult(val message: String) : CardScreenState()

/** The current step ([CardScreenMode]) is shown. */
object CardScreenReady : CardScreenState()

/** The management steps: choose, change the admin PIN, unblock the user PIN, reset the card. */
enum class CardScreenMode { SELECT, CHANGE_ADMIN_PIN, UNBLOCK_PIN, FACTORY_RESET }

/**
 * The PIN steps' submit with the two entered PINs: kind 0 changes the admin PIN (current, new),
 * kind 1 unblocks the user PIN with the admin PIN (admin PIN, new user PIN) ([CardPinAction]);
 * [success] is the result's text, [failure] the text when the card says nothing.
 */
class CardInputAction(
    private val success: String,
    private val state: MutableState<Any?>,
    private val activity: MainActivity,
    private val token: Any?,
    private val failure: String,
    private val context: Context,
    private val kind: Int,
) : (Any?, Any?) -> Unit {
    override fun invoke(first: Any?, second: Any?) =
        submitCardAction(state, activity, token, failure, context, CardPinAction(first as String, second as String, kind), success)
}

/** The reset step's confirm: the card's factory reset ([ValueMapperLambda] kind 8). */
class CardContentAction(
    private val success: String,
    private val state: MutableState<Any?>,
    private val activity: MainActivity,
    private val token: Any?,
    private val failure: String,
    private val context: Context,
) : () -> Unit {
    override fun invoke() = submitCardAction(state, activity, token, failure, context, ValueMapperLambda(8), success)
}
