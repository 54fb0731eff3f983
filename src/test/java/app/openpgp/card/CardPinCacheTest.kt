/*
 * Checks that a user PIN cached after a card operation is handed out by
 * OpenPgpCardHelper.getCachedPin only within the cache duration. Both settings are written before
 * the NFC session runs. The test then moves the cached time back rather than waiting. takeAway
 * clears the card and the cache so later tests start empty.
 */
package app.openpgp.card

import android.app.Activity
import android.content.pm.PackageManager
import android.nfc.Tag
import android.nfc.tech.TagTechnology
import android.os.Bundle
import android.os.Looper
import nfc.NfcReaderSession
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import standincard.StandInOpenPgpCard

/** The card PIN cache (job 37): a remembered PIN is handed out only for the cache duration set in the settings. */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [StandInIsoDep::class])
class CardPinCacheTest {
    /**
     * Runs for each test instance, so every test gets a fresh card in the shared presented slot.
     */
    init { StandInOpenPgpCard.presented = StandInOpenPgpCard() }

    @After
    fun takeAway() { StandInOpenPgpCard.presented = null; OpenPgpCardHelper.cachedPin = null }

    @Test
    fun cachedPinRunsOutAfterTheCacheDuration() {
        RuntimeEnvironment.getApplication().getSharedPreferences("zaldavia_prefs", 0).edit()
            .putBoolean("card_pin_cache_enabled", true).putInt("passphrase_cache_seconds", 60).commit()
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        shadowOf(activity.packageManager).setSystemFeature(PackageManager.FEATURE_NFC, true)
        val session = NfcReaderSession(activity)
        shadowOf(session.adapter).setEnabled(true)
        assertTrue(session.start({ c -> c.selectApplication(); c.verifyPin(0x82, "123456".toByteArray()) }, { it.getOrThrow() }, 0L, null))
        shadowOf(session.adapter).dispatchTagDiscovered(Tag.createMockTag(byteArrayOf(1), intArrayOf(TagTechnology.ISO_DEP), arrayOf(Bundle()), 0L))
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals("123456", OpenPgpCardHelper.getCachedPin())
        // The cache duration is 60 s, so moving the stored time back 61 s puts the PIN one second
        // past expiry. getCachedPin then returns null and also clears cachedPin, as the last
        // assertion shows.
        OpenPgpCardHelper.cachedPinTime -= 61_000L
        assertEquals(null, OpenPgpCardHelper.getCachedPin())
        assertEquals(null, OpenPgpCardHelper.cachedPin)
    }
}
