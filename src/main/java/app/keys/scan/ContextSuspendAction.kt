package app.keys.scan

import android.content.Context
import app.lock.AppLockManager
import app.keydetail.KeyMappers
import kotlinx.coroutines.CoroutineScope

// Coroutine body running an app-lock operation with the given context; caseIndex selects which one.
class ContextSuspendAction(
    val context: Context?,
    val caseIndex: Int,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        when (caseIndex) {
            // The scope parameter is unused here.
            0 -> {
                // A null context throws NullPointerException before the lock screen is requested.
                AppLockManager.showLockScreen(context!!, KeyMappers(10))
            }
            else -> {
                // A null context throws NullPointerException here as well.
                AppLockManager.applyBiometricLock(context!!, false)
            }
        }
    }
}
