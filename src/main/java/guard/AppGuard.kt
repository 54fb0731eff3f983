package guard

import com.zaldavia.android.ZaldaViaApp
import java.io.File

/**
 * Whether the app lock stands between background work and the keyring. The lock counts as on when
 * either lock file exists or the biometric lock preference is set (as app.lock.AppLockManager's
 * isLockEnabled reads it); background work runs while the app is stopped, and the lock observer
 * locks the app on every stop, so a set lock means the app is locked.
 */
object AppGuard {
    fun isLocked(): Boolean {
        val context = ZaldaViaApp.instance
        val dir = context.applicationContext.filesDir
        return File(dir, "app_lock_on").isFile || File(dir, "app_lock").isFile ||
            context.getSharedPreferences("zaldavia_prefs", 0).getBoolean("biometric_lock", false)
    }
}
