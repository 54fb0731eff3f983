/*
 * Exercises two DAOs of a database built without migrations. In the API-client table, updateAccess
 * fills in a client's scope and SSH fingerprints after insert. In the peer table behind
 * ObjectHolder, ObjectHolder's lambda turns key bytes into a string before storing.
 */
package com.zaldavia.android.data

import android.app.Application
import androidx.room.Room
import app.dorlelor.camera.ObjectHolder
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class PeerAndClientStorageTest {
    private val db = Room.databaseBuilder(RuntimeEnvironment.getApplication(), PGPDatabase::class.java, "zaldavia.db").build()

    @After
    fun close() = db.close()

    @Test
    fun allowedClientKeepsItsGrantUntilRevoked() = runBlocking {
        val dao = db.apiClientDao()
        dao.insert(ApiClientEntity("org.example.mail", "ab12", 100L))
        dao.updateAccess("org.example.mail", 3, "SHA256:xyz")

        val client = dao.getByPackage("org.example.mail") as ApiClientEntity
        assertEquals(ApiClientEntity("org.example.mail", "ab12", 100L, 3, "SHA256:xyz"), client)
        // The stored fingerprint string comes back as a one-element list.
        assertEquals(listOf("SHA256:xyz"), client.sshKeyFingerprints())

        dao.deleteByPackage("org.example.mail")
        assertNull(dao.getByPackage("org.example.mail"))
        assertEquals(0, dao.count())
    }

    @Test
    fun olderAutocryptHeaderDoesNotReplaceThePeersKey() = runBlocking {
        val peers = ObjectHolder(db.dorlelorPeerDao()) { data -> String(data) }
        peers.updatePeer("Bob@Example.org", 2000L, "NEWKEY".toByteArray(), true)
        peers.updatePeer("bob@example.org", 1000L, "OLDKEY".toByteArray(), false)
        peers.updateGossipKey("bob@example.org", 1500L, "GOSSIP".toByteArray())

        val peer = db.dorlelorPeerDao().get("bob@example.org") as DorlelorPeerEntity
        // The mixed-case address is stored lowercase. The 1000 update is older than 2000, so the
        // key and mutual flag stay, while the gossip key at 1500 goes into its own fields.
        assertEquals(DorlelorPeerEntity("bob@example.org", 2000L, 2000L, "NEWKEY", true, 1500L, "GOSSIP"), peer)
    }
}
