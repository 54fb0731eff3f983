/*
 * Starts card key generation when called as a no-argument function. It sets the shared UI state to
 * Generating, then asks the activity to start card keygen with the form's name, email and PIN
 * states and an AddEncryptionSubkeyContinuation built from the same state, scope, repository and
 * email, and reports KeyGenFailed if nothing launched.
 */
package app.card.ui

import android.content.Context
import androidx.compose.runtime.MutableState
import app.keys3.KeyRepository
import app.share.KeyActionLambda
import com.zaldavia.android.MainActivity
import kotlinx.coroutines.CoroutineScope

class CardKeygenGenerator(
    private val onStageChange: MutableState<UiState>,
    private val activity: MainActivity?,
    private val callback: Any?,
    private val email: String,
    private val nameValue: MutableState<String>,
    private val emailValue: MutableState<String>,
    private val adminPinValue: MutableState<String>,
    private val userPinValue: MutableState<String>,
    private val coroutineScope: CoroutineScope,
    private val keyRepository: KeyRepository,
    private val context: Context,
    private val name: String
) : () -> Unit {

    override fun invoke() {
        onStageChange.value = Generating
        // A null activity, or a null or false result, makes launched false, so Generating is
        // replaced by KeyGenFailed(email).
        val launched = activity?.startCardKeygen(
            KeyActionLambda(nameValue, emailValue, adminPinValue, userPinValue, 3),
            callback,
            AddEncryptionSubkeyContinuation(
                onStageChange, coroutineScope, keyRepository, context, name, email
            )
        ) == true
        if (!launched) {
            onStageChange.value = KeyGenFailed(email)
        }
    }
}
