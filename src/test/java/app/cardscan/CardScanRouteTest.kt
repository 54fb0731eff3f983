package app.cardscan

import android.content.pm.PackageManager
import android.nfc.NfcAdapter
import android.nfc.Tag
import android.nfc.tech.TagTechnology
import android.os.Bundle
import android.os.Looper
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.test.ExperimentalTestApi
import androidx.compose.ui.test.onNodeWithText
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
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import standincard.StandInOpenPgpCard

/** The card scan screen (route card_scan, job 29) over MainActivity: a tap of the card over NFC shows its serial and PIN tries. */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [StandInIsoDep::class])
@OptIn(ExperimentalTestApi::class)
class CardScanRouteTest {
    init { StandInOpenPgpCard.presented = StandInOpenPgpCard(serial = 0x00C0FFEE) }

    @After
    fun takeAway() { StandInOpenPgpCard.presented = null }

    @Test
    fun tappedCardShowsItsSerialAndPinTries() {
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        shadowOf(activity.packageManager).setSystemFeature(PackageManager.FEATURE_NFC, true)
        shadowOf(NfcAdapter.getDefaultAdapter(activity)).setEnabled(true)
        runSkikoComposeUiTest(size = androidx.compose.ui.geometry.Size(1080f, 2340f)) {
            setContent { CompositionLocalProvider(LocalContext provides activity) { CardScanRoute({}, {}, {}, {}, {}, {}) } }
            waitForIdle()
            onNodeWithText(activity.getString(R.string.card_scan_prompt_body)).assertExists()
            val tag = Tag.createMockTag(byteArrayOf(1), intArrayOf(TagTechnology.ISO_DEP), arrayOf(Bundle()), 0L)
            shadowOf(NfcAdapter.getDefaultAdapter(activity)).dispatchTagDiscovered(tag)
            shadowOf(Looper.getMainLooper()).idle()
            waitForIdle()
            onNodeWithText("00C0FFEE").assertExists()
            onNodeWithText(activity.getString(R.string.card_scan_label_pin_tries)).assertExists()
            assertEquals(2, onAllNodes(androidx.compose.ui.test.hasText("3")).fetchSemanticsNodes().size)
        }
    }
}
