/*
 * Runs the card key generation route end to end under Robolectric, with StandInIsoDep shadowing
 * ISO-DEP so a tap reaches the StandInOpenPgpCard that the class presents. The test fills the four
 * text fields by position, flips the screen's single toggleable control and starts generation. It
 * taps the card once the prompt shows, then checks frame by frame that pressing Done never brings
 * the form back. After the route closes, it reads the key repository and expects exactly one key,
 * card-backed, with the user ID built from the first two fields.
 */
package app.exchange

import androidx.compose.ui.test.ExperimentalTestApi
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.isToggleable
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextInput
import app.openpgp.card.StandInIsoDep
import com.zaldavia.android.R
import com.zaldavia.android.ZaldaViaApp
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import standincard.StandInOpenPgpCard
import app.openpgp.card.tapCard
import app.openpgp.card.onCardRoute

/** Generate keys on the card (job 31) on the route card_keygen, with the card tapped over NFC. */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [StandInIsoDep::class])
@OptIn(ExperimentalTestApi::class, kotlinx.coroutines.ExperimentalCoroutinesApi::class)
class CardKeygenRouteTest {
    private val app = RuntimeEnvironment.getApplication() as ZaldaViaApp
    /**
     * JUnit creates a new instance for each test, so every test starts with a freshly presented
     * card; takeAway clears it so none carries into the next test.
     */
    init { StandInOpenPgpCard.presented = StandInOpenPgpCard() }

    @After
    fun takeAway() { StandInOpenPgpCard.presented = null }

    @Test
    fun keyMadeOnTheTappedCardIsStoredAndDoneEndsTheRoute() {
        onCardRoute("card_keygen") { activity ->
            waitUntil(timeoutMillis = 10_000) { onAllNodes(hasSetTextAction()).fetchSemanticsNodes().size == 4 }
            listOf("Card", "card@example.org", "123456", "12345678").forEachIndexed { i, text ->
                onAllNodes(hasSetTextAction())[i].performTextInput(text)
            }
            // onNode fails unless exactly one toggleable node exists, so the form must expose just
            // this one.
            onNode(isToggleable()).performClick()
            // Requiring a click action as well as the label keeps the match off any other node
            // that shows the same text.
            onNode(hasText(activity.getString(R.string.card_keygen_generate)) and hasClickAction()).performClick()
            waitUntil(timeoutMillis = 10_000) { onAllNodesWithText(activity.getString(R.string.card_keygen_tap_prompt)).fetchSemanticsNodes().isNotEmpty() }
            tapCard(activity)
            val doneLabel = activity.getString(R.string.card_keygen_done_button)
            // The longer timeout covers key generation on the card after the tap.
            waitUntil(timeoutMillis = 60_000) { onAllNodesWithText(doneLabel).fetchSemanticsNodes().isNotEmpty() }
            // Done leaves the route: the form does not come back, not even while the route fades out.
            mainClock.autoAdvance = false
            onNodeWithText(doneLabel).performClick()
            // With auto-advance off, the clock moves only here, so each of the 20 frames of the
            // exit is checked for text fields.
            repeat(20) {
                mainClock.advanceTimeByFrame()
                assertEquals(0, onAllNodes(hasSetTextAction()).fetchSemanticsNodes().size)
            }
            mainClock.autoAdvance = true
            // Auto-advance is back on, so the route can finish leaving; its Done label
            // disappearing marks the end.
            waitUntil(timeoutMillis = 10_000) { onAllNodesWithText(doneLabel).fetchSemanticsNodes().isEmpty() }
        }
        // single() fails the test unless the route stored exactly one key.
        val stored = runBlocking { app.keyRepository.getAllKeys() }.single()
        assertEquals("Card <card@example.org>", stored.userID)
        assertEquals(true, stored.isCardBacked)
    }
}
