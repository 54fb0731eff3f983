/*
 * Adapts a two-string callback into a secret change. It wraps both strings in a SecretChangeAction
 * whose third argument depends on mode, then passes that action with the stored state, activity,
 * scope, title, context and label to startSecretChange.
 */
package app.card

import android.content.Context
import androidx.compose.runtime.MutableState
import app.cardpin.startSecretChange
import app.keyring3.SecretChangeAction
import com.zaldavia.android.MainActivity

/**
 * Mode 0 takes the current and the new secret; any other mode takes the admin
 * secret and a new user secret.
 */
class PinChangeHandler(
    private val label: String,
    private val state: MutableState<Any?>,
    private val activity: MainActivity,
    private val scope: Any,
    private val title: String,
    private val context: Context,
    private val mode: Int
) : (String, String) -> Unit {
    override fun invoke(first: String, second: String) {
        when (mode) {
            0 -> {
                val cur = first
                val new = second
                // Mode 0 builds the action with 1 as its third argument.
                val action = SecretChangeAction(cur, new, 1)
                startSecretChange(state, activity, scope, title, context, action, label)
            }
            else -> {
                val admin = first
                val newUser = second
                // Every other mode uses 2, with the same string order: first, then second.
                val action = SecretChangeAction(admin, newUser, 2)
                startSecretChange(state, activity, scope, title, context, action, label)
            }
        }
    }
}
