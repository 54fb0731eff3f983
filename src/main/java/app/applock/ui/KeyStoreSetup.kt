package app.applock.ui

import android.content.Context
import app.lock.AppLockManager
import kotlinx.coroutines.CoroutineScope

/** Coroutine body: mode 0 locks the app, any other mode turns the biometric lock off. */
class KeyStoreSetup(
    private val context: Context?,
    private val mode: Int,
) : suspend (CoroutineScope) -> Unit {

    /**
     * Both modes need a context; a null one throws NullPointerException at the !!. Locking passes
     * an empty callback.
     */
    override suspend fun invoke(scope: CoroutineScope) {
        when (mode) {
            0 -> AppLockManager.lock(context!!) { }
            else -> AppLockManager.applyBiometricLock(context!!, false)
        }
    }
}
