/*
 * Returns a submit handler that checks two entries. When they pass, it marks the UI busy and
 * starts verifyPassphrase in the given scope.
 */
package app.applock

import android.content.Context
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

// Starts the action only when both entries pass the validator.
internal fun validateAndStartAction(
    validate: (String, String) -> Boolean,
    scope: CoroutineScope,
    busy: MutableState<Boolean>,
    context: Context,
    showConfirm: (String, String, () -> Unit) -> Unit,
    onError: (String) -> Unit,
    onDone: () -> Unit,
    refresh: MutableIntState,
    result: MutableState<String?>,
): (String, String) -> Unit = { first, second ->
    if (validate(first, second)) {
        busy.value = true
        scope.launch {
            // Only the first entry goes on, and the second is used just for validation. If
            // validation fails, nothing happens and busy stays as it was.
            verifyPassphrase(context, first, showConfirm, onError, onDone, refresh, result)
        }
    }
}
