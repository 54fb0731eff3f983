/*
 * Schedules reminder alarms before each key's expiry and cancels them. scheduleAll first clears
 * any earlier alarms for the given keys, then sets one alarm for each offset in EXPIRY_DAYS that
 * still lies in the future. broadcastFor builds the matching PendingIntent for both paths, so
 * cancelling finds the same intents.
 */
package keyexpiry

import android.app.AlarmManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import com.zaldavia.android.R
import com.zaldavia.android.data.PGPKeyEntity
import com.zaldavia.android.notifications.KeyExpirationReceiver

object ExpirationAlarms {
    /**
     * Days before expiry at which a reminder fires; 0 fires at the moment of expiry itself.
     */
    val EXPIRY_DAYS = intArrayOf(30, 7, 1, 0)

    fun scheduleAll(context: Context, keys: List<PGPKeyEntity>) {
        cancelAll(context, keys)
        val now = System.currentTimeMillis()
        val alarmManager = context.getSystemService(AlarmManager::class.java) ?: return
        for (key in keys) {
            val expiresAt = key.expiresAt ?: continue
            // Keys without an expiry time, or already expired, get no alarms.
            if (expiresAt <= now) continue
            val displayName = if (key.userName.isBlank()) {
                context.getString(
                    R.string.key_expiration_fallback_display_name_format,
                    key.fingerprint.take(8).uppercase(),
                )
            } else {
                key.userName
            }
            for (days in EXPIRY_DAYS) {
                // Example: an expiry 10 days from now skips the 30-day offset and schedules the 7,
                // 1 and 0 day ones; the Int times Long product is a Long.
                val triggerAt = expiresAt - days * DAY_MS
                if (triggerAt <= now) continue
                val intent = Intent(context, KeyExpirationReceiver::class.java).apply {
                    action = "com.zaldavia.android.action.KEY_EXPIRING"
                    putExtra("com.zaldavia.android.extra.FINGERPRINT", key.fingerprint)
                    putExtra("com.zaldavia.android.extra.DISPLAY_NAME", displayName)
                    putExtra("com.zaldavia.android.extra.DAYS_BEFORE", days)
                }
                alarmManager.setAndAllowWhileIdle(
                    AlarmManager.RTC_WAKEUP,
                    triggerAt,
                    broadcastFor(context, key.fingerprint, days, intent),
                )
            }
        }
    }

    fun cancelAll(context: Context, keys: List<PGPKeyEntity>) {
        val alarmManager = context.getSystemService(AlarmManager::class.java) ?: return
        for (key in keys) {
            for (days in EXPIRY_DAYS) {
                // Only the action and component are set: extras are ignored when PendingIntents
                // are matched, so this finds the alarms that were scheduled with extras.
                val intent = Intent(context, KeyExpirationReceiver::class.java).apply {
                    action = "com.zaldavia.android.action.KEY_EXPIRING"
                }
                val pending = broadcastFor(context, key.fingerprint, days, intent)
                alarmManager.cancel(pending)
                pending.cancel()
            }
        }
    }

    fun broadcastFor(
        context: Context,
        fingerprint: String,
        daysBefore: Int,
        intent: Intent,
    ): PendingIntent {
        // One distinct request code per key and reminder offset
        val requestCode = fingerprint.hashCode() * 31 + daysBefore
        return PendingIntent.getBroadcast(
            context,
            requestCode,
            intent,
            PendingIntent.FLAG_IMMUTABLE or PendingIntent.FLAG_UPDATE_CURRENT,
        )
    }

    private const val DAY_MS = 24L * 60L * 60L * 1000L
}
