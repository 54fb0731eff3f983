/*
 * Drives the Exchange screen in a desktop Compose test scene under Robolectric, wired to the
 * application's shared key repository and real view models. The upload test registers a local
 * keyserver and creates one key. It then opens the key server section, taps upload and waits for
 * the uploaded status. The lookup test only picks the GitHub chip and waits for its label. Both
 * end by reading the KeyGenViewModel's importMethod after the scene has closed. Each swaps
 * Dispatchers.Main for Unconfined before entering the scene and resets it in a finally block, so a
 * failed wait still leaves Main restored for the next test.
 */
package app.ui2

import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.test.ExperimentalTestApi
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.v2.runSkikoComposeUiTest
import app.exchange.ExchangeViewModel
import app.guard.KeyServerClient
import app.keydetail.AuthMethod
import app.keydetail.KeyGenViewModel
import app.keyserver.KeyServerCapabilityUpdater
import app.keyserver.KeyServerRepository
import app.keydetail.ExpirationOption
import app.pgp.KeyAlgorithm
import com.zaldavia.android.R
import com.zaldavia.android.ZaldaViaApp
import javax.swing.SwingUtilities
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.runBlocking
import app.util.resetMain
import app.util.setMain
import localkeyserver.LocalKeyserver
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The Exchange tab's key server section: my key's upload button publishes it to the local keyserver. */
@RunWith(RobolectricTestRunner::class)
@OptIn(ExperimentalTestApi::class, ExperimentalCoroutinesApi::class)
class ExchangeScreenTest {

    @Test
    fun theKeyServerSectionUploadsMyKey() {
        val app = ZaldaViaApp.instance
        // Cleared before getInstance is called below, so the repository used here is not one that
        // an earlier test in the same process left in this field.
        KeyServerRepository.instance = null
        // The keyserver is closed only when use ends, after the final assertion, so it stays
        // reachable for the whole scene.
        LocalKeyserver().use { ks ->
            runBlocking {
                val servers = KeyServerRepository.getInstance(app)
                servers.findOrCreateServer("Local", ks.baseUrl)
                // The local server is found or created under the name Local at ks.baseUrl. Each of
                // the two other ids is then passed through mapServers with a
                // KeyServerCapabilityUpdater built from that id, false and 0.
                for (id in listOf("keys.openpgp.org", "keys.vendor.example")) servers.mapServers(KeyServerCapabilityUpdater(id, false, 0))
            }
            runBlocking {
                // Blocks until the key exists, before any view model that reads the repository is
                // built.
                app.keyRepository.generateNewKey(
                    name = "Dee", email = "dee@example.org", algorithm = KeyAlgorithm.ED25519_CV25519,
                    validityDuration = ExpirationOption.ONE_YEAR, passphrase = "pw",
                    encryptSubkeyTypes = emptyList(), extraSubkeyTypes = emptyList(),
                )
            }
            val keyring = KeyGenViewModel(app.keyRepository)
            // With Unconfined as Main, coroutines the view models launch on Main start at once on
            // the launching thread. The setMain from app.util makes this switch on the Swing event
            // thread.
            Dispatchers.setMain(Dispatchers.Unconfined)
            try {
                // The scene runs on the Swing event thread, and invokeAndWait holds the test
                // thread until it returns. A failing wait therefore surfaces here, and the finally
                // block still runs.
                SwingUtilities.invokeAndWait {
                    runSkikoComposeUiTest {
                        val vm = ExchangeViewModel(app.keyRepository, KeyServerClient)
                        setContent {
                            CompositionLocalProvider(LocalContext provides app) {
                                MaterialTheme { ExchangeScreen(keyring, vm) }
                            }
                        }
                        onNodeWithText(app.getString(R.string.exchange_section_key_server)).performClick()
                        // waitUntil polls the semantics tree until the upload button's text
                        // appears, failing the test after 20 seconds.
                        waitUntil(timeoutMillis = 20_000) { onAllNodes(hasText(app.getString(R.string.exchange_upload_button))).fetchSemanticsNodes().isNotEmpty() }
                        onNodeWithText(app.getString(R.string.exchange_upload_button)).performClick()
                        // The upload goes to the local keyserver; the test goes on only once the
                        // uploaded status text is shown, within 30 seconds.
                        waitUntil(timeoutMillis = 30_000) { onAllNodes(hasText(app.getString(R.string.exchange_vm_status_uploaded))).fetchSemanticsNodes().isNotEmpty() }
                    }
                }
            } finally {
                Dispatchers.resetMain()
            }
            // The keyring view model was built outside the scene, so its state is still readable
            // after the scene closes. Opening the key server section is expected to have set its
            // importMethod to KEY_SERVER.
            assertEquals(AuthMethod.KEY_SERVER, keyring.state.value.importMethod)
        }
    }

    /**
     * Needs no keyserver and no generated key: it only checks the chip choice and the label that
     * choice brings up.
     */
    @Test
    fun theKeyServerSectionLooksUpOnGithubWhenItsChipIsChosen() {
        val app = ZaldaViaApp.instance
        val keyring = KeyGenViewModel(app.keyRepository)
        Dispatchers.setMain(Dispatchers.Unconfined)
        try {
            SwingUtilities.invokeAndWait {
                runSkikoComposeUiTest {
                    val vm = ExchangeViewModel(app.keyRepository, KeyServerClient)
                    setContent {
                        CompositionLocalProvider(LocalContext provides app) { MaterialTheme { ExchangeScreen(keyring, vm) } }
                    }
                    onNodeWithText(app.getString(R.string.exchange_section_key_server)).performClick()
                    onNodeWithText(app.getString(R.string.import_method_github)).performClick()
                    waitUntil(timeoutMillis = 10_000) { onAllNodes(hasText(app.getString(R.string.import_github_label))).fetchSemanticsNodes().isNotEmpty() }
                }
            }
        } finally {
            Dispatchers.resetMain()
        }
        // The chip tap is expected to have switched the shared KeyGenViewModel's importMethod to
        // GITHUB.
        assertEquals(AuthMethod.GITHUB, keyring.state.value.importMethod)
    }
}
