/*
 * Drives the card_pin_change screen under Robolectric. The test types the current PIN 123456 and
 * the new PIN 654321 twice, then presses the change button. When asked to hold the card it taps
 * the card, and then it waits for the success text. The card registered through
 * StandInOpenPgpCard.presented and the StandInIsoDep shadow must then hold 654321 as pw1.
 */
package app.pinchange

import androidx.compose.ui.test.ExperimentalTestApi
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextInput
import app.openpgp.card.StandInIsoDep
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

/** Change the card's user PIN (job 32) on the route card_pin_change, with the card tapped over NFC. */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [StandInIsoDep::class])
@OptIn(ExperimentalTestApi::class, kotlinx.coroutines.ExperimentalCoroutinesApi::class)
class CardPinChangeRouteTest {
    /**
     * Registering the card as presented at construction makes it the one tapCard reaches. takeAway
     * clears the static field after each test.
     */
    private val card = StandInOpenPgpCard().also { StandInOpenPgpCard.presented = it }

    @After
    fun takeAway() { StandInOpenPgpCard.presented = null }

    @Test
    fun newPinIsSetOnTheTappedCard() {
        onCardRoute("card_pin_change") { activity ->
            val current = activity.getString(R.string.card_pin_change_current_label)
            // Input starts only once the current-PIN field is composed, waiting up to 10 seconds.
            waitUntil(timeoutMillis = 10_000) { onAllNodesWithText(current).fetchSemanticsNodes().isNotEmpty() }
            onNodeWithText(current).performTextInput("123456")
            onNodeWithText(activity.getString(R.string.card_pin_change_new_label)).performTextInput("654321")
            onNodeWithText(activity.getString(R.string.card_pin_change_confirm_label)).performTextInput("654321")
            // Requiring a click action as well as the text selects the button node itself.
            onNode(hasText(activity.getString(R.string.card_pin_change_button)) and hasClickAction()).performClick()
            waitUntil(timeoutMillis = 10_000) { onAllNodesWithText(activity.getString(R.string.card_pin_change_hold_card)).fetchSemanticsNodes().isNotEmpty() }
            // The tap comes only after the hold-card prompt shows, so it arrives while the screen
            // is waiting for a card.
            tapCard(activity)
            waitUntil(timeoutMillis = 10_000) { onAllNodesWithText(activity.getString(R.string.card_pin_change_success)).fetchSemanticsNodes().isNotEmpty() }
        }
        // Once the route finishes, the card's pw1 must read back as the new PIN.
        assertEquals("654321", String(card.pw1))
    }
}
