/*
 * Runs one background maintenance task chosen by kind: kind 0 syncs the key store, kind 1 purges
 * repository entries older than a cutoff, and any other kind loads all keys and schedules
 * expiration alarms for them.
 */
package app.screens

import app.expiration.KeyExpirationScheduler
import app.keyring3.KeyRepository
import com.zaldavia.android.ZaldaViaApp
import sync.KeyStoreSync

class PeriodicSyncCoroutine(
    private val kind: Int,
    private val app: ZaldaViaApp,
    ) {
    // Each task swallows its own failures.
    suspend fun run() {
        when (kind) {
            0 -> {
                try {
                    KeyStoreSync.sync(app.applicationContext, false)
                } catch (e: Exception) {
                }
            }
            1 -> {
                try {
                    // 1209600000 ms is 14 days (14 × 86,400,000 ms).
                    app.keyRepository.purgeOlderThan(1209600000L)
                } catch (e: Exception) {
                }
            }
            else -> {
                val keys =
                    try {
                        app.keyRepository.getAllKeys()
                    } catch (e: Exception) {
                        // If the keys cannot be loaded, no alarms are scheduled at all.
                        return
                    }
                try {
                    KeyExpirationScheduler.scheduleExpirationAlarms(app.applicationContext, keys)
                } catch (e: Exception) {
                }
            }
        }
    }
}
