package app.ui2

import android.Manifest
import android.content.Context
import androidx.camera.lifecycle.ProcessCameraProvider
import androidx.compose.ui.test.ExperimentalTestApi
import androidx.compose.ui.test.SkikoComposeUiTest
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.v2.runSkikoComposeUiTest
import app.exchange.QrSizing
import app.keyserver.TestKey
import app.scanner.KeyRingEntry
import com.zaldavia.android.MainActivity
import com.zaldavia.android.R
import com.zaldavia.android.ZaldaViaApp
import javax.swing.SwingUtilities
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.swing.Swing
import kotlinx.coroutines.test.resetMain
import kotlinx.coroutines.test.setMain
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The Exchange tab's scan section (jobs 4 and 14, scan side): a key shown as QR parts is scanned into the keyring. */
@RunWith(RobolectricTestRunner::class)
@OptIn(ExperimentalTestApi::class, ExperimentalCoroutinesApi::class)
class ExchangeScanTest {

    /** The view model's work resumes on the main dispatcher (Swing), the thread running the test. */
    private fun SkikoComposeUiTest.pumpUntil(condition: () -> Boolean) {
        repeat(300) {
            waitForIdle()
            if (condition()) return
            val loop = java.awt.Toolkit.getDefaultToolkit().systemEventQueue.createSecondaryLoop()
            javax.swing.Timer(100) { loop.exit() }.apply { isRepeats = false }.start()
            loop.enter()
        }
        error("condition not met")
    }

    @Test
    fun aKeyShownAsQrCodesIsScannedIntoTheKeyring() {
        val app = ZaldaViaApp.instance
        app.getSharedPreferences("zaldavia_prefs", Context.MODE_PRIVATE).edit().putBoolean("onboarding_done", true).commit()
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA)
        val key = TestKey("Gus <gus@example.org>")
        val parts = QrSizing(KeyRingEntry.BASELINE, key.armored.toByteArray()).partition()
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val content = activity.composeContent ?: error("MainActivity set no content")
        Dispatchers.setMain(Dispatchers.Swing)
        try {
            SwingUtilities.invokeAndWait {
                runSkikoComposeUiTest(size = androidx.compose.ui.geometry.Size(1080f, 2340f)) {
                    setContent { content() }
                    waitForIdle()
                    onNodeWithText(app.getString(R.string.main_tab_exchange)).performClick()
                    waitForIdle()
                    onNodeWithText(app.getString(R.string.exchange_section_scan_key)).performClick()
                    waitForIdle()
                    onNodeWithText(app.getString(R.string.import_qr_scan)).performClick()
                    pumpUntil { onAllNodes(hasText(app.getString(R.string.import_cancel))).fetchSemanticsNodes().isNotEmpty() }
                    // The camera sees each part of the animated code in turn.
                    parts.texts.indices.forEach { ProcessCameraProvider.showToCamera(parts.render(it, 600)) }
                    onNodeWithText(app.getString(R.string.main_tab_keyring)).performClick()
                    pumpUntil { onAllNodes(hasText("Gus")).fetchSemanticsNodes().isNotEmpty() }
                }
            }
        } finally {
            Dispatchers.resetMain()
        }
    }
}
