/*
 * Manages the app lock's stored state: config files in the app's files directory and a fingerprint
 * key in the Android keystore. Most suspend methods hold one mutex while they load the config on
 * the IO dispatcher, let PgpCardManager work on it on the Default dispatcher, then write back any
 * new config. refreshState is the shared exit that persists a Done result, and updateSettings
 * applies an edit to the stored config.
 */
package app.lock

import android.content.Context
import android.os.SystemClock
import android.provider.Settings
import android.util.Log
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.mutableIntStateOf
import app.cards.PgpCardManager
import app.cards.PinVerifyResult
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import kotlinx.coroutines.withContext
import java.io.File
import java.security.KeyStore

object AppLockManager {

    /**
     * A kotlinx Mutex is not reentrant, so a method that already holds it must not call
     * updateSettings or another locking method, or it suspends forever.
     */
    private val mutex = Mutex()

    val keyEventState: MutableIntState = mutableIntStateOf(0)

    /**
     * Removes both lock files and their .tmp siblings; File.delete just returns false for a
     * missing file. Keystore failures are logged, not thrown, so the file cleanup still counts.
     */
    fun deleteAppLockData(context: Context) {
        val dir = getLockDirectory(context).directory
        File(dir, "app_lock_on").delete()
        File(dir, "app_lock").delete()
        File(dir, "app_lock.tmp").delete()
        File(dir, "app_lock_on.tmp").delete()
        try {
            val keyStore = KeyStore.getInstance("AndroidKeyStore")
            keyStore.load(null)
            if (keyStore.containsAlias("zaldavia_applock_biometric")) {
                keyStore.deleteEntry("zaldavia_applock_biometric")
            }
        } catch (e: Exception) {
            Log.w("AppLockBiometricKey", "Could not delete the fingerprint key: ${e.message}")
        }
    }

    fun getBootInfo(context: Context): LockClock {
        val bootCount = try {
            // A default of -1, or any negative value, gives a null boot count; for example, 3
            // becomes "3".
            val value = Settings.Global.getInt(context.contentResolver, Settings.Global.BOOT_COUNT, -1)
            if (value >= 0) value.toString() else null
        } catch (e: Exception) {
            null
        }
        // elapsedRealtime counts milliseconds since boot, including deep sleep.
        val bootTime = SystemClock.elapsedRealtime()
        return LockClock(bootTime, bootCount)
    }

    fun getLockDirectory(context: Context): AppLockStore {
        // Using applicationContext makes the directory the same whichever Context the caller
        // passes.
        val directory = context.applicationContext.filesDir
        return AppLockStore(directory)
    }

    /**
     * Either lock file, or the biometric_lock preference in the private preferences file (mode 0),
     * marks the lock as enabled.
     */
    fun isLockEnabled(context: Context): Boolean =
        hasLockFiles(context) || context.getSharedPreferences("zaldavia_prefs", 0).getBoolean("biometric_lock", false)

    fun hasLockFiles(context: Context): Boolean {
        val dir = getLockDirectory(context).directory
        return File(dir, "app_lock_on").isFile || File(dir, "app_lock").isFile
    }

    suspend fun refreshState(
        context: Context,
        group: AppLockUpdateResult
    ): AppLockUpdateResult {
        // Only Done triggers the IO step (storing its config). Any other group is returned unchanged.
        if (group is Done) {
            withContext(Dispatchers.IO) { getLockDirectory(context).save(group.config) }
        }
        return group
    }

    suspend fun setLockState(
        context: Context,
        requestorInfo: String,
        enable: Boolean
    ): AppLockUpdateResult {
        mutex.withLock {
            // The requested state only holds when the background check confirms it
            var enabled = enable
            // If the biometric key cannot be created, the request continues as a disable.
            if (enable) {
                enabled = withContext(Dispatchers.IO) { PgpCardManager.createBiometricKey() }
            }
            val group = withContext(Dispatchers.Default) { PgpCardManager.newConfig(requestorInfo, enabled) }
            if (group is Done) {
                withContext(Dispatchers.IO) { File(getLockDirectory(context).directory, "app_lock_on").delete() }
            } else if (enabled) {
                withContext(Dispatchers.IO) { PgpCardManager.deleteBiometricKey() }
            }
            return refreshState(context, group)
        }
    }

    suspend fun findStoredKey(
        context: Context,
        requestorInfo: String
    ): AppLockUpdateResult {
        mutex.withLock {
            // A config that cannot be loaded ends the call with UnsupportedVersion, before any
            // work on the Default dispatcher.
            val group = withContext(Dispatchers.IO) { getLockDirectory(context).load() }
                ?: return UnsupportedVersion
            // Matches findBiometricKey except for the final argument, 0 here and 1 there.
            val result = withContext(Dispatchers.Default, PinUpdateContinuation(group, requestorInfo, 0))
            return refreshState(context, result)
        }
    }

    suspend fun findBiometricKey(
        context: Context,
        requestorInfo: String
    ): AppLockUpdateResult {
        mutex.withLock {
            val group = withContext(Dispatchers.IO) { getLockDirectory(context).load() }
                ?: return UnsupportedVersion
            val result = withContext(Dispatchers.Default, PinUpdateContinuation(group, requestorInfo, 1))
            return refreshState(context, result)
        }
    }

    suspend fun softComponent(
        context: Context,
        lockingState: Boolean
    ): Boolean {
        // If the key cannot be created, the method returns false before the stored settings are
        // touched.
        if (lockingState) {
            val hardwareState =
                withContext(Dispatchers.IO) { PgpCardManager.createBiometricKey() }
            if (!hardwareState) {
                return false
            }
        } else {
            withContext(Dispatchers.IO) { PgpCardManager.deleteBiometricKey() }
        }
        // This runs outside the mutex because updateSettings takes it itself.
        updateSettings(context) { it.copy(fingerprintAllowed = lockingState) }
        return true
    }

    suspend fun verifyLockState(context: Context, pin: String): PinVerifyResult {
        mutex.withLock {
            // Shadows the parameter so that every later step, including the reset after a wipe,
            // uses the application context.
            val context = context.applicationContext
            val lockDirectory = getLockDirectory(context)
            val fileIV = withContext(Dispatchers.IO) { lockDirectory.load() }
                ?: return PinVerifyResult.Unavailable
            // The boot count and elapsed time are passed to the check together with the PIN.
            val bootInfo = getBootInfo(context)
            val (result, data) = withContext(Dispatchers.Default) { PgpCardManager.check(fileIV, pin, bootInfo) }
            // A wipe (wipe limit or duress PIN) removes the data; other results write the new
            // config only when there is one.
            if (result == PinVerifyResult.Wiped) {
                withContext(Dispatchers.IO) { PgpCardManager.resetAppAfterLockout(context) }
            } else if (result == PinVerifyResult.Unavailable) {
                if (data != null) {
                    withContext(Dispatchers.IO) { lockDirectory.save(data) }
                }
            } else {
                if (data != null) {
                    withContext(Dispatchers.IO) { lockDirectory.save(data) }
                }
            }
            return result
        }
    }

    suspend fun updateSettings(context: Context, block: (AppLockConfig) -> AppLockConfig) {
        mutex.withLock {
            // If load returns null, block is never called and nothing is written; otherwise the
            // edited copy replaces the stored config.
            withContext(Dispatchers.IO) { getLockDirectory(context).run { load()?.let { save(block(it)) } } }
        }
    }

}
