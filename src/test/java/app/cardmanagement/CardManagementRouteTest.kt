package app.cardmanagement

import android.app.Activity
import android.content.Context
import android.content.pm.PackageManager
import android.nfc.NfcAdapter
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
import nfc.NfcReaderSession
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

/** Card management (job 33) on the route card_management: a blocked user PIN is unblocked with the admin PIN. */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [StandInIsoDep::class])
@OptIn(ExperimentalTestApi::class, kotlinx.coroutines.ExperimentalCoroutinesApi::class)
class CardManagementRouteTest {
    private val card = StandInOpenPgpCard().also { StandInOpenPgpCard.presented = it }

    @After
    fun takeAway() { StandInOpenPgpCard.presented = null }

    private fun tagOf() = Tag.createMockTag(byteArrayOf(1), intArrayOf(TagTechnology.ISO_DEP), arrayOf(Bundle()), 0L)

    @Test
    fun blockedPinIsUnblockedWithTheAdminPin() {
        val plain = Robolectric.buildActivity(Activity::class.java).setup().get()
        shadowOf(plain.packageManager).setSystemFeature(PackageManager.FEATURE_NFC, true)
        val session = NfcReaderSession(plain)
        shadowOf(session.adapter).setEnabled(true)
        session.start({ c -> c.selectApplication(); repeat(3) { runCatching { c.verifyPin(0x81, "000000".toByteArray()) } } }, {}, 0L, null)
        shadowOf(session.adapter).dispatchTagDiscovered(tagOf())
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(0, card.pw1Tries)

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
                    keyringVm.state.value = keyringVm.state.value.copy(activeTab = "card_management")
                    val unblock = activity.getString(R.string.card_mgmt_action_unblock)
                    waitUntil(timeoutMillis = 10_000) { onAllNodesWithText(unblock).fetchSemanticsNodes().isNotEmpty() }
                    onNodeWithText(unblock).performClick()
                    waitUntil(timeoutMillis = 10_000) { onAllNodes(hasSetTextAction()).fetchSemanticsNodes().size == 2 }
                    onAllNodes(hasSetTextAction())[0].performTextInput("12345678")
                    onAllNodes(hasSetTextAction())[1].performTextInput("654321")
                    onNodeWithText(activity.getString(R.string.card_mgmt_submit_then_tap)).performClick()
                    waitForIdle()
                    shadowOf(NfcAdapter.getDefaultAdapter(activity)).dispatchTagDiscovered(tagOf())
                    waitUntil(timeoutMillis = 10_000) { onAllNodesWithText(activity.getString(R.string.card_mgmt_unblocked)).fetchSemanticsNodes().isNotEmpty() }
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
        assertEquals(3, card.pw1Tries)
    }
}
