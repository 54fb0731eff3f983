/*
 * Checks which keys KeyExpirationScheduler sets reminder alarms for, and what firing one of them
 * posts. key() builds an entity whose expiry lies a given number of days from now, so how many
 * reminders remain depends on which offsets before expiry are still in the future. The first test
 * fires the earliest alarm through the AlarmManager shadow and reads the posted notification's
 * text. The second passes three keys that must be skipped and expects no alarm.
 */
package app.expiration

import android.app.AlarmManager
import android.app.Application
import android.app.NotificationChannel
import android.app.NotificationManager
import android.content.Context
import app.pgp.KeyAlgorithm
import com.zaldavia.android.data.PGPKeyEntity
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class KeyExpirationSchedulerTest {
    private val context: Context = RuntimeEnvironment.getApplication()
    /**
     * Milliseconds in one day: 24 × 60 × 60 × 1000 = 86,400,000.
     */
    private val day = 86_400_000L

    /**
     * A negative expiresInDays gives a key that has already expired; own sets isKeyPair.
     */
    private fun key(fingerprint: String, expiresInDays: Long, own: Boolean = true, revoked: Boolean = false) = PGPKeyEntity(
        id = fingerprint, fingerprint = fingerprint, userID = "Alice <alice@example.org>", userName = "Alice",
        userEmail = "alice@example.org", algorithm = KeyAlgorithm.ED25519_CV25519, isKeyPair = own,
        createdAt = 0L, expiresAt = System.currentTimeMillis() + expiresInDays * day, isRevoked = revoked,
    )

    @Test
    fun ownKeyGetsRemindersThatPostANotification() {
        val alarms = shadowOf(context.getSystemService(AlarmManager::class.java))
        KeyExpirationScheduler.scheduleExpirationAlarms(context, listOf(key("AAAA1111", 10)))
        // 30 days before is already past: 7 days, 1 day and the day itself remain.
        assertEquals(3, alarms.scheduledAlarms.size)

        val notifications = context.getSystemService(NotificationManager::class.java)!!
        // The channel is created in the test before the alarm fires, so the notification has this
        // channel to post under.
        notifications.createNotificationChannel(NotificationChannel("zaldavia_key_expiration", "expiry", NotificationManager.IMPORTANCE_DEFAULT))
        // A key expiring in 10 days has its 7-day reminder 3 days from now, the earliest of the
        // three, so its text reads "expires in 7 days".
        val first = alarms.scheduledAlarms.minByOrNull { it.triggerAtTime }!!
        first.operation!!.send()
        // Idling the main looper lets the broadcast sent by the pending intent be handled before
        // the notifications are read.
        shadowOf(android.os.Looper.getMainLooper()).idle()
        val posted = shadowOf(notifications).allNotifications.single()
        assertEquals("Alice expires in 7 days", posted.extras.getString("android.text"))
    }

    @Test
    fun othersKeysRevokedOrExpiredKeysGetNoReminder() {
        val alarms = shadowOf(context.getSystemService(AlarmManager::class.java))
        KeyExpirationScheduler.scheduleExpirationAlarms(
            context,
            listOf(key("BBBB", 10, own = false), key("CCCC", 10, revoked = true), key("DDDD", -1)),
        )
        assertEquals(0, alarms.scheduledAlarms.size)
    }
}
