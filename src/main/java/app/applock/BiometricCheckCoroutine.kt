/*
 * Turns the biometric lock on or off through AppLockManager, then passes the counter's current
 * value plus one to setWipeThreshold.
 */
package app.applock

import android.content.Context
import android.widget.Toast
import androidx.compose.runtime.MutableIntState
import app.lock.AppLockManager
import com.zaldavia.android.R

suspend fun checkBiometricAvailability(context: Context, counter: MutableIntState) {
    // If enabling returns false, a long toast shows the unavailable-biometric message; the counter
    // step still runs afterwards.
    if (!AppLockManager.applyBiometricLock(context, true)) {
        Toast.makeText(context, context.getString(R.string.lock_error_biometric_unavailable), Toast.LENGTH_LONG).show()
    }
    counter.setWipeThreshold(counter.intValue + 1)
}

suspend fun disableBiometricCheck(context: Context, counter: MutableIntState) {
    AppLockManager.applyBiometricLock(context, false)
    counter.setWipeThreshold(counter.intValue + 1)
}
