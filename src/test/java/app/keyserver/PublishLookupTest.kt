/*
 * Tests publishing to and fetching from a local keyserver that is added through the app's
 * keyserver list. It also checks that server failures, refused uploads and unknown keys are
 * reported. An .onion address without a proxy and a custom proxy mode without a host both raise an
 * IOException. Through the UI it checks that offline mode stops both the exchange upload and the
 * key-detail check from reaching the server. @Before clears the repository singleton, and
 * addServer registers the server through getInstance.
 */
package app.keyserver

import android.app.Application
import androidx.compose.ui.test.ExperimentalTestApi
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import app.keydetail.ExpirationOption
import app.openpgp.card.onCardRoute
import app.openpgp.card.pumpUntil
import app.pgp.KeyAlgorithm
import com.zaldavia.android.R
import com.zaldavia.android.ZaldaViaApp
import java.io.IOException
import kotlinx.coroutines.runBlocking
import localkeyserver.LocalKeyserver
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** Publishing a key and looking it up on the local keyserver, added through the app's keyserver list. */
@RunWith(RobolectricTestRunner::class)
@OptIn(ExperimentalTestApi::class)
class PublishLookupTest {

    private val context get() = RuntimeEnvironment.getApplication()
    /**
     * Mode 0 is Context.MODE_PRIVATE.
     */
    private val prefs get() = context.getSharedPreferences("zaldavia_prefs", 0)

    @Before
    fun freshList() {
        // Each test has its own application; the list's singleton is pointed at it.
        KeyServerRepository.instance = null
    }

    /**
     * The !! relies on the local server's address being accepted by the list.
     */
    private suspend fun addServer(ks: LocalKeyserver) =
        KeyServerRepository.getInstance(context).findOrCreateServer("Local", ks.baseUrl)!!

    @Test
    fun publishedKeyIsFoundByFingerprintAndEmail() = runBlocking {
        LocalKeyserver().use { ks ->
            val server = addServer(ks)
            val key = TestKey("Alice <alice@example.org>")
            // The upload asks the server to verify the address; the local server then publishes it.
            assertEquals(Ok(listOf("alice@example.org")), KeyServerClient.uploadKey(server, key.armored))
            // The fingerprint is passed in lower case and still finds the key.
            assertTrue(KeyServerClient.fetchKey(key.fingerprint.lowercase(), server)!!.contains("BEGIN PGP PUBLIC KEY"))
            // A lookup by e-mail works only after the address was published during the upload.
            assertTrue(KeyServerApi.fetchKeyByEmail(server, "alice@example.org")!!.contains("BEGIN PGP PUBLIC KEY"))
        }
    }

    @Test
    fun serverErrorsRefusalsAndUnknownKeysAreReported() = runBlocking {
        LocalKeyserver().use { ks ->
            val server = addServer(ks)
            // The local server answers its next request with this status; here the upload gets it
            // and reports Failed("HTTP 500").
            ks.failNext = 500
            assertEquals(Failed("HTTP 500"), KeyServerClient.addKey(server, TestKey("E <e@example.org>").armored))
            // A body that is not a key gives Rejected carrying the status 400.
            assertEquals(Rejected(400), KeyServerClient.addKey(server, "not a key"))
            // An unknown fingerprint gives null rather than an exception.
            assertNull(KeyServerClient.fetchKey("AB".repeat(20), server))
        }
    }

    @Test
    fun onionAddressWithoutProxyAndProxyWithoutHostSendNothing() = runBlocking {
        val onion = server("http://keyserverabcdefgh.onion")
        // runCatching captures the exception so its type and message can be checked; the message
        // names ".onion".
        val e = runCatching { KeyServerClient.fetchKey("AB".repeat(20), onion) }.exceptionOrNull()
        assertTrue(e is IOException && e.message!!.contains(".onion"))
        // Custom proxy mode without a host makes even an ordinary https server fail, with a
        // message saying no proxy host is set.
        prefs.edit().putString("proxy_mode", "custom").remove("proxy_custom_host").commit()
        val e2 = runCatching { KeyServerClient.fetchKey("AB".repeat(20), server("https://keys.example.org")) }.exceptionOrNull()
        assertTrue(e2!!.message!!.contains("no proxy host is set"))
    }

    private fun server(url: String) = KeyServer(url, url, url, false, true, true, true)

    /**
     * LocalKeyserver.use wraps both the setup and the UI phase so the server stays up throughout.
     * runBlocking covers only the setup, because onCardRoute drives the UI itself.
     */
    @Test
    fun offlineModeSendsNothingFromTheExchangeUploadOrTheKeyDetailCheck() = LocalKeyserver().use { ks ->
        runBlocking {
            addServer(ks)
            // A key named "Dee" is generated so the exchange upload has a key and the keyring tab
            // has an entry to open.
            ZaldaViaApp.instance.keyRepository.generateNewKey("Dee", "dee@example.org", KeyAlgorithm.ED25519_CV25519,
                ExpirationOption.ONE_YEAR, "pw", emptyList(), emptyList())
        }
        // A request that reaches the server takes this answer and clears it.
        ks.failNext = 500
        // The offline message is embedded in both expected error texts below.
        val offline = context.getString(R.string.err_zaldavia_offline_mode_no_network_request)
        onCardRoute("settings") { activity ->
            fun tap(id: Int) = onNodeWithText(activity.getString(id)).performClick()
            // await pumps the UI until at least one node shows the text.
            fun await(text: String) = pumpUntil { onAllNodesWithText(text).fetchSemanticsNodes().isNotEmpty() }
            tap(R.string.settings_category_security_title)
            // Opening the security section and tapping the toggle turns offline mode on before
            // either network action is tried.
            tap(R.string.settings_offline_toggle_title)
            tap(R.string.main_tab_exchange)
            tap(R.string.exchange_section_key_server)
            await(activity.getString(R.string.exchange_upload_button))
            onNodeWithText(activity.getString(R.string.exchange_upload_button)).performScrollTo().performClick()
            // The upload reports failure using the offline message.
            await(activity.getString(R.string.exchange_vm_error_upload_failed_format, offline))
            tap(R.string.main_tab_keyring)
            await("Dee")
            onNodeWithText("Dee").performClick()
            await(activity.getString(R.string.key_detail_action_check_key_server))
            onNodeWithText(activity.getString(R.string.key_detail_action_check_key_server)).performScrollTo().performClick()
            // The key-detail check also reports failure using the offline message.
            await(activity.getString(R.string.kd_vm_check_failed_format, offline))
        }
        // failNext is still 500, so no request reached the server during the UI steps, because any
        // request would have consumed it.
        assertEquals(500, ks.failNext)
    }
}
