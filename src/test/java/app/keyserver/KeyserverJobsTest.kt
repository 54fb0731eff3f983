/*
 * Tests the e-mail lookup chain against a local keyserver. One test switches off WKD and finds an
 * uploaded key through the user's keyserver list. The other finds a key stored on an HTTPS server
 * through WKD's direct method. @Before clears KeyServerRepository's singleton so that getInstance
 * builds one for the current test's application.
 */
package app.keyserver

import android.app.Application
import app.guard.KeySource
import app.guard.WkdLookup
import app.guard.KeyServerClient as LookupClient
import kotlinx.coroutines.runBlocking
import localkeyserver.LocalKeyserver
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** The e-mail lookup chain (WKD, the user's keyservers) against the local keyserver. */
@RunWith(RobolectricTestRunner::class)
class KeyserverJobsTest {

    private val context get() = RuntimeEnvironment.getApplication()

    @Before
    fun freshList() {
        // Robolectric gives each test a new application, and a singleton kept from an earlier test
        // would still point at the old one.
        KeyServerRepository.instance = null
    }

    @Test
    fun publishedKeyIsFoundByEmailThroughTheKeyserverList() = runBlocking {
        // WKD lookup is turned off so a hit can only come from the keyserver list. commit() writes
        // synchronously, so the setting is in place before the lookup.
        context.getSharedPreferences("zaldavia_prefs", 0).edit().putBoolean("wkd_lookup_enabled", false).commit()
        LocalKeyserver().use { ks ->
            val server = KeyServerRepository.getInstance(context).findOrCreateServer("Local", ks.baseUrl)!!
            val key = TestKey("Alice <alice@example.org>")
            KeyServerClient.uploadKey(server, key.armored)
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
            // The local part is given as "Carol", but the key was stored for "carol", and it is
            // still found, with source WKD_DIRECT.
            assertEquals(KeySource.WKD_DIRECT, WkdLookup.lookup("Carol@$domain")!!.source)
            // A local part with no stored key gives null rather than an error.
            assertNull(WkdLookup.lookup("dave@$domain"))
        }
    }
}
