package app.lock

import android.content.Context
import android.os.SystemClock
import android.provider.Settings
import android.util.Log
import androidx.lifecycle.q_2
import app.adapter.BackgroundTask
import app.adapter.ComposerUtils
import app.adapter.KeyEventState
import app.keyring.ui.CoroutineTask
import app.pgp.ui.KeyOperationCoroutine
import app.pgp.ui.PinCheckTask
import app.pgp.ui.ReportError
import app.values.KeyRepository
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import kotlinx.coroutines.withContext
import java.io.File
import java.security.KeyStore

/**
 * Shared lock state. Every suspend entry point except refreshState and softComponent runs under
 * one mutex.
 */
object AppLockManager {

    val keyRepository = KeyRepository(7)

    /**
     * kotlinx Mutex is not reentrant. A locked method must never call another locked method, or it
     * suspends forever.
     */
    private val mutex = Mutex()

    val keyEventState: KeyEventState = ComposerUtils.stateOf(0)

    /**
     * Missing files are ignored because File.delete just returns false. Both the main files and
     * their .tmp copies are removed.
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

    /**
     * bootCount is null when the setting is absent (default -1) or unreadable. bootTime is
     * measured since boot, including deep sleep.
     */
    fun getBootInfo(context: Context): BootInfo {
        val bootCount = try {
            val value = Settings.Global.getInt(context.contentResolver, Settings.Global.BOOT_COUNT, -1)
            if (value >= 0) value.toString() else null
        } catch (e: Exception) {
            null
        }
        val bootTime = SystemClock.elapsedRealtime()
        return BootInfo(bootCount, bootTime)
    }

    fun getLockDirectory(context: Context): LockDirectory {
        val directory = context.applicationContext.filesDir
        return LockDirectory(directory)
    }

    /**
     * The lock counts as on if either lock file exists or the biometric preference is set.
     */
    fun isLockEnabled(context: Context): Boolean =
        hasLockFiles(context) || context.getSharedPreferences("zaldavia_prefs", 0).getBoolean("biometric_lock", false)

    fun hasLockFiles(context: Context): Boolean {
        val dir = getLockDirectory(context).directory
        return File(dir, "app_lock_on").isFile || File(dir, "app_lock").isFile
    }

    suspend fun refreshState(
        context: Context,
        group: KeyGroup
    ): KeyGroup {
        // Only SetupReady triggers the IO step. Any other group is returned unchanged.
        if (group is SetupReady) {
            withContext(Dispatchers.IO, q_2(context, group, null, 16))
        }
        return group
    }

    suspend fun setLockState(
        context: Context,
        requestorInfo: String,
        enable: Boolean
    ): KeyGroup {
        mutex.withLock {
            // The requested state only holds when the background check confirms it
            var enabled = enable
            // When disabling, the background check is skipped and enabled stays false.
            if (enable) {
                enabled = withContext(Dispatchers.IO, BackgroundTask(2, null, 4)) as Boolean
            }
            val group = withContext(Dispatchers.Default, PinCheckTask(requestorInfo, enabled, null, 2))
            if (group is SetupReady) {
                withContext(Dispatchers.IO, LockStorageTask(context, null, 1))
            } else if (enabled) {
                withContext(Dispatchers.IO, BackgroundTask(2, null, 3))
            }
            return refreshState(context, group)
        }
    }

    suspend fun findStoredKey(
        context: Context,
        requestorInfo: String
    ): KeyGroup {
        mutex.withLock {
            val group = withContext(Dispatchers.IO, LockStorageTask(context, null, 0))
                ?: return Registry
            val result = withContext(Dispatchers.Default, ActionSource(group, requestorInfo, null, 0))
            return refreshState(context, result)
        }
    }

    suspend fun findBiometricKey(
        context: Context,
        requestorInfo: String
    ): KeyGroup {
        mutex.withLock {
            val group = withContext(Dispatchers.IO, LockStorageTask(context, null, 3))
                ?: return Registry
            val result = withContext(Dispatchers.Default, ActionSource(group, requestorInfo, null, 1))
            return refreshState(context, result)
        }
    }

    suspend fun softComponent(
        context: Context,
        lockingState: Boolean
    ): Boolean {
        if (lockingState) {
            val hardwareState =
                withContext(Dispatchers.IO, BackgroundTask(2, null, 6)) as Boolean
            // When locking and the check fails, no prompt is shown.
            if (!hardwareState) {
                return false
            }
        } else {
            withContext(Dispatchers.IO, BackgroundTask(2, null, 5))
        }
        // This runs outside the mutex because promptUnlock takes it itself.
        promptUnlock(context, ComposeLambdaKey(lockingState, 0))
        return true
    }

    suspend fun verifyLockState(context: Context, pin: String): KeySlot {
        mutex.withLock {
            // The application context outlives any activity passed in.
            val context = context.applicationContext
            val lockDirectory = getLockDirectory(context)
            val fileIV = withContext(Dispatchers.IO, CoroutineTask(lockDirectory, null, 9))
                ?: return CancelledOutcome
            val bootInfo = getBootInfo(context)
            val (result, data) = withContext(Dispatchers.Default, KeyOperationCoroutine(fileIV, pin, bootInfo, null, 13))
            // On KeyMatch or KeyCacheUpdate the data is always handed on. Other results write it
            // only when non-null.
            if (result == KeyMatch || result is KeyCacheUpdate) {
                withContext(Dispatchers.IO, ReportError(data, context, lockDirectory, null, 9))
            } else if (result == PacketUtil) {
                if (data != null) {
                    withContext(Dispatchers.IO, KeyOperationCoroutine(lockDirectory, data, null, 12))
                }
            } else {
                if (data != null) {
                    withContext(Dispatchers.IO, q_2(lockDirectory, data, null, 17))
                }
            }
            return result
        }
    }

    suspend fun promptUnlock(context: Context, block: Function1<*, *>) {
        mutex.withLock {
            withContext(Dispatchers.IO, q_2(context, block, null, 18))
        }
    }

}
