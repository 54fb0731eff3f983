/*
 * Wraps a passphrase change behind a validator: when the two entries pass, it marks the UI busy
 * and hands only the first entry to applyNewPassphrase in a coroutine.
 */
package app.applock

import android.content.Context
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

// Runs the action only when both entries pass the validator.
internal fun confirmMatchAction(
    validate: (String, String) -> Boolean,
    biometricsAvailable: Boolean,
    biometricsRequested: Boolean,
    scope: CoroutineScope,
    busy: MutableState<Boolean>,
    context: Context,
    showConfirm: (String, String, () -> Unit) -> Unit,
    label: String,
    onDone: () -> Unit,
    onError: (String) -> Unit,
    result: MutableState<String?>,
    refresh: MutableIntState,
): (String, String) -> Unit = { first, second ->
    if (validate(first, second)) {
        busy.value = true
        // Biometrics are used only when the device offers them and the user asked for them, so
        // requested but unavailable gives false.
        val useBiometrics = biometricsAvailable && biometricsRequested
        scope.launch {
            applyNewPassphrase(context, first, useBiometrics, showConfirm, label, onDone, onError, result, refresh)
        }
    }
}
