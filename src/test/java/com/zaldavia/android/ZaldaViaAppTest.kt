/*
 * Robolectric tests of what ZaldaViaApp does when it starts. Some tests check the app Robolectric
 * built for the test. Others use restart() to simulate a second process start. restart() attaches
 * a new TestZaldaViaApp to the running app's base context, so it sees the same database,
 * preferences and files. Start-up work that runs in the background is checked by polling with
 * waitFor before asserting. All settings the app reads at start live in the "zaldavia_prefs"
 * shared preferences.
 */
package com.zaldavia.android

import android.app.NotificationManager
import android.content.Context
import android.content.Intent
import android.os.Looper
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import passphrase.cache.PassphraseCache
import java.io.File
import org.robolectric.util.ReflectionHelpers
import android.app.AlarmManager
import app.pgp.KeyAlgorithm
import com.zaldavia.android.data.PGPKeyEntity
import kotlinx.coroutines.cancel
import kotlinx.coroutines.runBlocking

@RunWith(RobolectricTestRunner::class)
class ZaldaViaAppTest {

    /**
     * A getter rather than a stored value, so each access reads the application Robolectric
     * currently holds; the cast fails if that is not a ZaldaViaApp.
     */
    private val app get() = RuntimeEnvironment.getApplication() as ZaldaViaApp

    @Test
    fun onCreateOpensTheDatabaseAndCreatesTheChannels() {
        assertSame(app, ZaldaViaApp.instance)
        // Pins the Room schema version at 14; raising the database version means changing this
        // number.
        assertEquals(14, app.database.openHelper.writableDatabase.version)
        val manager = app.getSystemService(NotificationManager::class.java)!!
        assertNotNull(manager.getNotificationChannel("zaldavia_key_expiration"))
        assertNotNull(manager.getNotificationChannel("zaldavia_updates"))
    }

    @Test
    fun screenOffClearsThePassphraseCache() {
        PassphraseCache.store("ABCD", "secret")
        app.sendBroadcast(Intent(Intent.ACTION_SCREEN_OFF))
        // The broadcast is delivered through the main looper, so the looper is idled to run the
        // receiver before the cache is checked.
        shadowOf(Looper.getMainLooper()).idle()
        assertNull(PassphraseCache.getPassphrase("abcd"))
    }

    @Test
    fun pendingWipeMarkerPrunesSettingsOnStart() {
        val prefs = app.getSharedPreferences("zaldavia_prefs", Context.MODE_PRIVATE)
        prefs.edit().putBoolean("onboarding_done", true).commit()
        // An empty file is enough; the start-up path reacts to the marker's presence, not its
        // content.
        val marker = File(app.filesDir, "wipe_pending").apply { writeText("") }
        // The assertions follow straight after, so pruning the settings and deleting the marker
        // must be finished when onCreate returns.
        app.onCreate()
        assertFalse(prefs.contains("onboarding_done"))
        assertFalse(marker.exists())
    }

    /**
     * Milliseconds in one day: 24 × 60 × 60 × 1000.
     */
    private val day = 86_400_000L

    /**
     * The fingerprint is derived from the id, e.g. "old" gives "OLD0000", so keys with different
     * ids never share one; own marks a key pair.
     */
    private fun key(id: String, own: Boolean, expiresAt: Long? = null) = PGPKeyEntity(
        id = id, fingerprint = id.uppercase() + "0000", userID = "Ann <ann@example.org>", userName = "Ann",
        userEmail = "ann@example.org", algorithm = KeyAlgorithm.ED25519_CV25519, isKeyPair = own,
        createdAt = 1000L, expiresAt = expiresAt,
    )

    private fun waitFor(done: () -> Boolean) {
        // Polls at most 200 times with 25 ms between polls, about 5 seconds. On timeout it returns
        // quietly, so the assertion that follows reports the failure.
        repeat(200) { if (done()) return; Thread.sleep(25) }
    }

    /** A second start of the app (a new process) over the same files. */
    private fun restart(): ZaldaViaApp = TestZaldaViaApp().also {
        // attachBaseContext is protected, hence the reflective call. Passing the running app's
        // base context gives the new app the same files directory, database and preferences.
        ReflectionHelpers.callInstanceMethod<Any>(it, "attachBaseContext", ReflectionHelpers.ClassParameter.from(Context::class.java, app.baseContext))
        it.onCreate()
    }

    @Test
    fun startUpPurgesKeysInTheBinLongerThanTwoWeeks() {
        val dao = app.database.keyDao()
        runBlocking {
            dao.insert(key("old", own = false))
            dao.insert(key("new", own = false))
            // "old" went to the bin 15 days ago, past the two-week limit; "new" went 1 day ago, so
            // only "new" should survive the purge.
            dao.softDelete("old", System.currentTimeMillis() - 15 * day)
            dao.softDelete("new", System.currentTimeMillis() - day)
        }
        val started = restart()
        // A lambda, so each poll queries the repository again instead of reusing a stale list.
        val left = { runBlocking { started.keyRepository.getDeletedKeys() }.map { it.id } }
        waitFor { left() == listOf("new") }
        assertEquals(listOf("new"), left())
    }

    @Test
    fun startUpWithRemindersOnSchedulesTheExpiryAlarmsOfOwnKeys() {
        // The app already running here would schedule these alarms too, through its PreferenceWatcher, and
        // the count could be read while the restarted app's run cancels and sets them again. A real start
        // is a new process, so only the restarted app's run is left.
        app.scope.cancel()
        // An own key that expires 10 days from now, which leaves the 30-day reminder already in
        // the past.
        runBlocking { app.database.keyDao().insert(key("mine", own = true, expiresAt = System.currentTimeMillis() + 10 * day)) }
        app.getSharedPreferences("zaldavia_prefs", Context.MODE_PRIVATE).edit().putBoolean("key_expiration_reminders", true).commit()
        // Alarms are read from the restarted app's AlarmManager, the one its start-up run
        // schedules on.
        val alarms = shadowOf(restart().getSystemService(AlarmManager::class.java))
        waitFor { alarms.scheduledAlarms.size == 3 }
        // 7 days, 1 day and the day itself (30 days before is past).
        assertEquals(3, alarms.scheduledAlarms.size)
    }

    /** With the onboarding's update switch on, a start that finds a newer release posts it on zaldavia_updates (a tap opens the latest-release page); off, none. */
    @Test
    fun startUpWithTheUpdateSwitchOnTellsOfANewerRelease() = localkeyserver.LocalKeyserver().use { ks ->
        ks.latestRelease = "9.1.0"
        val prefs = app.getSharedPreferences("zaldavia_prefs", Context.MODE_PRIVATE)
        // Points the update check at the local server's latest-release path, which answers with
        // 9.1.0.
        prefs.edit().putString("update_check_url", ks.baseUrl + "/repos/sample-dev/sample-app/releases/latest").commit()
        val posted = { shadowOf(app.getSystemService(NotificationManager::class.java)).allNotifications.filter { it.channelId == "zaldavia_updates" } }
        restart()
        // Gives a background check time to run, so that seeing no notification means none was
        // posted, not that none was posted yet.
        Thread.sleep(500)
        assertEquals(0, posted().size)
        prefs.edit().putBoolean("update_check_enabled", true).commit()
        restart()
        waitFor { posted().isNotEmpty() }
        // The notification's tap target is the public release page, not the check URL set in the
        // preferences.
        assertEquals("https://github.com/sample-dev/sample-app/releases/latest", shadowOf(posted().single().contentIntent).savedIntent.dataString)
    }
}
