/*
 * Shows the lock screen or switches the biometric lock off, passes the counter's value plus one to
 * setWipeThreshold, and only then calls onDone.
 */
package app.applock

import android.content.Context
import androidx.compose.runtime.MutableIntState
import app.lock.AppLockManager

suspend fun attemptLock(context: Context, onDone: () -> Unit, counter: MutableIntState) {
    AppLockManager.showLockScreen(context, ActionsHeaderKt.KeyActionChip)
    counter.setWipeThreshold(counter.intValue + 1)
    onDone()
}

suspend fun attemptBiometricLock(context: Context, onDone: () -> Unit, counter: MutableIntState) {
    AppLockManager.applyBiometricLock(context, false)
    counter.setWipeThreshold(counter.intValue + 1)
    onDone()
}
