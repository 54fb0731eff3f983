package com.zaldavia.android.sync

import android.app.Notification
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat
import androidx.work.CoroutineWorker
import androidx.work.WorkerParameters
import guard.AppGuard
import app.keyring.KeyRingSyncer
import keyring.SyncResult
import app.keyserver.KeyServerClient
import app.keyserver.KeyServerRepository
import com.zaldavia.android.ZaldaViaApp
import com.zaldavia.android.R
import java.security.SecureRandom
import kotlin.math.ceil
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.withContext

/**
 * Background key-refresh worker. Picks non-revoked keys that have not been
 * checked in the last 7 days, shuffles them, and re-syncs them from keyservers
 * one at a time, with random delays between requests.
 *
 * Per run:
 * - Loads the keyserver holders with autoRefresh enabled; if none, returns success.
 * - Loads a snapshot of keys where isRevoked == false and lastCheckedAt is unset
 *   or older than 7 days.
 * - If none: returns success (nothing to do).
 * - Shuffles the keys randomly.
 * - Picks N = ceil(totalKeys × intervalDays / 7), clamped to [1, 12] and at most totalKeys.
 * - For each selected key (with 5–30s random delay between them):
 *   1. Fetch armored key from a random holder in autoRefresh pool.
 *   2. Delegate to KeyRingSyncer.syncKey.
 *   3. If the key was revoked upstream and was not revoked before, show a notification.
 *   4. Otherwise, if the key's expiration date changed and has already passed, show a notification.
 * - Returns Retry if keys were selected but no fetch completed.
 * - Returns success otherwise.
 *
 * The interval is read from SharedPreferences ("zaldavia_prefs" / "key_refresh_interval_days").
 * Default: 3 days.
 */
class KeyRefreshWorker(appContext: Context, params: WorkerParameters) : CoroutineWorker(appContext, params) {

    override suspend fun doWork(): Result {
        // Success rather than retry, so a locked app does not cause WorkManager to reschedule this
        // run.
        if (AppGuard.isLocked()) return Result.success()

        val app = applicationContext as ZaldaViaApp
        val repo = app.keyRepository
        val syncer = KeyRingSyncer(repo)
        val registry = KeyServerRepository.getInstance(applicationContext)
        val client = KeyServerClient

        val holders = registry.serversFlow.first()
            .filter { it.lookupEnabled }

        if (holders.isEmpty()) return Result.success()

        val now = System.currentTimeMillis()
        // Keys checked within the last 7 days are skipped
        val keys = repo.getAllKeys().filter {
            // 604_800_000 ms is 7 × 24 × 3600 × 1000. Revoked keys are never refreshed.
            !it.isRevoked && (it.lastCheckedAt == null || now - it.lastCheckedAt!! > 604_800_000L)
        }
        if (keys.isEmpty()) return Result.success()

        val random = SecureRandom()
        val shuffledKeys = keys.shuffled(random)

        val totalKeys = keys.size
        // Zero or negative stored values are treated as 1 day.
        val intervalDays = applicationContext.applicationContext
            .getSharedPreferences("zaldavia_prefs", Context.MODE_PRIVATE)
            .getInt("key_refresh_interval_days", 3)
            .let { if (it < 1) 1 else it }

        val n = if (totalKeys <= 0) 0 else {
            // Example: 10 keys at 3 days gives ceil(30 / 7.0) = 5. With 2 keys it gives ceil(0.86)
            // = 1. With 50 keys at 7 days it gives 50, which is clamped to 12.
            val estimated = ceil(totalKeys * intervalDays / 7.0).toInt()
            val clamped = estimated.coerceIn(1, 12)
            if (clamped > totalKeys) totalKeys else clamped
        }

        val toRefresh = shuffledKeys.take(n)
        var anyAttempted = false

        toRefresh.forEachIndexed { index, entity ->
            // Random delay between requests: 5–30s
            if (index > 0) {
                // nextDouble() is in [0, 1), so the delay is at least 5000 ms and under 30000 ms.
                val delayMs = 5_000L + (random.nextDouble() * 25_000L).toLong()
                delay(delayMs)
            }

            // Re-fetch the current state from the DB
            var current = repo.keyDao.getByFingerprint(entity.fingerprint) ?: return@forEachIndexed
            val prevRevoked = current.isRevoked
            val prevExpiresAt = current.expiresAt
            var revokedUpstream = false

            // Only one randomly chosen holder is tried per key, so `continue` ends the attempt for
            // this key.
            for (holder in listOf(holders[random.nextInt(holders.size)])) {
                val armored: String? = try {
                    val fingerprint = current.fingerprint
                    withContext(Dispatchers.IO) {
                        client.fetchKey(fingerprint, holder)
                    }
                } catch (_: Exception) {
                    // Fetch failed; try the next holder
                    continue
                }

                // A fetch that returns, even with null or blank text, counts as attempted and
                // prevents a retry.
                anyAttempted = true

                if (armored.isNullOrBlank()) continue

                // Only these three outcomes replace `current`. The others keep the database row,
                // so the expiry check below sees no change.
                when (val result = syncer.syncKey(current, armored)) {
                    is SyncResult.RevokedUpstream -> {
                        current = result.entity
                        revokedUpstream = true
                    }
                    is SyncResult.Merged -> current = result.entity
                    is SyncResult.UpToDate -> current = result.entity
                    is SyncResult.FingerprintMismatch,
                    is SyncResult.Rejected,
                    is SyncResult.NotFound,
                    SyncResult.NoLocalKey,
                    is SyncResult.Failed -> Unit
                }
            }

            if (revokedUpstream && !prevRevoked) {
                // Notification: key just got revoked (was not revoked before)
                val notifId = current.fingerprint.hashCode() + 5898240 // 0x5A0000
                val title = applicationContext.getString(R.string.key_refresh_notif_revoked_title)
                val name = current.userName.ifEmpty { current.userEmail }
                val text = applicationContext.getString(R.string.key_refresh_notif_revoked_body, name)
                showNotification(title, notifId, text)
            } else if (!revokedUpstream) {
                // Notification: key's expiration date changed and has already passed
                val nowMs = now
                val newExpiresAt = current.expiresAt
                // This compares against the run's start time, not the time of this key's fetch.
                if (newExpiresAt != null && newExpiresAt != prevExpiresAt && newExpiresAt <= nowMs) {
                    val notifId = current.fingerprint.hashCode() + 5898241 // unique offset
                    val title = applicationContext.getString(R.string.key_refresh_notif_expired_title)
                    val name = current.userName.ifEmpty { current.userEmail }
                    val text = applicationContext.getString(R.string.key_refresh_notif_expired_body, name)
                    showNotification(title, notifId, text)
                }
            }
        }

        // Retry only when keys were selected but no keyserver fetch completed.
        return if (anyAttempted) Result.success() else if (toRefresh.isNotEmpty()) Result.retry() else Result.success()
    }

    // Posts a notification that opens the app, if notifications are enabled.
    fun showNotification(title: String, notifId: Int, text: String) {
        val ctx = applicationContext
        if (!NotificationManagerCompat.from(ctx).areNotificationsEnabled()) return

        val intent = Intent().setClassName(ctx, "com.zaldavia.android.MainActivity").apply {
            flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP
        }
        // Using notifId as the request code gives each notification its own PendingIntent.
        // FLAG_UPDATE_CURRENT replaces a previous one with the same ID.
        val pending = PendingIntent.getActivity(
            ctx, notifId, intent,
            PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE,
        )

        val notification: Notification = NotificationCompat.Builder(ctx, "zaldavia_key_expiration")
            .setSmallIcon(android.R.drawable.stat_sys_warning)
            .setContentTitle(title)
            .setContentText(text)
            .setStyle(NotificationCompat.BigTextStyle().bigText(text))
            .setAutoCancel(true)
            .setContentIntent(pending)
            .build()

        try {
            NotificationManagerCompat.from(ctx).notify(notifId, notification)
        } catch (_: SecurityException) {
            // Posting not permitted; skip
        }
    }
}
