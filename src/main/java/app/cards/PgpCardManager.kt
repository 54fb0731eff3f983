package app.cards

import android.app.Activity
import android.content.Context
import android.os.SystemClock
import android.provider.Settings
import androidx.biometric.BiometricPrompt
import androidx.core.app.NotificationManagerCompat
import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentActivity
import androidx.work.WorkManager
import app.keyring.KeyStore2
import android.security.keystore.KeyGenParameterSpec
import android.security.keystore.KeyProperties
import app.lock.AppLockConfig
import app.lock.AppLockManager
import app.lock.AppLockUpdateResult
import app.lock.DecryptState
import app.lock.Done
import app.lock.HashParams
import app.lock.InvalidPin
import app.lock.PinValidator
import javax.crypto.KeyGenerator
import app.lock.AppLockState
import app.lock.AppLockStore
import app.lock.CryptoUtil
import app.lock.LockClock
import app.lock.LockoutState
import app.lock.ResultPair
import app.lock.Throttled
import app.lock.WipeLimit
import app.lock.WrongAttempt
import app.obleza.ExpiringCache
import com.zaldavia.android.R
import com.zaldavia.android.ZaldaViaApp
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import kotlinx.coroutines.withContext
import passphrase.cache.PassphraseCache
import java.io.File

/**
 * The app lock as the lock screen uses it, over the `app_lock` file of [AppLockStore] (Argon2 PIN
 * hash, duress PIN, wipe limit, failure count and time). Four wrong PINs are free; from the fifth
 * on, the next attempt waits 30 s, doubling with each further failure up to one hour. Reaching the
 * wipe limit, or entering the duress PIN, wipes the app's data.
 */
object PgpCardManager {
    private fun store(context: Context) = AppLockManager.getLockDirectory(context)

    private fun clock(context: Context): LockClock = AppLockManager.getBootInfo(context)

    private const val BIOMETRIC_KEY = "zaldavia_applock_biometric"

    /** Creates the Android Keystore key the biometric unlock is bound to; false where there is none. */
    @JvmStatic
    fun createBiometricKey(): Boolean = runCatching {
        val generator = KeyGenerator.getInstance(KeyProperties.KEY_ALGORITHM_AES, "AndroidKeyStore")
        generator.init(
            KeyGenParameterSpec.Builder(BIOMETRIC_KEY, KeyProperties.PURPOSE_ENCRYPT or KeyProperties.PURPOSE_DECRYPT)
                .setBlockModes(KeyProperties.BLOCK_MODE_GCM)
                .setEncryptionPaddings(KeyProperties.ENCRYPTION_PADDING_NONE)
                .setUserAuthenticationRequired(true)
                .build()
        )
        generator.generateKey()
        true
    }.getOrDefault(false)

    @JvmStatic
    fun deleteBiometricKey() {
        runCatching {
            val keyStore = java.security.KeyStore.getInstance("AndroidKeyStore")
            keyStore.load(null)
            if (keyStore.containsAlias(BIOMETRIC_KEY)) keyStore.deleteEntry(BIOMETRIC_KEY)
        }
    }

    /** A new lock config for [pin] (Argon2 STANDARD parameters, no duress PIN, no wipe limit). */
    @JvmStatic
    fun newConfig(pin: String, fingerprintAllowed: Boolean): AppLockUpdateResult {
        val state = PinValidator.validatePin(pin)
        if (state != DecryptState.OK) return InvalidPin(state)
        val hasher = AppLockState.pinHasher
        val salt = hasher.randomBytes(16)
        return Done(
            AppLockConfig(
                HashParams.STANDARD.version, salt, hasher.hashPin(pin, salt, HashParams.STANDARD),
                hasher.randomBytes(16), null, fingerprintAllowed, 0, 0, -1L, null
            )
        )
    }

    /**
     * One PIN check against [config]: the answer and the config to store (null: nothing to store).
     * The duress PIN answers [PinVerifyResult.Wiped].
     */
    @JvmStatic
    fun check(config: AppLockConfig, pin: String, clock: LockClock): Pair<PinVerifyResult, AppLockConfig?> {
        if (isDuressPin(config, pin)) return PinVerifyResult.Wiped to null
        val result = runCatching { attempt(config, pin, clock) }.getOrNull()
            ?: return PinVerifyResult.Unavailable to null
        val changed = result.action.takeIf { it != config }
        return when (result.limit) {
            null -> PinVerifyResult.Ok to changed
            is WipeLimit -> PinVerifyResult.Wiped to null
            else -> PinVerifyResult.Wrong(lockoutUntil(result.action, clock)) to changed
        }
    }

    /** Wait after [failed] wrong PINs, in ms. */
    @JvmStatic
    fun delayAfter(failed: Int): Long =
        if (failed < 5) 0L else minOf(30_000L shl minOf(failed - 5, 20), 3_600_000L)

    /** End of the wait (elapsed realtime); a failure from an earlier boot counts from this boot's start. */
    private fun lockoutUntil(config: AppLockConfig, clock: LockClock): Long {
        val delay = delayAfter(config.failedAttempts)
        if (delay == 0L) return 0L
        val since = if (config.lastFailureBootId == clock.bootId) config.lastFailureElapsedMs.coerceAtLeast(0L) else 0L
        return since + delay
    }

    /**
     * One PIN attempt against [config]: no lockout state (and the failures cleared) for the right
     * PIN, else the state and the config to store.
     */
    @JvmStatic
    fun attempt(config: AppLockConfig, pin: String, clock: LockClock): ResultPair {
        val until = lockoutUntil(config, clock)
        if (until > clock.elapsedMs) return ResultPair(Throttled(until - clock.elapsedMs), config)
        val hasher = AppLockState.pinHasher
        val params = hasher.paramsForVersion(config.version) ?: throw IllegalStateException("unknown app lock version ${config.version}")
        if (CryptoUtil.constantTimeEquals(hasher.hashPin(pin, config.salt, params), config.hash)) {
            return ResultPair(null, config.copy(failedAttempts = 0, lastFailureElapsedMs = -1L, lastFailureBootId = null))
        }
        val failed = config.failedAttempts + 1
        val updated = config.copy(failedAttempts = failed, lastFailureElapsedMs = clock.elapsedMs, lastFailureBootId = clock.bootId)
        if (config.wipeAfter in 1..failed) return ResultPair(WipeLimit(failed), updated)
        return ResultPair(WrongAttempt(failed, delayAfter(failed)), updated)
    }

    /** True when [pin] is the duress PIN of [config]. */
    @JvmStatic
    fun isDuressPin(config: AppLockConfig, pin: String): Boolean {
        val duress = config.duressHash ?: return false
        val hasher = AppLockState.pinHasher
        val params = hasher.paramsForVersion(config.version) ?: return false
        return CryptoUtil.constantTimeEquals(hasher.hashPin(pin, config.duressSalt, params), duress)
    }

    /** The lock is on when a lock file exists or the biometric lock is set. */
    @JvmStatic
    fun isLockEnabled(context: Context): Boolean = AppLockManager.isLockEnabled(context)

    @JvmStatic
    fun hasHardwareKeyStore(context: Context): Boolean = store(context).load() != null

    @JvmStatic
    fun isBiometricUnlockEnabled(context: Context): Boolean = store(context).load()?.fingerprintAllowed == true

    @JvmStatic
    fun appPinLockoutUntil(context: Context): Long {
        val config = store(context).load() ?: return 0L
        return lockoutUntil(config, clock(context))
    }

    /** The PIN check of [AppLockManager.verifyLockState] (duress PIN and wipe limit wipe). */
    suspend fun verifyAppPin(context: Context, pin: String, activity: Activity?): PinVerifyResult =
        AppLockManager.verifyLockState(context, pin)

    /**
     * Wipes the app's data as the settings' "delete all data" does: the lock itself, keys, database,
     * settings, PIN and policy files, cached passphrases, scratch files, notifications and the
     * background key refresh.
     */
    @JvmStatic
    fun resetAppAfterLockout(context: Context) {
        wipeAllData(context)
    }

    /**
     * The data wipe ("delete all data", wipe limit, duress PIN): each step runs even when an earlier
     * one failed; the first failure is returned (null when every step succeeded).
     */
    @JvmStatic
    fun wipeAllData(context: Context): Exception? {
        val app = context.applicationContext
        val errors = ArrayList<Exception>()
        val steps: List<() -> Unit> = listOf(
            { AppLockManager.deleteAppLockData(app) },
            // The key store's files go; its directory stays, so the live store keeps writing.
            { KeyStore2.instance?.storeDir()?.listFiles()?.forEach { it.deleteRecursively() } },
            { ZaldaViaApp.instance.database.clearAllTables() },
            { app.getSharedPreferences("zaldavia_prefs", Context.MODE_PRIVATE).edit().clear().commit() },
            {
                for (name in listOf("session_policy", "signing_pins", "ssh_auth_pins")) {
                    File(app.filesDir, name).delete()
                    File(app.filesDir, "$name.tmp").delete()
                }
            },
            { PassphraseCache.clearAll() },
            { ExpiringCache.clear() },
            { for (dir in listOf("scratch", "exports", "provider_hold")) File(app.cacheDir, dir).deleteRecursively() },
            { NotificationManagerCompat.from(app).cancelAll() },
            { WorkManager.getInstance(app).cancelUniqueWork("zaldavia_key_refresh") },
        )
        for (step in steps) {
            try {
                step()
            } catch (e: Exception) {
                errors.add(e)
            }
        }
        return errors.firstOrNull()
    }

    @JvmStatic
    fun unlockWithBiometric(activity: FragmentActivity, onSuccess: () -> Unit, onError: (String) -> Unit) {
        val prompt = BiometricPrompt(activity, ContextCompat.getMainExecutor(activity), object : BiometricPrompt.AuthenticationCallback() {
            override fun onAuthenticationSucceeded(result: BiometricPrompt.AuthenticationResult) = onSuccess()
            override fun onAuthenticationError(errorCode: Int, errString: CharSequence) = onError(errString.toString())
        })
        prompt.authenticate(
            BiometricPrompt.PromptInfo.Builder()
                .setTitle(activity.getString(R.string.applock_biometric_title))
                .setNegativeButtonText(activity.getString(R.string.cancel))
                .build()
        )
    }
}
