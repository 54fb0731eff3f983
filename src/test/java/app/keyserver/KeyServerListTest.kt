/*
 * Tests the user's keyserver list. The cases cover adding a local server, matching a repeated
 * address to the stored entry, reordering, switching off publishing, removing, and refusing bad
 * addresses. repo builds a new KeyServerRepository on every access, so each check reads the list
 * back from the application's storage rather than from one object.
 */
package app.keyserver

import android.app.Application
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import localkeyserver.LocalKeyserver
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class KeyServerListTest {

    /**
     * This is a getter, so every use constructs a fresh repository over the same application.
     */
    private val repo get() = KeyServerRepository(RuntimeEnvironment.getApplication())

    @Test
    fun addedKeyserverIsStoredAfterTheDefaultsAndCanBeMovedAndRemoved() = runBlocking {
        LocalKeyserver().use { server ->
            val added = repo.findOrCreateServer(" Local ", server.baseUrl)!!
            assertEquals("Local", added.label)
            assertEquals(server.baseUrl, added.baseUrl)
            // The same address again gives the stored server, not a second one.
            assertEquals(added, repo.findOrCreateServer("Other", server.baseUrl.uppercase()))

            // The new server starts after the two defaults; moving it up one place puts it between
            // them.
            repo.moveServer(added.id, up = true)
            assertEquals(listOf("keys.openpgp.org", added.id, "keys.vendor.example"), repo.serversFlow.first().map { it.id })

            // The updater targets the server by its id, and the assertion shows it turns
            // publishEnabled off.
            repo.mapServers(KeyServerCapabilityUpdater(added.id, enabled = false, mode = 0))
            assertEquals(false, repo.serversFlow.first().single { it.id == added.id }.publishEnabled)

            repo.removeServer(added.id)
            assertEquals(listOf("keys.openpgp.org", "keys.vendor.example"), repo.serversFlow.first().map { it.id })
        }
    }

    @Test
    fun badAddressesAreRefusedAndDefaultsStay() = runBlocking {
        // A non-http scheme and a bare host without a scheme are both refused with null.
        assertNull(repo.findOrCreateServer("", "ftp://keys.example.org"))
        assertNull(repo.findOrCreateServer("", "localhost"))
        assertEquals("http://keys.example.org:11371", KeyServerRepository.normalizeKeyserverUrl("hkp://Keys.Example.org"))
        // Removing a default entry leaves the list equal to DEFAULTS.
        repo.removeServer("keys.openpgp.org")
        assertEquals(KeyServerRepository.DEFAULTS, repo.serversFlow.first())
    }
}
