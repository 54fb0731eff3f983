package app.sshkeys

import app.adapter.Adapter
import app.ssh.CompositeKeys
import app.ssh.OpenSshKeyFile
import app.storage.EntryStore
import app.util.WorkMigration
import com.zaldavia.android.ZaldaViaApp
import java.security.SecureRandom
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class SshKeyStoreTest {
    private val app = RuntimeEnvironment.getApplication() as ZaldaViaApp
    private val random = SecureRandom()

    private fun keyFile(): Pair<ByteArray, ByteArray> {
        val key = CompositeKeys.fromSeed(ByteArray(64).also { random.nextBytes(it) })
        return key.publicKey.copyOf() to OpenSshKeyFile.encodeKeyFile(key, "file comment", null, random).toByteArray()
    }

    @Test
    fun anImportedKeyFileIsLabelledListedExportedAndDeleted() {
        val store = app.component
        val (publicKey, file) = keyFile()
        val result = store.importKeys(arrayListOf(AuthorizedKey("f1", " work\tlaptop ", 1000L, file)))
        assertEquals(1, result.imported.size)
        val listed = store.listKeys().single()
        assertEquals("work laptop", listed.label)
        assertEquals(1000L, listed.createdAt)
        assertArrayEquals(publicKey, listed.publicKey)

        val exported = store.loadAllKeys()
        assertEquals(0, exported.unreadable)
        assertArrayEquals(publicKey, OpenSshKeyFile.load(exported.keys.single().blob, null).primary.publicKey)

        // The same file again is reported as already held, not stored twice.
        assertEquals(1, store.importKeys(arrayListOf(AuthorizedKey("f1", "", 0L, file))).alreadyOnDevice.size)

        Adapter(20, app.secureKeyStore).delete(WorkMigration.sha256Fingerprint(publicKey))
        assertTrue(store.listKeys().isEmpty())
    }

    @Test
    fun aDamagedRecordIsNotListedAndAnUnreadableFileIsRejected() {
        val store = app.component
        val (publicKey, file) = keyFile()
        store.importKeys(arrayListOf(AuthorizedKey("f1", "desk", 1L, file)))
        val hash = WorkMigration.sha256Fingerprint(publicKey)
        val backend = EntryStore(app.secureKeyStore)
        backend.writeEntry(backend.directoryFor(hash), EntryStore.recordName(hash), "{\"v\":2}".toByteArray())
        assertTrue(store.listKeys().isEmpty())
        assertEquals(1, store.loadAllKeys().unreadable)

        val rejected = store.importKeys(arrayListOf(AuthorizedKey("f2", "", 0L, "not a key".toByteArray())))
        assertEquals(listOf("f2"), rejected.rejected)
    }
}
