/*
 * Drives the import flow of KeyGenViewModel against local servers: a key fetched by https URL from
 * a local key server, a key looked up for a GitHub user through a local SOCKS proxy, and a key
 * found by e-mail or key ID through the key-server search in the composed ImportRoute. Each test
 * points Dispatchers.Main at Swing or Unconfined before it creates the view model, and reset()
 * restores Main and resets ClientManager after every test. waitFor polls state from the test
 * thread for up to a minute. The key-server tests clear the KeyServerRepository singleton first,
 * so each one builds its server list afresh.
 */
package app.keydetail

import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.test.ExperimentalTestApi
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextInput
import androidx.compose.ui.test.v2.runSkikoComposeUiTest
import app.crypto.ImportRoute
import app.guard.ClientManager
import app.keyserver.KeyServerCapabilityUpdater
import app.keyserver.KeyServerRepository
import app.keyserver.TestKey
import app.pgp.ui.ProxySettingsCallback
import com.zaldavia.android.R
import com.zaldavia.android.ZaldaViaApp
import javax.swing.SwingUtilities
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.swing.Swing
import app.util.resetMain
import app.util.setMain
import localgithub.LocalGithub
import localkeyserver.LocalKeyserver
import localsocksproxy.LocalSocksProxy
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The import screen (job 4): a key from an https URL, from GitHub and from the key servers. */
@RunWith(RobolectricTestRunner::class)
@OptIn(ExperimentalTestApi::class, ExperimentalCoroutinesApi::class)
class ImportScreenTest {
    /**
     * A getter, so ZaldaViaApp.instance is read again on each use instead of once when the test
     * object is built.
     */
    private val app get() = ZaldaViaApp.instance

    /**
     * Runs after every test: it undoes whatever setMain the test made and resets ClientManager,
     * including after the tests that switched the proxy mode to custom.
     */
    @After
    fun reset() {
        Dispatchers.resetMain()
        ClientManager.reset()
    }

    /**
     * Polls check every 50 ms until it holds or 60 seconds pass, then asserts it once more, so a
     * timeout fails the test instead of returning quietly; a check already true returns without
     * sleeping.
     */
    private fun waitFor(check: () -> Boolean) {
        val end = System.currentTimeMillis() + 60_000
        while (!check() && System.currentTimeMillis() < end) Thread.sleep(50)
        assertTrue(check())
    }

    @Test
    fun aKeyAtAnHttpsUrlIsImported() {
        // With Main on Swing, coroutines the view model starts on Main run on the Swing event
        // thread, while this thread polls in waitFor.
        Dispatchers.setMain(Dispatchers.Swing)
        // This key server speaks https, and use closes it at the end even when an assertion
        // throws.
        LocalKeyserver(https = true).use { ks ->
            val key = TestKey("Erin <erin@example.org>")
            ks.put(key.armored.toByteArray())
            val vm = KeyGenViewModel(app.keyRepository)
            // The URL is the server's by-fingerprint path for the stored key, so the fetch asks
            // for exactly that key.
            vm.setImportUrl("${ks.baseUrl}/vks/v1/by-fingerprint/${key.fingerprint}")
            vm.fetchImportUrl()
            // The fetch is asynchronous, so the test waits for a key with the expected e-mail to
            // appear in the view model's list.
            waitFor { vm.state.value.keys.any { it.userEmail == "erin@example.org" } }
            // The expected message is read from the same string resource through the app, so the
            // comparison does not depend on the locale's wording.
            assertEquals(app.getString(R.string.keyring_status_public_key_imported), vm.state.value.successMessage)
        }
    }

    /** github.com is the stand-in, reached through the app's custom SOCKS proxy. */
    private fun viaGithub(test: (LocalGithub) -> Unit) = LocalGithub().use { github ->
        LocalSocksProxy().use { proxy ->
            proxy.route("github.com", github.address)
            // The proxy mode is written with commit(), which saves synchronously, before the
            // callback that takes the host is invoked.
            app.getSharedPreferences("zaldavia_prefs", 0).edit().putString("proxy_mode", "custom").commit()
            ProxySettingsCallback(1, app, mutableStateOf<Any?>(""), mutableStateOf<Any?>(proxy.port.toString())).invoke("127.0.0.1")
            // The test body runs inside both use blocks, so the proxy and then the GitHub server
            // are closed after it, even on failure.
            test(github)
        }
    }

    @Test
    fun aGithubUsersKeyIsImported() = viaGithub { github ->
        Dispatchers.setMain(Dispatchers.Swing)
        // Stores the armored key under the user name alice-b on the local GitHub server.
        github.put("alice-b", TestKey("Alice <alice@example.org>").armored)
        val vm = KeyGenViewModel(app.keyRepository)
        // The input keeps its github.com/ prefix; the asserted source URL below shows that the
        // lookup reduced it to the bare user name before building the .gpg address.
        vm.setGithubUser("github.com/alice-b")
        vm.lookupGithubUser()
        waitFor { vm.state.value.keys.any { it.userEmail == "alice@example.org" } }
        assertEquals("https://github.com/alice-b.gpg", vm.state.value.importSourceUrl)
    }

    @Test
    fun anUnknownGithubUserIsReported() = viaGithub {
        Dispatchers.setMain(Dispatchers.Swing)
        val vm = KeyGenViewModel(app.keyRepository)
        // Nothing is stored for this user, so the lookup must end in an error instead of an
        // import.
        vm.setGithubUser("bob")
        vm.lookupGithubUser()
        waitFor { vm.state.value.errorMessage != null }
        // The expected text is the not-found format filled with the user name exactly as typed.
        assertEquals(app.getString(R.string.import_github_error_not_found_format, "bob"), vm.state.value.errorMessage)
        // The error leaves the key list empty, so nothing was imported.
        assertTrue(vm.state.value.keys.isEmpty())
    }

    @Test
    fun choosingKeyServerFindsAndImportsTheKey() {
        // Clearing the singleton makes getInstance below build a new repository for this test.
        KeyServerRepository.instance = null
        LocalKeyserver().use { ks ->
            val key = TestKey("Finn <finn@example.org>")
            ks.put(key.armored.toByteArray())
            runBlocking {
                val servers = KeyServerRepository.getInstance(app)
                // Registers the local key server under the name Local at its base URL.
                servers.findOrCreateServer("Local", ks.baseUrl)
                // Only the local server is asked: lookup is switched off on the built-in ones.
                for (id in listOf("keys.openpgp.org", "keys.vendor.example")) servers.mapServers(KeyServerCapabilityUpdater(id, false, 1))
            }
            // No web key directory here: the lookup goes to the key servers.
            app.getSharedPreferences("zaldavia_prefs", 0).edit().putBoolean("wkd_lookup_enabled", false).commit()
            // The view model's scope (Dispatchers.Main) must not wait for the event thread the UI test holds.
            Dispatchers.setMain(Dispatchers.Unconfined)
            val vm = KeyGenViewModel(app.keyRepository)
            // invokeAndWait runs the whole compose UI test on the Swing event thread and blocks
            // this thread until it ends, so the assertion after it sees the final state.
            SwingUtilities.invokeAndWait {
                runSkikoComposeUiTest {
                    setContent {
                        // The app is provided as LocalContext, so string resources inside
                        // ImportRoute resolve through it.
                        CompositionLocalProvider(LocalContext provides app) { MaterialTheme { ImportRoute(vm) } }
                    }
                    // Switches the import method to the key-server option, found by the same
                    // resource text the screen shows.
                    onNodeWithText(app.getString(R.string.import_method_key_server)).performClick()
                    // The text is typed into the node with a set-text action; the interaction
                    // fails if no node or more than one node matches.
                    onNode(hasSetTextAction()).performTextInput("finn@example.org")
                    onNodeWithText(app.getString(R.string.import_search)).performClick()
                    // Waits up to 30 s for the stored key's fingerprint to appear in the view
                    // model's list; waitUntil throws on timeout.
                    waitUntil(timeoutMillis = 30_000) { vm.state.value.keys.any { it.fingerprint == key.fingerprint } }
                }
            }
            assertEquals(app.getString(R.string.keyring_status_public_key_imported), vm.state.value.successMessage)
        }
    }

    @Test
    fun aKeyIdInTheKeyServerSearchFindsAndImportsTheKey() {
        // A fresh repository again, so servers added by the e-mail test do not carry over.
        KeyServerRepository.instance = null
        LocalKeyserver().use { ks ->
            val key = TestKey("Gil <gil@example.org>")
            ks.put(key.armored.toByteArray())
            runBlocking {
                val servers = KeyServerRepository.getInstance(app)
                servers.findOrCreateServer("Local", ks.baseUrl)
                // As in the e-mail test, lookup is switched off on both built-in servers, leaving
                // only Local to answer.
                for (id in listOf("keys.openpgp.org", "keys.vendor.example")) servers.mapServers(KeyServerCapabilityUpdater(id, false, 1))
            }
            Dispatchers.setMain(Dispatchers.Unconfined)
            val vm = KeyGenViewModel(app.keyRepository)
            SwingUtilities.invokeAndWait {
                runSkikoComposeUiTest {
                    setContent {
                        CompositionLocalProvider(LocalContext provides app) { MaterialTheme { ImportRoute(vm) } }
                    }
                    onNodeWithText(app.getString(R.string.import_method_key_server)).performClick()
                    // The search text is 0x plus the last 16 hex digits of the fingerprint; for a
                    // 40-digit fingerprint that is its last 8 bytes, the long key ID.
                    onNode(hasSetTextAction()).performTextInput("0x" + key.fingerprint.takeLast(16))
                    onNodeWithText(app.getString(R.string.import_search)).performClick()
                    // Passing means the key ID search led to the stored key's full fingerprint;
                    // this test checks no success message.
                    waitUntil(timeoutMillis = 30_000) { vm.state.value.keys.any { it.fingerprint == key.fingerprint } }
                }
            }
        }
    }
}
