/*
 * Tests ExchangeViewModel's key server upload and search against an in-process LocalKeyserver,
 * then the Exchange screen's search by Web Key Directory, which ends in an import. Before each
 * test Main becomes the Swing dispatcher and the KeyServerRepository singleton is cleared, so
 * useOnly builds a new server list each time. Main is restored afterwards. The view model answers
 * asynchronously through its state flow, so the tests poll that state with waitFor instead of
 * awaiting a call.
 */
package app.exchange

import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.test.ExperimentalTestApi
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextInput
import androidx.compose.ui.test.v2.runSkikoComposeUiTest
import app.guard.KeyServerClient
import app.keydetail.KeyGenViewModel
import app.ui2.ExchangeScreen
import javax.swing.SwingUtilities
import app.keyserver.KeyServerCapabilityUpdater
import app.keyserver.KeyServerRepository
import app.keyserver.TestKey
import com.zaldavia.android.R
import com.zaldavia.android.ZaldaViaApp
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.swing.Swing
import app.util.resetMain
import app.util.setMain
import localkeyserver.LocalKeyserver
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The Exchange tab's key server section through its view model, against the local keyserver. */
@RunWith(RobolectricTestRunner::class)
@OptIn(ExperimentalCoroutinesApi::class, ExperimentalTestApi::class)
class ExchangeViewModelTest {
    private val app get() = ZaldaViaApp.instance

    @Before
    fun main() {
        // waitFor only sleeps and never pumps a looper, so Main must be a dispatcher that runs on
        // its own thread for the view model's state writes to happen.
        Dispatchers.setMain(Dispatchers.Swing)
        // Clearing the singleton makes getInstance in useOnly create a new repository rather than
        // reuse one from an earlier test.
        KeyServerRepository.instance = null
    }

    @After
    fun reset() = Dispatchers.resetMain()

    /**
     * Polls every 50 ms for up to 60 seconds; the final assertTrue checks once more, so a timeout
     * fails the test instead of passing silently.
     */
    private fun waitFor(check: () -> Boolean) {
        val end = System.currentTimeMillis() + 60_000
        while (!check() && System.currentTimeMillis() < end) Thread.sleep(50)
        assertTrue(check())
    }

    /** Only the local server is used: publishing and lookup are switched off on the built-in ones. */
    private fun useOnly(ks: LocalKeyserver) = runBlocking {
        val servers = KeyServerRepository.getInstance(app)
        // Registers the local server under the name "Local" at its base URL, creating it only if
        // it does not exist yet.
        servers.findOrCreateServer("Local", ks.baseUrl)
        for (id in listOf("keys.openpgp.org", "keys.vendor.example")) {
            // Each built-in server gets two updates, one with 0 and one with 1, both with false.
            servers.mapServers(KeyServerCapabilityUpdater(id, false, 0))
            servers.mapServers(KeyServerCapabilityUpdater(id, false, 1))
        }
    }

    @Test
    fun anUploadedKeyIsFoundByItsAddress() {
        LocalKeyserver().use { ks ->
            useOnly(ks)
            val key = runBlocking { app.keyRepository.importKey(TestKey("Bob <bob@example.org>").armored, false) }
            val vm = ExchangeViewModel(app.keyRepository, KeyServerClient)
            vm.uploadKey(key)
            // Waiting for either message lets a failed upload end the wait at once, so the assert
            // below reports the error text instead of a timeout.
            waitFor { vm.state.value.successMessage != null || vm.state.value.errorMessage != null }
            assertEquals(app.getString(R.string.exchange_vm_status_uploaded), vm.state.value.successMessage)

            vm.setSearchQuery("bob@example.org")
            vm.searchKeyServer()
            waitFor { !vm.state.value.isSearching }
            // The double bang makes a missing result fail here; a found key comes back as armored
            // text.
            assertTrue(vm.state.value.searchResult!!.contains("BEGIN PGP PUBLIC KEY BLOCK"))
        }
    }

    @Test
    fun anUploadNoServerTakesIsReported() {
        LocalKeyserver().use { ks ->
            useOnly(ks)
            // The server answers its next request with status 500, which the upload must surface
            // as an error.
            ks.failNext = 500
            val key = runBlocking { app.keyRepository.importKey(TestKey("Eve <eve@example.org>").armored, false) }
            val vm = ExchangeViewModel(app.keyRepository, KeyServerClient)
            vm.uploadKey(key)
            waitFor { vm.state.value.errorMessage != null }
            // The expected text is built the same way the view model is expected to build it: the
            // user message for "HTTP 500", or an empty reason when that yields null.
            val reason = crypto.errors.ErrorMessages.toUserMessage("HTTP 500") ?: ""
            assertEquals(app.getString(R.string.exchange_vm_error_upload_failed_format, reason), vm.state.value.errorMessage)
            // A failed upload must also clear the uploading flag, not just set the error.
            assertTrue(!vm.state.value.isUploading)
        }
    }

    @Test
    fun theExchangeTabsSearchFindsAKeyByWebKeyDirectoryAndImportsIt() {
        LocalKeyserver(https = true).use { ks ->
            // The domain carries the server's port, so the direct WKD method reaches the local server.
            val address = "gail@127.0.0.1:${ks.port}"
            val key = TestKey("Gail <$address>")
            // Stores the key on the local server so the WKD lookup for the address finds it.
            ks.put(key.armored.toByteArray())
            // Unconfined lets Main work start in the thread that resumes it, rather than queueing
            // onto the Swing event thread that invokeAndWait keeps busy running the test.
            Dispatchers.setMain(Dispatchers.Unconfined)
            val cardVm = KeyGenViewModel(app.keyRepository)
            val vm = ExchangeViewModel(app.keyRepository, KeyServerClient)
            SwingUtilities.invokeAndWait {
                runSkikoComposeUiTest {
                    setContent { CompositionLocalProvider(LocalContext provides app) { ExchangeScreen(cardVm, vm) } }
                    // Opens the key server section first; the search field and button are reached
                    // only after this.
                    onNodeWithText(app.getString(R.string.exchange_section_key_server)).performClick()
                    onNode(hasSetTextAction()).performTextInput(address)
                    onNodeWithText(app.getString(R.string.import_search)).performClick()
                    // The import counts as done once the key generation view model's key list
                    // holds a key with the served key's fingerprint.
                    waitUntil(timeoutMillis = 30_000) { cardVm.state.value.keys.any { it.fingerprint == key.fingerprint } }
                }
            }
        }
    }
}
