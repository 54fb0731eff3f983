/*
 * Tests the GitHub import by passing GithubKeyFetcher.fetch a stub fetcher that returns one canned
 * HTTP response and records every requested URL in asked. The tests check which URL is built from
 * a profile link or a bare name, and which result comes back for a bad name, a 404 or an empty
 * body.
 */
package app.keys

import app.keyserver.TestKey
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test

/** The GitHub import: the `.gpg` export of the user named in the input, through the fetcher it is given. */
class GithubKeyFetcherTest {
    private val asked = mutableListOf<String>()

    /**
     * The stub answers any URL with the same status, content type and body, and appends the URL to
     * asked so the tests can see what was requested.
     */
    private fun github(status: Int, type: String, body: String) = object : SubkeyRevokeException {
        override suspend fun fetch(url: String): HttpResponse = HttpResponse(status, type, body.toByteArray()).also { asked += url }
    }

    @Test
    fun theUsersExportedKeyIsReturnedForImport() = runBlocking {
        val key = TestKey("Alice <alice@example.org>")
        val result = GithubKeyFetcher.fetch("https://github.com/alice-b/?tab=keys", github(200, "text/plain", key.armored)) { false }
        assertEquals(listOf("https://github.com/alice-b.gpg"), asked)
        assertTrue(result is Keys && result.username == "alice-b" && result.url == asked[0])
        assertTrue((result as Keys).armored.contains("BEGIN PGP PUBLIC KEY BLOCK"))
    }

    @Test
    fun badNamesUnknownUsersAndUsersWithoutKeysAreReported() = runBlocking {
        // A name that is refused gives InvalidInput before any request is made, so asked stays
        // empty.
        assertEquals(InvalidInput, GithubKeyFetcher.fetch("-bad-", github(200, "text/plain", "")) { false })
        assertTrue(asked.isEmpty())
        assertEquals(NotFound("bob"), GithubKeyFetcher.fetch("bob", github(404, "text/plain", "")) { false })
        // The leading @ is dropped from the name. An empty 200 body gives NoKeys even when the
        // content type carries a charset.
        assertEquals(NoKeys("carol"), GithubKeyFetcher.fetch("@carol", github(200, "text/plain; charset=utf-8", "")) { false })
    }
}
