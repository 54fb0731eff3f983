/*
 * Drives OpenPgpCard work through NfcReaderSession as if a key were held to the phone.
 * StandInIsoDep routes each APDU to the card placed in StandInOpenPgpCard.presented. Each call to
 * tap is one card session: it starts a scan, dispatches a tag, drains the main looper, then
 * returns or rethrows the work's result. The tests cover a card whose OpenPGP application is
 * hidden, wrong-PIN counting and blocking, and when the user PIN is kept in
 * OpenPgpCardHelper.cachedPin.
 */
package app.openpgp.card

import android.app.Activity
import android.content.pm.PackageManager
import android.nfc.Tag
import android.nfc.tech.TagTechnology
import android.os.Bundle
import android.os.Looper
import androidx.compose.ui.test.ExperimentalTestApi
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

/** The card jobs through NFC reader mode with the stand-in card tapped. */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [StandInIsoDep::class])
@OptIn(ExperimentalTestApi::class, kotlinx.coroutines.ExperimentalCoroutinesApi::class)
class CardOverNfcTest {
    /**
     * JUnit builds a new test instance for each test, so every test starts with a fresh card and
     * fresh PIN counters. takeAway clears the shared presented slot afterwards.
     */
    private val card = StandInOpenPgpCard(serial = 0x00C0FFEE).also { StandInOpenPgpCard.presented = it }

    @After
    fun takeAway() { StandInOpenPgpCard.presented = null }

    /** Starts a scan as the app does, taps the card and returns what the card work gave. */
    private fun tap(work: (OpenPgpCard) -> Any?): Any? {
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        shadowOf(activity.packageManager).setSystemFeature(PackageManager.FEATURE_NFC, true)
        val session = NfcReaderSession(activity)
        shadowOf(session.adapter).setEnabled(true)
        var outcome: Result<Any?>? = null
        assertTrue(session.start(work, { outcome = it }, 0L, null))
        val tag = Tag.createMockTag(byteArrayOf(1, 2, 3, 4), intArrayOf(TagTechnology.ISO_DEP), arrayOf(Bundle()), 0L)
        shadowOf(session.adapter).dispatchTagDiscovered(tag)
        // The work's outcome arrives through the main looper, so outcome stays null until this
        // idle runs. The !! below fails if no result was posted.
        shadowOf(Looper.getMainLooper()).idle()
        return outcome!!.getOrThrow()
    }

    private fun pin(s: String) = s.toByteArray()

    @Test
    fun keyWithoutOpenPgpOverNfcIsReportedWithTheUsbHint() {
        card.applicationHidden = true
        val failure = runCatching { tap { it.readStatus() } }.exceptionOrNull()
        assertTrue(failure is CardStatusException && failure.message!!.contains("plug it in"))
    }

    @Test
    fun wrongPinLowersTheCounterAndThreeBlockIt() {
        // Three separate taps each verify a wrong PIN. Each WrongPinException reports the tries
        // left after its attempt, going 2, 1, 0. The tap after that expects status word 0x6983
        // even for the PIN 123456, and the card data then shows 0 tries.
        val left = (1..3).map { tap { c -> c.selectApplication(); runCatching { c.verifyPin(0x81, pin("000000")) }.exceptionOrNull() } }
        assertEquals(listOf(2, 1, 0), left.map { (it as WrongPinException).retriesLeft })
        val blocked = tap { c -> c.selectApplication(); runCatching { c.verifyPin(0x81, pin("123456")) }.exceptionOrNull() }
        assertEquals(0x6983, (blocked as StatusWordException).statusWord)
        assertEquals(0, tap { c -> c.selectApplication(); c.readApplicationData().pw1TriesRemaining })
    }

    @Test
    fun userPinIsCachedOnlyWhenTheSettingIsOnAndDroppedOnAWrongPin() {
        val prefs = RuntimeEnvironment.getApplication().getSharedPreferences("zaldavia_prefs", 0)
        tap { c -> c.selectApplication(); c.verifyPin(0x81, pin("123456")) }
        assertEquals(null, OpenPgpCardHelper.cachedPin)
        prefs.edit().putBoolean("card_pin_cache_enabled", true).commit()
        tap { c -> c.selectApplication(); c.verifyPin(0x82, pin("123456")) }
        assertEquals("123456", OpenPgpCardHelper.cachedPin)
        tap { c -> c.selectApplication(); runCatching { c.verifyPin(0x81, pin("999999")) } }
        assertEquals(null, OpenPgpCardHelper.cachedPin)
    }
}
