/*
 * Generates one key and shows the Exchange screen in a desktop Compose scene. It then opens the
 * show-key section, taps the key by its name and waits for a node whose content description is the
 * QR one. The waits are the test's only checks, and each fails on timeout. Main is swapped for
 * Unconfined around the scene and reset in a finally block, as in the other screen tests.
 */
package app.ui2

import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.test.ExperimentalTestApi
import androidx.compose.ui.test.hasContentDescription
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.v2.runSkikoComposeUiTest
import app.exchange.ExchangeViewModel
import app.guard.KeyServerClient
import app.keydetail.ExpirationOption
import app.keydetail.KeyGenViewModel
import app.pgp.KeyAlgorithm
import com.zaldavia.android.R
import com.zaldavia.android.ZaldaViaApp
import javax.swing.SwingUtilities
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.runBlocking
import app.util.resetMain
import app.util.setMain
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The Exchange tab's show-key section draws the chosen key's QR code. */
@RunWith(RobolectricTestRunner::class)
@OptIn(ExperimentalTestApi::class, ExperimentalCoroutinesApi::class)
class ExchangeShowKeyQrTest {

    @Test
    fun theShowKeySectionDrawsMyKeysQr() {
        val app = ZaldaViaApp.instance
        // Runs to completion before the view models are built, so the repository already holds the
        // key that the section lists.
        runBlocking {
            app.keyRepository.generateNewKey(
                name = "Dee", email = "dee@example.org", algorithm = KeyAlgorithm.ED25519_CV25519,
                validityDuration = ExpirationOption.ONE_YEAR, passphrase = "pw",
                encryptSubkeyTypes = emptyList(), extraSubkeyTypes = emptyList(),
            )
        }
        val keyring = KeyGenViewModel(app.keyRepository)
        Dispatchers.setMain(Dispatchers.Unconfined)
        try {
            SwingUtilities.invokeAndWait {
                runSkikoComposeUiTest {
                    val vm = ExchangeViewModel(app.keyRepository, KeyServerClient)
                    setContent {
                        CompositionLocalProvider(LocalContext provides app) {
                            MaterialTheme { ExchangeScreen(keyring, vm) }
                        }
                    }
                    onNodeWithText(app.getString(R.string.exchange_section_show_key)).performClick()
                    // Waits up to 20 seconds for the key's name to appear in the section's list
                    // before tapping it.
                    waitUntil(timeoutMillis = 20_000) { onAllNodes(hasText("Dee")).fetchSemanticsNodes().isNotEmpty() }
                    // The tap needs exactly one node carrying that text; a second key with the
                    // same name on screen would make it fail.
                    onNodeWithText("Dee").performClick()
                    // Allows 30 seconds for the chosen key's QR code to be drawn; it is found by
                    // content description rather than by text.
                    waitUntil(timeoutMillis = 30_000) { onAllNodes(hasContentDescription(app.getString(R.string.exchange_qr_cd))).fetchSemanticsNodes().isNotEmpty() }
                }
            }
        } finally {
            Dispatchers.resetMain()
        }
    }
}
