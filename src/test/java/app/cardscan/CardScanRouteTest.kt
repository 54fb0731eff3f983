/*
 * Opens the card_scan route inside MainActivity's navigation through onCardRoute, taps the
 * presented card and checks what the screen lists. The card is presented in the initializer with
 * serial 0x00C0FFEE, which appears as the text 00C0FFEE, and it is removed after each test.
 */
package app.cardscan

import androidx.compose.ui.test.ExperimentalTestApi
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import app.openpgp.card.StandInIsoDep
import com.zaldavia.android.MainActivity
import com.zaldavia.android.R
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import standincard.StandInOpenPgpCard
import app.openpgp.card.tapCard
import app.openpgp.card.onCardRoute

/** The card scan screen (route card_scan, job 29), reached in MainActivity's navigation: a tap of the card over NFC shows its serial and PIN tries. */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [StandInIsoDep::class])
@OptIn(ExperimentalTestApi::class, kotlinx.coroutines.ExperimentalCoroutinesApi::class)
class CardScanRouteTest {
    init { StandInOpenPgpCard.presented = StandInOpenPgpCard(serial = 0x00C0FFEE) }

    @After
    fun takeAway() { StandInOpenPgpCard.presented = null }

    @Test
    fun tappedCardShowsItsSerialAndPinTries() {
        onCardRoute("card_scan") { activity ->
            waitUntil(timeoutMillis = 10_000) { onAllNodesWithText(activity.getString(R.string.card_scan_prompt_body)).fetchSemanticsNodes().isNotEmpty() }
            tapCard(activity)
            waitUntil(timeoutMillis = 10_000) { onAllNodesWithText("00C0FFEE").fetchSemanticsNodes().isNotEmpty() }
            onNodeWithText(activity.getString(R.string.card_scan_label_pin_tries)).assertExists()
            // The card actions say what each opens: key generation and management are told apart.
            onNodeWithText(activity.getString(R.string.card_keygen_title)).assertExists()
            onNodeWithText(activity.getString(R.string.card_mgmt_title)).assertExists()
            // hasText matches whole texts here, so only nodes reading exactly 3 are counted.
            // Together with the RSA-2048 count below, this fixes how many such values the screen
            // lists for this card; adding or dropping one breaks the test.
            assertEquals(2, onAllNodes(hasText("3")).fetchSemanticsNodes().size)
            onNodeWithText(activity.getString(R.string.card_scan_slot_decryption)).assertExists()
            assertEquals(3, onAllNodesWithText("RSA-2048").fetchSemanticsNodes().size)
        }
    }
}
