/*
 * Blocks the presented card's user PIN through a direct NFC session, then unblocks it through the
 * card_management route. Afterwards it checks the PIN and try counter stored on the card. The
 * blocking tap and the route's tap both reach the same StandInOpenPgpCard, which stays presented
 * until the test ends.
 */
package app.cardmanagement

import android.app.Activity
import android.content.pm.PackageManager
import android.nfc.Tag
import android.nfc.tech.TagTechnology
import android.os.Bundle
import android.os.Looper
import androidx.compose.ui.test.ExperimentalTestApi
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextInput
import app.openpgp.card.StandInIsoDep
import com.zaldavia.android.R
import nfc.NfcReaderSession
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import standincard.StandInOpenPgpCard
import app.openpgp.card.tapCard
import app.openpgp.card.onCardRoute

/** Card management (job 33) on the route card_management: a blocked user PIN is unblocked with the admin PIN. */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [StandInIsoDep::class])
@OptIn(ExperimentalTestApi::class, kotlinx.coroutines.ExperimentalCoroutinesApi::class)
class CardManagementRouteTest {
    private val card = StandInOpenPgpCard().also { StandInOpenPgpCard.presented = it }

    @After
    fun takeAway() { StandInOpenPgpCard.presented = null }

    /**
     * Builds a fresh mock ISO-DEP tag for each dispatch.
     */
    private fun tagOf() = Tag.createMockTag(byteArrayOf(1), intArrayOf(TagTechnology.ISO_DEP), arrayOf(Bundle()), 0L)

    @Test
    fun blockedPinIsUnblockedWithTheAdminPin() {
        val plain = Robolectric.buildActivity(Activity::class.java).setup().get()
        shadowOf(plain.packageManager).setSystemFeature(PackageManager.FEATURE_NFC, true)
        val session = NfcReaderSession(plain)
        shadowOf(session.adapter).setEnabled(true)
        // Three wrong user PINs are tried under 0x81. runCatching lets each failed verify move on
        // to the next, and the empty result callback ignores the outcome, so the pw1Tries check
        // below is what confirms the block.
        session.start({ c -> c.selectApplication(); repeat(3) { runCatching { c.verifyPin(0x81, "000000".toByteArray()) } } }, {}, 0L, null)
        shadowOf(session.adapter).dispatchTagDiscovered(tagOf())
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(0, card.pw1Tries)

        onCardRoute("card_management") { activity ->
            val unblock = activity.getString(R.string.card_mgmt_action_unblock)
            waitUntil(timeoutMillis = 10_000) { onAllNodesWithText(unblock).fetchSemanticsNodes().isNotEmpty() }
            onNodeWithText(unblock).performClick()
            // The test waits for exactly two editable fields, which take the admin PIN and the new
            // user PIN in that order.
            waitUntil(timeoutMillis = 10_000) { onAllNodes(hasSetTextAction()).fetchSemanticsNodes().size == 2 }
            onAllNodes(hasSetTextAction())[0].performTextInput("12345678")
            onAllNodes(hasSetTextAction())[1].performTextInput("654321")
            onNodeWithText(activity.getString(R.string.card_mgmt_submit_then_tap)).performClick()
            waitForIdle()
            // The card is tapped only after submitting; the unblocked message then confirms the
            // card accepted the change.
            tapCard(activity)
            waitUntil(timeoutMillis = 10_000) { onAllNodesWithText(activity.getString(R.string.card_mgmt_unblocked)).fetchSemanticsNodes().isNotEmpty() }
        }
        assertEquals("654321", String(card.pw1))
        // Unblocking sets the new PIN and also resets the try counter from 0 back to 3.
        assertEquals(3, card.pw1Tries)
    }
}
