package app.cardscan

import android.content.Context
import android.content.pm.PackageManager
import android.nfc.NfcAdapter
import android.nfc.Tag
import android.nfc.tech.TagTechnology
import android.os.Bundle
import android.os.Looper
import androidx.compose.ui.test.ExperimentalTestApi
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.lifecycle.ViewModelProvider
import app.keydetail.KeyGenViewModel
import java.util.concurrent.CountDownLatch
import java.util.concurrent.TimeUnit
import javax.swing.SwingUtilities
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.swing.Swing
import kotlinx.coroutines.test.resetMain
import kotlinx.coroutines.test.setMain
import androidx.compose.ui.test.v2.runSkikoComposeUiTest
import app.openpgp.card.StandInIsoDep
import com.zaldavia.android.MainActivity
import com.zaldavia.android.R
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
        RuntimeEnvironment.getApplication().getSharedPreferences("zaldavia_prefs", Context.MODE_PRIVATE)
            .edit().putBoolean("onboarding_done", true).commit()
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        shadowOf(activity.packageManager).setSystemFeature(PackageManager.FEATURE_NFC, true)
        shadowOf(NfcAdapter.getDefaultAdapter(activity)).setEnabled(true)
        val content = activity.composeContent ?: error("MainActivity set no content")
        val done = CountDownLatch(1)
        var failure: Throwable? = null
        Dispatchers.setMain(Dispatchers.Swing)
        // The UI test runs on the Swing thread; this (Android main) thread runs the main looper,
        // which carries the card reader's result, until it ends.
        SwingUtilities.invokeLater {
            try {
                runSkikoComposeUiTest(size = androidx.compose.ui.geometry.Size(1080f, 2340f)) {
                    setContent { content() }
                    waitForIdle()
                    // A requested tab of the keyring view model is how the app navigates from outside the graph.
                    val keyringVm = ViewModelProvider.create(activity)[KeyGenViewModel::class]
                    keyringVm.state.value = keyringVm.state.value.copy(activeTab = "card_scan")
                    waitUntil(timeoutMillis = 10_000) { onAllNodesWithText(activity.getString(R.string.card_scan_prompt_body)).fetchSemanticsNodes().isNotEmpty() }
                    val tag = Tag.createMockTag(byteArrayOf(1), intArrayOf(TagTechnology.ISO_DEP), arrayOf(Bundle()), 0L)
                    shadowOf(NfcAdapter.getDefaultAdapter(activity)).dispatchTagDiscovered(tag)
                    waitUntil(timeoutMillis = 10_000) { onAllNodesWithText("00C0FFEE").fetchSemanticsNodes().isNotEmpty() }
                    onNodeWithText(activity.getString(R.string.card_scan_label_pin_tries)).assertExists()
                    assertEquals(2, onAllNodes(hasText("3")).fetchSemanticsNodes().size)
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
    }
}
