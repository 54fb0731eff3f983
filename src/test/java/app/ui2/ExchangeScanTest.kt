package app.ui2

import androidx.camera.lifecycle.ProcessCameraProvider
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.test.ExperimentalTestApi
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.v2.runSkikoComposeUiTest
import app.exchange.ExchangeViewModel
import app.exchange.QrSizing
import app.guard.KeyServerClient
import app.keydetail.KeyGenViewModel
import app.keyserver.TestKey
import app.scanner.KeyRingEntry
import com.zaldavia.android.R
import com.zaldavia.android.ZaldaViaApp
import javax.swing.SwingUtilities
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.test.resetMain
import kotlinx.coroutines.test.setMain
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The Exchange tab's scan section (job 14, scan side): a key shown as QR parts is scanned and imported. */
@RunWith(RobolectricTestRunner::class)
@OptIn(ExperimentalTestApi::class, ExperimentalCoroutinesApi::class)
class ExchangeScanTest {

    @Test
    fun aKeyShownAsQrCodesIsScannedIntoTheKeyring() {
        val app = ZaldaViaApp.instance
        val key = TestKey("Gus <gus@example.org>")
        val parts = QrSizing(KeyRingEntry.BASELINE, key.armored.toByteArray()).partition()
        Dispatchers.setMain(Dispatchers.Unconfined)
        try {
            SwingUtilities.invokeAndWait {
                runSkikoComposeUiTest {
                    val keyring = KeyGenViewModel(app.keyRepository)
                    setContent {
                        CompositionLocalProvider(LocalContext provides app) {
                            MaterialTheme { ExchangeScreen(keyring, ExchangeViewModel(app.keyRepository, KeyServerClient)) }
                        }
                    }
                    onNodeWithText(app.getString(R.string.exchange_section_scan_key)).performClick()
                    onNodeWithText(app.getString(R.string.import_qr_scan)).performClick()
                    waitUntil(timeoutMillis = 10_000) { keyring.state.value.showImportQRScanner }
                    waitForIdle()
                    // The camera sees each part of the animated code in turn.
                    parts.texts.indices.forEach { ProcessCameraProvider.showToCamera(parts.render(it, 600)) }
                    waitUntil(timeoutMillis = 30_000) { keyring.state.value.keys.any { it.fingerprint == key.fingerprint } }
                }
            }
        } finally {
            Dispatchers.resetMain()
        }
    }
}
