/*
 * Builds the callback for the end of app-lock setup: it always hides the setup UI first, then
 * either runs the completion step or shows a message.
 */
package app.applock

import android.content.Context
import androidx.compose.runtime.MutableState
import app.lock.AppLockSetupResult
import com.zaldavia.android.R

/**
 * errorMessage is fixed when the handler is built, while the same-as-current text comes with each
 * call.
 */
internal fun appLockSetupHandler(
    errorMessage: String,
    context: Context,
    showSetup: MutableState<Boolean>,
    message: MutableState<String?>,
): (AppLockSetupResult, String, () -> Unit) -> Unit = { setup, sameMessage, onDone ->
    showSetup.value = false
    when (setup) {
        is AppLockSetupResult.Success -> onDone()
        is AppLockSetupResult.Failed -> message.value = errorMessage
        AppLockSetupResult.SameAsCurrent -> message.value = sameMessage
        AppLockSetupResult.Unavailable -> message.value = context.getString(R.string.applock_unavailable)
    }
}
