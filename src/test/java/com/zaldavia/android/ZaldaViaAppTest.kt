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

@RunWith(RobolectricTestRunner::class)
class ZaldaViaAppTest {

    private val app get() = RuntimeEnvironment.getApplication() as ZaldaViaApp

    @Test
    fun onCreateOpensTheDatabaseAndCreatesTheChannels() {
        assertSame(app, ZaldaViaApp.instance)
        assertEquals(14, app.database.openHelper.writableDatabase.version)
        val manager = app.getSystemService(NotificationManager::class.java)!!
        assertNotNull(manager.getNotificationChannel("zaldavia_key_expiration"))
        assertNotNull(manager.getNotificationChannel("zaldavia_updates"))
    }

    @Test
    fun screenOffClearsThePassphraseCache() {
        PassphraseCache.store("ABCD", "secret")
        app.sendBroadcast(Intent(Intent.ACTION_SCREEN_OFF))
        shadowOf(Looper.getMainLooper()).idle()
        assertNull(PassphraseCache.getPassphrase("abcd"))
    }

    @Test
    fun pendingWipeMarkerPrunesSettingsOnStart() {
        val prefs = app.getSharedPreferences("zaldavia_prefs", Context.MODE_PRIVATE)
        prefs.edit().putBoolean("onboarding_done", true).commit()
        val marker = File(app.filesDir, "wipe_pending").apply { writeText("") }
        app.onCreate()
        assertFalse(prefs.contains("onboarding_done"))
        assertFalse(marker.exists())
    }
}
