/*
 * Schedules and cancels wake-up alarms that broadcast to KeyExpirationReceiver ahead of a key's
 * expiry. Only the user's own keys get alarms, and only if they are not revoked, not deleted and
 * not yet expired. Each alarm's PendingIntent is keyed by a request code made from the fingerprint
 * and the day offset, and it uses a fixed action. Scheduling runs the cancel pass first, so both
 * methods must build intents that match in component, action and request code.
 */
package app.expiration

import android.app.AlarmManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import com.zaldavia.android.R
import com.zaldavia.android.data.PGPKeyEntity
import com.zaldavia.android.notifications.KeyExpirationReceiver

object KeyExpirationScheduler {

    /**
     * Day offsets before expiry. The cancel pass loops over this same array, so only alarms whose
     * offsets are listed here can be cancelled.
     */
    val REMINDER_DAYS = intArrayOf(30, 7, 1, 0)

    private const val DAY_MS = 86_400_000L

    /**
     * Schedules reminder alarms for own keys 30, 7 and 1 days before expiry and on the expiry day (0).
     * Previously scheduled alarms for the given keys are cancelled first.
     */
    fun scheduleExpirationAlarms(context: Context, keys: List<PGPKeyEntity>) {
        // Clears earlier alarms for every passed key, including keys skipped below, so a key that
        // is now revoked, deleted or expired keeps no stale reminders.
        cancelExpirationAlarms(context, keys)

        val now = System.currentTimeMillis()
        val alarmManager = context.getSystemService(AlarmManager::class.java) ?: return

        keys.forEach { key ->
            if (!key.isOwnKey || key.isRevoked || key.deletedAt != null) return@forEach
            val expiresAt = key.expiresAt ?: return@forEach
            if (expiresAt <= now) return@forEach

            val displayName = if (key.userName.isBlank()) {
                val shortId = key.fingerprint.take(8).uppercase()
                context.getString(R.string.key_expiration_fallback_display_name_format, shortId)
            } else {
                key.userName
            }

            REMINDER_DAYS.forEach { daysBefore ->
                val triggerAt = expiresAt - daysBefore * DAY_MS
                // Offsets already in the past are skipped, so a key expiring in 5 days gets only
                // its 1-day and 0-day alarms.
                if (triggerAt <= now) return@forEach

                val intent = Intent(context, KeyExpirationReceiver::class.java).apply {
                    action = "com.zaldavia.android.action.KEY_EXPIRING"
                    putExtra("com.zaldavia.android.extra.FINGERPRINT", key.fingerprint)
                    putExtra("com.zaldavia.android.extra.DISPLAY_NAME", displayName)
                    putExtra("com.zaldavia.android.extra.DAYS_BEFORE", daysBefore)
                }
                // Rescheduling the same fingerprint and offset reuses the request code, and
                // FLAG_UPDATE_CURRENT swaps in the new extras.
                val pendingIntent = alarmIntent(context, key.fingerprint, daysBefore, intent)
                alarmManager.setAndAllowWhileIdle(
                    AlarmManager.RTC_WAKEUP,
                    triggerAt,
                    pendingIntent,
                )
            }
        }
    }

    /**
     * Cancels all scheduled expiration alarms for the given keys.
     */
    fun cancelExpirationAlarms(context: Context, keys: List<PGPKeyEntity>) {
        val alarmManager = context.getSystemService(AlarmManager::class.java) ?: return
        keys.forEach { key ->
            REMINDER_DAYS.forEach { daysBefore ->
                val intent = Intent(context, KeyExpirationReceiver::class.java).apply {
                    action = "com.zaldavia.android.action.KEY_EXPIRING"
                }
                val pendingIntent = alarmIntent(context, key.fingerprint, daysBefore, intent)
                alarmManager.cancel(pendingIntent)
                // Cancelling the PendingIntent itself also retires the token held by the system,
                // not only the pending alarm.
                pendingIntent.cancel()
            }
        }
    }

    fun alarmIntent(
        context: Context,
        fingerprint: String,
        daysBefore: Int,
        intent: Intent,
    ): PendingIntent {
        // Adding daysBefore, which ranges from 0 to 30, gives each offset of one fingerprint its
        // own code, and Int overflow simply wraps.
        val requestCode = fingerprint.hashCode() * 31 + daysBefore
        return PendingIntent.getBroadcast(
            context,
            requestCode,
            intent,
            PendingIntent.FLAG_IMMUTABLE or PendingIntent.FLAG_UPDATE_CURRENT,
        )
    }
}
