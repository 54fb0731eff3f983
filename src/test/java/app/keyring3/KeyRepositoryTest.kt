/*
 * Tests the key repository against a Room database file and the key store. One test checks that an
 * imported secret key survives closing and reopening the database. The other checks that the bin
 * purge removes deleted keys by how long ago they were deleted. Every repository comes from
 * repository(), which records each database it opens so close() can shut them after the test. Keys
 * come from armoredSecretKey, which generates a new Ed25519 key ring on each call, so two imports
 * never share a fingerprint.
 */
package app.keyring3

import android.app.Application
import androidx.room.Room
import app.keyring.KeyStore2
import com.zaldavia.android.data.PGPDatabase
import com.zaldavia.android.data.PGPKeyEntity
import java.io.ByteArrayOutputStream
import java.util.Date
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import org.bouncycastle.bcpg.ArmoredOutputStream
import org.bouncycastle.bcpg.HashAlgorithmTags
import org.bouncycastle.bcpg.PublicKeyAlgorithmTags
import org.bouncycastle.bcpg.SymmetricKeyAlgorithmTags
import org.bouncycastle.crypto.generators.Ed25519KeyPairGenerator
import org.bouncycastle.crypto.params.Ed25519KeyGenerationParameters
import org.bouncycastle.openpgp.PGPKeyRingGenerator
import org.bouncycastle.openpgp.PGPSignature
import org.bouncycastle.openpgp.operator.bc.BcPBESecretKeyEncryptorBuilder
import org.bouncycastle.openpgp.operator.bc.BcPGPContentSignerBuilder
import org.bouncycastle.openpgp.operator.bc.BcPGPDigestCalculatorProvider
import org.bouncycastle.openpgp.operator.bc.BcPGPKeyPair
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class KeyRepositoryTest {
    private val context = RuntimeEnvironment.getApplication()
    private val opened = mutableListOf<PGPDatabase>()

    private fun repository(): KeyRepository {
        // The database name is the same on every call, so a second repository in one test opens
        // the file the first one wrote to; the reopen check depends on this.
        val db = Room.databaseBuilder(context, PGPDatabase::class.java, "zaldavia.db").build().also { opened.add(it) }
        return KeyRepository(
            dao = db.keyDao(),
            keyStore = KeyStore2(context),
            fallbackKeyDao = db.fallbackKeyDao(),
            signingDefaultsDao = db.signingDefaultsDao(),
            recipientGroupDao = db.recipientGroupDao(),
        )
    }

    @After
    fun close() = opened.forEach { it.close() }

    /**
     * Builds a secret key ring with one user ID and an Ed25519 primary key, certified with
     * SHA-256. The secret part is encrypted with AES-256 under the passphrase "pw", and the ring
     * is returned as ASCII-armored text.
     */
    private fun armoredSecretKey(userId: String): String {
        val generator = Ed25519KeyPairGenerator().apply { init(Ed25519KeyGenerationParameters(java.security.SecureRandom())) }
        val pair = BcPGPKeyPair(PublicKeyAlgorithmTags.EDDSA_LEGACY, generator.generateKeyPair(), Date())
        val sha1 = BcPGPDigestCalculatorProvider().get(HashAlgorithmTags.SHA1)
        val ring = PGPKeyRingGenerator(
            PGPSignature.POSITIVE_CERTIFICATION, pair, userId, sha1, null, null,
            BcPGPContentSignerBuilder(pair.publicKey.algorithm, HashAlgorithmTags.SHA256),
            BcPBESecretKeyEncryptorBuilder(SymmetricKeyAlgorithmTags.AES_256, sha1).build("pw".toCharArray()),
        ).generateSecretKeyRing()
        val out = ByteArrayOutputStream()
        ArmoredOutputStream(out).use { ring.encode(it) }
        return out.toString("UTF-8")
    }

    @Test
    fun savedKeyIsFoundAfterTheDatabaseIsReopenedAndTheKeyFlowEmitsIt() = runBlocking {
        val repo = repository()
        val emissions = mutableListOf<List<PGPKeyEntity>>()
        // Unconfined with UNDISPATCHED starts collecting at once on this thread, so the flow's
        // first emission is recorded before importKey runs rather than possibly being missed.
        val watcher = launch(Dispatchers.Unconfined, start = CoroutineStart.UNDISPATCHED) {
            repo.keys.collect { emissions.add(it) }
        }

        val saved = repo.importKey(armoredSecretKey("Ann <ann@example.org>"), false)
        // The watcher is cancelled right after the import, so only the emissions up to and
        // including the imported key are recorded.
        watcher.cancel()

        // The flow emits the empty keyring first, then a list holding just the imported key, with
        // no extra emission in between.
        assertEquals(listOf(emptyList(), listOf(saved)), emissions)
        assertEquals("ann@example.org", saved.userEmail)
        // The databases are closed before the reopen, so the following reads must come from the
        // stored file and not from the first open instance.
        opened.forEach { it.close() }

        val reopened = repository()
        assertEquals(saved, reopened.keyByFingerprint(saved.fingerprint))
        assertNotNull(reopened.findSecretKeyRing(saved.fingerprint))
        // keyPairs is read only after refresh(); the test expects it to hold exactly the saved
        // key.
        reopened.refresh()
        assertEquals(listOf(saved), reopened.keyPairs.first())
    }

    @Test
    fun binPurgeRemovesOnlyKeysOlderThanFourteenDays() = runBlocking {
        val repo = repository()
        val old = repo.importKey(armoredSecretKey("Old <old@example.org>"), false)
        val recent = repo.importKey(armoredSecretKey("New <new@example.org>"), false)
        val now = System.currentTimeMillis()
        // Deletion times are written directly through the DAO: 15 days ago for the old key and 1
        // day ago for the recent one.
        repo.dao.softDelete(old.id, now - 15L * 24 * 3600 * 1000)
        repo.dao.softDelete(recent.id, now - 1L * 24 * 3600 * 1000)

        // 1209600000 ms is 14 × 24 × 3600 × 1000, fourteen days. The 15-day-old deletion falls
        // outside it and is purged, while the 1-day-old one is kept.
        repo.purgeOlderThan(1209600000L)

        assertEquals(listOf(recent.id), repo.getDeletedKeys().map { it.id })
        // The purge also removes the old key's stored secret key ring, not only its database row.
        assertNull(repo.findSecretKeyRing(old.fingerprint))
        assertNotNull(repo.findSecretKeyRing(recent.fingerprint))
    }
}
