/*
 * Starts key generation on a card as a zero-argument callback. It sets state to RefreshJob and
 * asks the activity to run a card operation built from the four extra states and the repository
 * details. If there is no activity, or runCardOperation returns false, state becomes
 * Registry(alias) instead.
 */
package app.card

import android.content.Context
import androidx.compose.runtime.MutableState
import app.keyring3.KeyRepository
import app.pgp.ui.ActionLambda
import app.pgp.ui.KeycardActionLambda
import com.zaldavia.android.MainActivity
import kotlinx.coroutines.CoroutineScope

/**
 * Reference to the generate function of CardKeygenScreen.
 */
class CardKeygenGenerator(
    private val state: MutableState<Any?>,
    private val activity: MainActivity?,
    private val token: Any?,
    private val alias: String,
    private val stateB: MutableState<Any?>,
    private val stateC: MutableState<Any?>,
    private val stateD: MutableState<Any?>,
    private val stateE: MutableState<Any?>,
    private val scope: CoroutineScope,
    private val keyRepository: KeyRepository,
    private val context: Context,
    private val label: String
) : () -> Any? {
    override fun invoke(): Any? {
        // The marker is written first, so it is replaced only on the failure path below.
        state.value = RefreshJob

        var actionStarted = false
        if (activity != null) {
            val sessionFactory = KeycardActionLambda(17, stateB, stateC, stateD, stateE)
            val scopeFactory = ActionLambda(state, scope, keyRepository, context, label, alias)
            actionStarted = activity.runCardOperation(sessionFactory, token, scopeFactory)
        }
        // This also covers a null activity, because actionStarted stays false.
        if (!actionStarted) {
            state.value = Registry(alias)
        }
        // The function type returns Any?, so Unit is returned explicitly.
        return Unit
    }
}
