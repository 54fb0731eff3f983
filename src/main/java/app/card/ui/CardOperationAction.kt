/*
 * Starts a card operation when invoked as a click handler. It puts a busy state into the shared
 * holder, then passes an action, the control token and a CardResultCallback over the same holder
 * to the activity's runCardAction, so the callback later replaces the busy state with the outcome.
 * Nothing runs when the activity is null or enabled is false.
 */
package app.card.ui

import android.content.Context
import androidx.compose.runtime.MutableState
import app.card.CardSignOperation
import com.zaldavia.android.MainActivity

class CardOperationAction(
    private val activity: MainActivity?,
    private val enabled: Boolean,
    private val stateHolder: MutableState<Any?>,
    private val token: Any,
    private val pinInput: MutableState<String>,
    private val confirmInput: MutableState<String>,
    private val context: Context,
    private val kind: Int,
) : () -> Unit {
    override fun invoke() {
        // Kind 0 changes the card PIN; any other kind signs the second input with the first as PIN.
        when (kind) {
            0 -> {
                val currentActivity = activity
                if (currentActivity != null && enabled) {
                    stateHolder.value = Loading
                    // Callback kind 2 turns a success into PinChanged and a failure into
                    // PinChangeFailed.
                    currentActivity.runCardAction(
                        action = CardPinAction(pinInput.value, confirmInput.value, 2),
                        cardControlToken = token,
                        uiCallback = CardResultCallback(stateHolder, context, 2),
                    )
                }
            }
            else -> {
                val currentActivity = activity
                if (currentActivity != null && enabled) {
                    stateHolder.value = Signing
                    // Callback kind 4 expects a String and stores it as ArmoredResult; the message
                    // to sign is encoded as UTF-8 bytes.
                    currentActivity.runCardAction(
                        action = CardSignOperation(
                            context,
                            confirmInput.value.toByteArray(Charsets.UTF_8),
                            pinInput.value,
                            1,
                        ),
                        cardControlToken = token,
                        uiCallback = CardResultCallback(stateHolder, context, 4),
                    )
                }
            }
        }
    }
}
