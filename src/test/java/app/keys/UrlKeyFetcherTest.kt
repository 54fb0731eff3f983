/*
 * Tests the URL import against a local keyserver served over HTTPS. A key stored on the server is
 * fetched by its by-fingerprint path. A missing key, a plain-http URL and offline mode each give
 * their own error result. Offline mode is a shared flag, so the test resets it in finally to keep
 * it from leaking into other tests.
 */
package app.keys

import app.guard.ComposeDefaults
import app.keyserver.TestKey
import kotlinx.coroutines.runBlocking
import localkeyserver.LocalKeyserver
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The URL import (import screen "URL" method) against the local keyserver over https. */
@RunWith(RobolectricTestRunner::class)
class UrlKeyFetcherTest {

    @Test
    fun theKeyAtAnHttpsUrlIsFetched() = runBlocking {
        LocalKeyserver(https = true).use { ks ->
            val key = TestKey("Erin <erin@example.org>")
            ks.put(key.armored.toByteArray())
            // The URL points straight at the server's by-fingerprint path for the key just stored.
            val url = "${ks.baseUrl}/vks/v1/by-fingerprint/${key.fingerprint}"
            val result = UrlKeyFetcher.fetch(url)
            // For a URL import, the result's username field holds the URL itself.
            assertTrue(result is UrlArmored && result.username == url && result.armored.contains("BEGIN PGP PUBLIC KEY BLOCK"))
        }
    }

    @Test
    fun offlineModePlainHttpAndServerErrorsAreRefusedOrReported() = runBlocking {
        LocalKeyserver(https = true).use { ks ->
            val missing = "${ks.baseUrl}/vks/v1/by-fingerprint/${"AB".repeat(20)}"
            assertEquals(UrlHttpError(404), UrlKeyFetcher.fetch(missing))
            // The same address with the http scheme gives HttpsRequired rather than the server's
            // 404.
            assertEquals(UrlFetchError.HttpsRequired, UrlKeyFetcher.fetch(missing.replace("https://", "http://")))
            // The flag is global state; the finally block clears it even when the assertion fails.
            ComposeDefaults.offlineModeEnabled.value = true
            try {
                assertEquals(UrlFetchError.Offline, UrlKeyFetcher.fetch(missing))
            } finally {
                ComposeDefaults.offlineModeEnabled.value = false
            }
        }
    }
}
