package app.ui2

import android.Manifest
import android.content.Context
import androidx.camera.core.CameraSelector
import androidx.camera.core.ImageAnalysis
import androidx.camera.lifecycle.ProcessCameraProvider
import androidx.compose.ui.test.ExperimentalTestApi
import androidx.compose.ui.test.SkikoComposeUiTest
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.v2.runSkikoComposeUiTest
import app.exchange.QrSizing
import app.keyserver.TestKey
import app.pgp.SubpacketModifier
import app.scanner.KeyRingEntry
import com.zaldavia.android.MainActivity
import com.zaldavia.android.R
import com.zaldavia.android.ZaldaViaApp
import javax.swing.SwingUtilities
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.swing.Swing
import app.util.resetMain
import app.util.setMain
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

    /** Whether the scanner's analyzer (SubpacketModifier) decodes [image] as the stand-in camera shows it. */
    private fun readable(owner: MainActivity, image: android.graphics.Bitmap): Boolean {
        val read = ArrayList<String>()
        val analysis = ImageAnalysis.Builder().build()
        analysis.setAnalyzer({ it.run() }, SubpacketModifier({ text: String -> read += text }, true))
        val provider = ProcessCameraProvider.getInstance(owner).get()
        provider.bindToLifecycle(owner, CameraSelector.DEFAULT_BACK_CAMERA, analysis)
        ProcessCameraProvider.showToCamera(image)
        provider.unbindAll()
        return read.isNotEmpty()
    }

    @Test
    fun aKeyShownAsQrCodesIsScannedIntoTheKeyring() {
        val app = ZaldaViaApp.instance
        app.getSharedPreferences("zaldavia_prefs", Context.MODE_PRIVATE).edit().putBoolean("onboarding_done", true).commit()
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA)
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        // The stand-in camera's frames are pixel-perfect, and zxing's detector misses about 3 in 100
        // of these version-13 codes (they read as pure barcodes); a frame shown once stays missed, so
        // a random key with two such parts (3 of its 4 are needed) never completed. A key whose every
        // part the scanner's analyzer reads is taken.
        val parts = generateSequence { QrSizing(KeyRingEntry.BASELINE, TestKey("Gus <gus@example.org>").armored.toByteArray()).partition() }
            .first { p -> p.texts.indices.all { readable(activity, p.render(it, 600)) } }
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
