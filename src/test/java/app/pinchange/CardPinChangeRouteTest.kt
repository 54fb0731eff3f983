package app.pinchange

import android.content.Context
import android.content.pm.PackageManager
import android.nfc.NfcAdapter
import android.nfc.Tag
import android.nfc.tech.TagTechnology
import android.os.Bundle
import android.os.Looper
import androidx.compose.ui.test.ExperimentalTestApi
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasText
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
import java.util.concurrent.CountDownLatch
import java.util.concurrent.TimeUnit
import javax.swing.SwingUtilities
import kotlinx.coroutines.Dispatchers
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

/** Change the card's user PIN (job 32) on the route card_pin_change, with the card tapped over NFC. */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [StandInIsoDep::class])
@OptIn(ExperimentalTestApi::class, kotlinx.coroutines.ExperimentalCoroutinesApi::class)
class CardPinChangeRouteTest {
    private val card = StandInOpenPgpCard().also { StandInOpenPgpCard.presented = it }

    @After
    fun takeAway() { StandInOpenPgpCard.presented = null }

    @Test
    fun newPinIsSetOnTheTappedCard() {
        RuntimeEnvironment.getApplication().getSharedPreferences("zaldavia_prefs", Context.MODE_PRIVATE)
            .edit().putBoolean("onboarding_done", true).commit()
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
                    keyringVm.state.value = keyringVm.state.value.copy(activeTab = "card_pin_change")
                    val current = activity.getString(R.string.card_pin_change_current_label)
                    waitUntil(timeoutMillis = 10_000) { onAllNodesWithText(current).fetchSemanticsNodes().isNotEmpty() }
                    onNodeWithText(current).performTextInput("123456")
                    onNodeWithText(activity.getString(R.string.card_pin_change_new_label)).performTextInput("654321")
                    onNodeWithText(activity.getString(R.string.card_pin_change_confirm_label)).performTextInput("654321")
                    onNode(hasText(activity.getString(R.string.card_pin_change_button)) and hasClickAction()).performClick()
                    waitUntil(timeoutMillis = 10_000) { onAllNodesWithText(activity.getString(R.string.card_pin_change_hold_card)).fetchSemanticsNodes().isNotEmpty() }
                    shadowOf(NfcAdapter.getDefaultAdapter(activity))
                        .dispatchTagDiscovered(Tag.createMockTag(byteArrayOf(1), intArrayOf(TagTechnology.ISO_DEP), arrayOf(Bundle()), 0L))
                    waitUntil(timeoutMillis = 10_000) { onAllNodesWithText(activity.getString(R.string.card_pin_change_success)).fetchSemanticsNodes().isNotEmpty() }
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
        assertEquals("654321", String(card.pw1))
    }
}
