package app.exchange

import android.content.Context
import android.content.pm.PackageManager
import android.nfc.NfcAdapter
import android.nfc.Tag
import android.nfc.tech.TagTechnology
import android.os.Bundle
import android.os.Looper
import androidx.compose.ui.test.ExperimentalTestApi
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.isToggleable
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextInput
import androidx.compose.ui.test.v2.runSkikoComposeUiTest
import androidx.lifecycle.ViewModelProvider
import app.keydetail.KeyGenViewModel
import app.openpgp.card.StandInIsoDep
import com.zaldavia.android.MainActivity
import com.zaldavia.android.R
import com.zaldavia.android.ZaldaViaApp
import java.util.concurrent.CountDownLatch
import java.util.concurrent.TimeUnit
import javax.swing.SwingUtilities
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.swing.Swing
import kotlinx.coroutines.test.resetMain
import kotlinx.coroutines.test.setMain
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import standincard.StandInOpenPgpCard

/** Generate keys on the card (job 31) on the route card_keygen, with the card tapped over NFC. */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [StandInIsoDep::class])
@OptIn(ExperimentalTestApi::class, kotlinx.coroutines.ExperimentalCoroutinesApi::class)
class CardKeygenRouteTest {
    private val app = RuntimeEnvironment.getApplication() as ZaldaViaApp
    init { StandInOpenPgpCard.presented = StandInOpenPgpCard() }

    @After
    fun takeAway() { StandInOpenPgpCard.presented = null }

    @Test
    fun keyMadeOnTheTappedCardIsStoredAndDoneEndsTheRoute() {
        app.getSharedPreferences("zaldavia_prefs", Context.MODE_PRIVATE).edit().putBoolean("onboarding_done", true).commit()
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        shadowOf(activity.packageManager).setSystemFeature(PackageManager.FEATURE_NFC, true)
        shadowOf(NfcAdapter.getDefaultAdapter(activity)).setEnabled(true)
        val content = activity.composeContent ?: error("MainActivity set no content")
        val done = CountDownLatch(1)
        var failure: Throwable? = null
        Dispatchers.setMain(Dispatchers.Swing)
        SwingUtilities.invokeLater {
            try {
                runSkikoComposeUiTest(size = androidx.compose.ui.geometry.Size(1080f, 2340f)) {
                    setContent { content() }
                    waitForIdle()
                    val keyringVm = ViewModelProvider.create(activity)[KeyGenViewModel::class]
                    keyringVm.state.value = keyringVm.state.value.copy(activeTab = "card_keygen")
                    waitUntil(timeoutMillis = 10_000) { onAllNodes(hasSetTextAction()).fetchSemanticsNodes().size == 4 }
                    listOf("Card", "card@example.org", "123456", "12345678").forEachIndexed { i, text ->
                        onAllNodes(hasSetTextAction())[i].performTextInput(text)
                    }
                    onNode(isToggleable()).performClick()
                    onNode(hasText(activity.getString(R.string.card_keygen_generate)) and hasClickAction()).performClick()
                    waitUntil(timeoutMillis = 10_000) { onAllNodesWithText(activity.getString(R.string.card_keygen_tap_prompt)).fetchSemanticsNodes().isNotEmpty() }
                    shadowOf(NfcAdapter.getDefaultAdapter(activity))
                        .dispatchTagDiscovered(Tag.createMockTag(byteArrayOf(1), intArrayOf(TagTechnology.ISO_DEP), arrayOf(Bundle()), 0L))
                    val doneLabel = activity.getString(R.string.card_keygen_done_button)
                    waitUntil(timeoutMillis = 60_000) { onAllNodesWithText(doneLabel).fetchSemanticsNodes().isNotEmpty() }
                    onNodeWithText(doneLabel).performClick()
                    waitUntil(timeoutMillis = 10_000) { onAllNodes(hasSetTextAction()).fetchSemanticsNodes().isEmpty() }
                }
            } catch (t: Throwable) {
                failure = t
            } finally {
                done.countDown()
            }
        }
        try {
            while (!done.await(10, TimeUnit.MILLISECONDS)) shadowOf(Looper.getMainLooper()).idle()
        } finally {
            Dispatchers.resetMain()
        }
        failure?.let { throw it }
        val stored = runBlocking { app.keyRepository.getAllKeys() }.single()
        assertEquals("Card <card@example.org>", stored.userID)
        assertEquals(true, stored.isCardBacked)
    }
}
