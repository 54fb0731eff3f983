/*
 * Tests keyring deduplication and keyserver sync against a Room database and a KeyStore2 built on
 * a plain Application. The dedupe test inserts rows directly through the DAO. The sync tests
 * generate a real key and pass KeyRingSyncer an armored copy: in one case the copy carries a
 * revocation, and in the other it matches the stored key exactly. The database is closed after
 * every test.
 */
package app.keyring

import android.app.Application
import androidx.room.Room
import app.dorlelor.RevocationReason
import app.keydetail.ExpirationOption
import app.keyring3.KeyRepository
import app.pgp.KeyAlgorithm
import app.pgp.PgpSignatures
import com.zaldavia.android.data.PGPDatabase
import com.zaldavia.android.data.PGPKeyEntity
import keyring.SyncResult
import kotlinx.coroutines.runBlocking
import org.bouncycastle.openpgp.PGPPublicKey
import org.bouncycastle.openpgp.PGPPublicKeyRing
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class KeyringDedupeAndSyncTest {
    private val context = RuntimeEnvironment.getApplication()
    private val db = Room.databaseBuilder(context, PGPDatabase::class.java, "zaldavia.db").build()
    private val store = KeyStore2(context)
    private val repo = KeyRepository(db.keyDao(), store)

    @After
    fun close() = db.close()

    private suspend fun generate() = repo.generateNewKey(
        "Cy", "cy@example.org", KeyAlgorithm.ED25519_CV25519, ExpirationOption.NEVER, "pw", emptyList(), emptyList(),
    )

    @Test
    fun dedupeKeepsOneRowPerFingerprintWithTheOthersDetails() = runBlocking {
        val fp = "0123456789ABCDEF0123456789ABCDEF01234567"
        val pair = PGPKeyEntity(
            id = "a", fingerprint = fp, userID = "Cy", userName = "Cy", userEmail = "",
            algorithm = KeyAlgorithm.RSA_4096, isKeyPair = true, createdAt = 1L,
        )
        // The same fingerprint, written in lower case and split into groups of four with spaces,
        // so the deduplicator has to normalise it before comparing. This copy holds the trust
        // level and notes that the key-pair row lacks.
        val copy = pair.copy(
            id = "b", fingerprint = fp.lowercase().chunked(4).joinToString(" "), isKeyPair = false,
            trustLevel = TrustLevel.VERIFIED, notes = "met in person",
        )
        db.keyDao().insert(pair)
        db.keyDao().insert(copy)

        KeyringDeduplicator(db.keyDao(), store).dedupeKeys(context.getSharedPreferences("zaldavia_prefs", 0))

        // The key-pair row "a" is expected to survive and take over the verified trust level and
        // the notes from the removed copy.
        val kept = db.keyDao().getAllKeys().single()
        assertEquals("a", kept.id)
        assertTrue(kept.isKeyPair)
        assertEquals(TrustLevel.VERIFIED, kept.trustLevel)
        assertEquals("met in person", kept.notes)
    }

    @Test
    fun keyserverCopyThatIsRevokedMarksTheStoredKeyRevoked() = runBlocking {
        val key = generate()
        val secret = repo.findSecretKeyRing(key.fingerprint)!!
        // The revocation is signed with the secret ring and its passphrase, then attached to the
        // public primary key to mimic a revoked copy fetched from a keyserver.
        val certificate = PgpSignatures.createRevocationCertificate(secret, RevocationReason.KEY_RETIRED, null, "pw")
        val public = repo.findPublicKeyRing(key.fingerprint)!!
        val revoked = PGPPublicKeyRing.insertPublicKey(
            public, PGPPublicKey.addCertification(public.publicKey, PgpSignatures.parseArmoredSignature(certificate)),
        )

        val result = KeyRingSyncer(repo).syncKey(key, repo.keyGenerator.armor(revoked))

        // alsoMerged means the upstream revocation was merged into the stored ring as well, which
        // the hasRevocation check below confirms.
        assertTrue(result is SyncResult.RevokedUpstream && result.alsoMerged)
        val stored = repo.keyByFingerprint(key.fingerprint)!!
        assertTrue(stored.isRevoked)
        assertEquals(KeyKind.KEY_RETIRED, stored.revocationReason)
        assertTrue(repo.findPublicKeyRing(key.fingerprint)!!.publicKey.hasRevocation())
    }

    @Test
    fun keyserverCopyWithNothingNewLeavesTheKeyUpToDate() = runBlocking {
        val key = generate()

        // The key's own export adds nothing, so the result must be UpToDate and hold the stored
        // row.
        val result = KeyRingSyncer(repo).syncKey(key, repo.exportPublicKey(key.fingerprint)!!)

        assertEquals(SyncResult.UpToDate(repo.keyByFingerprint(key.fingerprint)!!), result)
    }
}
