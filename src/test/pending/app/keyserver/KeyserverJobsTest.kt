package app.keyserver

import app.guard.KeySource
import app.guard.WkdLookup
import app.guard.KeyServerClient as LookupClient
import org.junit.Before
import com.zaldavia.android.ZaldaViaApp
import java.io.IOException
import kotlinx.coroutines.runBlocking
import localkeyserver.LocalKeyserver
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

/** Publishing and looking keys up against the local keyserver, added through the app's keyserver list. */
@RunWith(RobolectricTestRunner::class)
@Config(application = ZaldaViaApp::class)
class KeyserverJobsTest {

    private val app get() = RuntimeEnvironment.getApplication()
    private val prefs get() = app.getSharedPreferences("zaldavia_prefs", 0)

    @Before
    fun freshApp() {
        // Each test has its own application; the app's singletons are pointed at it.
        ZaldaViaApp.instance = app as ZaldaViaApp
        KeyServerRepository.instance = null
    }

    private suspend fun addServer(ks: LocalKeyserver) =
        KeyServerRepository.getInstance(app).findOrCreateServer("Local", ks.baseUrl)!!

    @Test
    fun publishedKeyIsFoundByFingerprintAndEmail() = runBlocking {
        prefs.edit().putBoolean("wkd_lookup_enabled", false).commit()
        LocalKeyserver().use { ks ->
            val server = addServer(ks)
            val key = TestKey("Alice <alice@example.org>")
            // The upload asks the server to verify the address; the local server then publishes it.
            assertEquals(Ok(listOf("alice@example.org")), KeyServerClient.uploadKey(server, key.armored))
            assertTrue(KeyServerClient.fetchKey(key.fingerprint.lowercase(), server)!!.contains("BEGIN PGP PUBLIC KEY"))
            assertEquals(KeySource.KEYSERVER, LookupClient.lookupKeyserversByEmail("Alice@Example.org")!!.source)
        }
    }

    @Test
    fun wkdFindsTheKeyByTheHashedLocalPart() = runBlocking {
        LocalKeyserver(https = true).use { ks ->
            // The domain carries the server's port; openpgpkey.<domain> does not resolve, so the
            // direct method is used.
            val domain = "127.0.0.1:${ks.port}"
            ks.put(TestKey("Carol <carol@$domain>").armored.toByteArray())
            assertEquals(KeySource.WKD_DIRECT, WkdLookup.lookup("Carol@$domain")!!.source)
            assertNull(WkdLookup.lookup("dave@$domain"))
        }
    }

    @Test
    fun serverErrorsAndRefusalsAreReported() = runBlocking {
        LocalKeyserver().use { ks ->
            val server = addServer(ks)
            ks.failNext = 500
            assertEquals(Failed("HTTP 500"), KeyServerClient.addKey(server, TestKey("E <e@example.org>").armored))
            assertEquals(Rejected(400), KeyServerClient.addKey(server, "not a key"))
            assertNull(KeyServerClient.fetchKey("AB".repeat(20), server))
        }
    }

    @Test
    fun onionAddressWithoutProxyAndProxyWithoutHostSendNothing() = runBlocking {
        val onion = server("http://keyserverabcdefgh.onion")
        val e = runCatching { KeyServerClient.fetchKey("AB".repeat(20), onion) }.exceptionOrNull()
        assertTrue(e is IOException && e.message!!.contains(".onion"))
        prefs.edit().putString("proxy_mode", "custom").remove("proxy_custom_host").commit()
        val e2 = runCatching { KeyServerClient.fetchKey("AB".repeat(20), server("https://keys.example.org")) }.exceptionOrNull()
        assertTrue(e2!!.message!!.contains("no proxy host is set"))
    }

    private fun server(url: String) = KeyServer(url, url, url, false, true, true, true)
}
