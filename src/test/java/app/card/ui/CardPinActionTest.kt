/*
 * Drives CardPinAction and raw card calls through NfcReaderSession against the StandInOpenPgpCard
 * presented for each test, then reads that card's PIN fields and try counters directly. tap opens
 * a fresh session on a plain Activity, dispatches one ISO-DEP tag, and idles the main looper so
 * the result callback fires, then returns that Result. The presented card is cleared after each
 * test.
 */
package app.card.ui

import android.app.Activity
import android.content.pm.PackageManager
import android.nfc.Tag
import android.nfc.tech.TagTechnology
import android.os.Bundle
import android.os.Looper
import app.openpgp.card.OpenPgpCard
import app.openpgp.card.StandInIsoDep
import app.ui2.ValueMapperLambda
import nfc.NfcReaderSession
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import standincard.StandInOpenPgpCard

/** Card management (job 33: admin PIN change, unblock, factory reset) and PIN change (job 32) through the card screens' PIN action, over NFC. */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [StandInIsoDep::class])
class CardPinActionTest {
    private val card = StandInOpenPgpCard().also { StandInOpenPgpCard.presented = it }

    @After
    fun takeAway() { StandInOpenPgpCard.presented = null }

    /**
     * If the result callback has not run by the end of the single looper idle, outcome!! throws,
     * so each tap must finish within that idle.
     */
    private fun tap(work: (OpenPgpCard) -> Any?): Result<Any?> {
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        shadowOf(activity.packageManager).setSystemFeature(PackageManager.FEATURE_NFC, true)
        val session = NfcReaderSession(activity)
        shadowOf(session.adapter).setEnabled(true)
        var outcome: Result<Any?>? = null
        assertTrue(session.start(work, { outcome = it }, 0L, null))
        shadowOf(session.adapter).dispatchTagDiscovered(Tag.createMockTag(byteArrayOf(1), intArrayOf(TagTechnology.ISO_DEP), arrayOf(Bundle()), 0L))
        shadowOf(Looper.getMainLooper()).idle()
        return outcome!!
    }

    @Test
    fun adminPinChangeNeedsTheCurrentAdminPin() {
        // A wrong current admin PIN fails the action and costs one admin try, which leaves
        // pw3Tries at 2; the correct current PIN then sets the new one.
        assertTrue(tap(CardPinAction("00000000", "87654321", 0)).isFailure)
        assertEquals(2, card.pw3Tries)
        tap(CardPinAction("12345678", "87654321", 0)).getOrThrow()
        assertEquals("87654321", String(card.pw3))
    }

    @Test
    fun factoryResetBringsBackTheDefaultPinsWhateverTheyWere() {
        tap(CardPinAction("12345678", "87654321", 0)).getOrThrow()
        // Three wrong PINs under reference 0x81 drain pw1Tries before the ValueMapperLambda(8)
        // tap. Each one is wrapped in runCatching so that its tap still completes.
        repeat(3) { tap { c -> c.selectApplication(); runCatching { c.verifyPin(0x81, "000000".toByteArray()) } } }
        tap(ValueMapperLambda(8)).getOrThrow()
        assertEquals(3, card.pw1Tries)
        assertEquals("12345678", String(card.pw3))
        // The user PIN 123456 verifies again after the reset, next to the admin PIN 12345678
        // checked above.
        tap { c -> c.selectApplication(); c.verifyPin(0x81, "123456".toByteArray()) }.getOrThrow()
    }
}
