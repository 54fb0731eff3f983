/*
 * Runs KeyRepository's key-editing operations on a real Room database and KeyStore2, then reads
 * the results back from the stored entity and from the public and secret key rings. Most tests
 * start from a key generated through the repository with passphrase "pw". The pairing test instead
 * builds key rings directly with keyGenerator. Edits that touch both rings are checked in both.
 */
package app.keyring3

import android.app.Application
import androidx.room.Room
import app.keydetail.ExpirationOption
import app.dorlelor.RevocationReason
import app.keyring.KeyStore2
import app.keys3.LastUsableSubkeyException
import app.pgp.IncorrectPassphraseException
import app.pgp.KeyAlgorithm
import app.pgp.PgpFormatException
import app.pairing3.PairItem
import com.zaldavia.android.data.PGPDatabase
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.bouncycastle.util.encoders.Hex
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class KeyEditTest {
    private val context = RuntimeEnvironment.getApplication()
    private val db = Room.databaseBuilder(context, PGPDatabase::class.java, "zaldavia.db").build()
    private val repo = KeyRepository(db.keyDao(), KeyStore2(context), db.fallbackKeyDao(), db.signingDefaultsDao(), db.recipientGroupDao())

    @After
    fun close() = db.close()

    private suspend fun generate() = repo.generateNewKey(
        name = "Bo", email = "bo@example.org", algorithm = KeyAlgorithm.ED25519_CV25519,
        validityDuration = ExpirationOption.ONE_YEAR, passphrase = "pw",
        encryptSubkeyTypes = emptyList(), extraSubkeyTypes = emptyList(),
    )

    @Test
    fun generatedKeyIsStoredAsTheDefaultKeyPair() = runBlocking {
        val key = generate()

        val stored = repo.keyByFingerprint(key.fingerprint)!!
        assertEquals("bo@example.org", stored.userEmail)
        // A newly generated key is expected to become the default key pair; ONE_YEAR gives it an
        // expiry, and a revocation certificate is stored with it.
        assertTrue(stored.isKeyPair && stored.isDefault)
        assertNotNull(stored.expiresAt)
        assertNotNull(stored.revocationCertificate)
        assertEquals(key.fingerprint, repo.keyGenerator.fingerprintOf(repo.findSecretKeyRing(key.fingerprint)!!.publicKey))
    }

    @Test
    fun addedPrimaryUserIdIsReadBackFromTheStoredKey() = runBlocking {
        val key = generate()

        repo.addUserId(key.fingerprint, "Bo Work <bo@work.example>", true, "pw")

        val userIds = repo.findPublicKeyRing(key.fingerprint)!!.publicKey.userIDs.asSequence().toList()
        // The new ID is appended after the generated one; passing true makes it primary, so the
        // stored email switches to the work address.
        assertEquals(listOf("Bo <bo@example.org>", "Bo Work <bo@work.example>"), userIds)
        assertEquals("bo@work.example", repo.keyByFingerprint(key.fingerprint)!!.userEmail)
        assertTrue(repo.findSecretKeyRing(key.fingerprint)!!.publicKey.userIDs.asSequence().count() == 2)
    }

    @Test(expected = IncorrectPassphraseException::class)
    fun addingAUserIdWithTheWrongPassphraseIsRefused() = runBlocking<Unit> {
        val key = generate()
        repo.addUserId(key.fingerprint, "Other <o@example.org>", false, "wrong")
    }

    @Test
    fun lastEncryptionSubkeyIsRevokedOnlyWhenTheImpactIsAcknowledged() = runBlocking {
        val key = generate()
        // Even with no encryption subkey types requested, the generated key has a non-primary
        // subkey, and the first one is the one revoked here.
        val subkey = repo.findPublicKeyRing(key.fingerprint)!!.publicKeys.asSequence().first { !it.isMasterKey }
        val subkeyFp = Hex.toHexString(subkey.fingerprint)

        // With the final flag false, revoking the last usable subkey is refused; passing true
        // acknowledges the impact, and the revocation then goes through.
        assertThrows(LastUsableSubkeyException::class.java) {
            runBlocking { repo.revokeSubkey(key.fingerprint, subkeyFp, RevocationReason.KEY_RETIRED, "pw", null, false) }
        }
        repo.revokeSubkey(key.fingerprint, subkeyFp, RevocationReason.KEY_RETIRED, "pw", "retired", true)

        assertTrue(repo.findPublicKeyRing(key.fingerprint)!!.getPublicKey(subkey.keyID).hasRevocation())
        assertTrue(repo.findSecretKeyRing(key.fingerprint)!!.getPublicKey(subkey.keyID).hasRevocation())
    }

    @Test
    fun pairedKeyPairIsCheckedThenStoredAndAnUnprotectedOneIsRefused() = runBlocking<Unit> {
        // The first element of generateV6's result is used as the secret ring, and its encoded
        // bytes stand for what the other device sends.
        val sender = repo.keyGenerator.generateV6("Di <di@example.org>", "pw", java.util.Date(), null).first
        val fp = repo.keyGenerator.fingerprintOf(sender.publicKey)
        val item = PairItem(1, "key-pair", "Di", fp, 0L)

        repo.verifyPairItem(item, sender.encoded)
        repo.importPairItem(item, sender.encoded, "pair")

        assertTrue(repo.keyByFingerprint(fp)!!.isKeyPair)
        // A null passphrase yields an unprotected key pair, which verifyPairItem must reject with
        // PgpFormatException even though the fingerprint matches.
        val unprotected = repo.keyGenerator.generateV6("Ed <ed@example.org>", null, java.util.Date(), null).first
        assertThrows(PgpFormatException::class.java) {
            repo.verifyPairItem(item.copy(fingerprint = repo.keyGenerator.fingerprintOf(unprotected.publicKey)), unprotected.encoded)
        }
    }

    @Test
    fun aV6KeysNewPassphraseReadsBackAndTheOldOneNoLongerOpensIt() = runBlocking<Unit> {
        val key = repo.generateNewKey(
            name = "Di", email = "di@example.org", algorithm = KeyAlgorithm.V6_ED25519,
            validityDuration = ExpirationOption.ONE_YEAR, passphrase = "pw",
            encryptSubkeyTypes = emptyList(), extraSubkeyTypes = emptyList(),
        )
        // After the change, the primary secret key must open with "new" and must no longer open
        // with "pw".
        repo.changePassphrase(key.fingerprint, "pw", "new")

        val primary = repo.findSecretKeyRing(key.fingerprint)!!.secretKey
        assertNotNull(app.pgp.PgpSignatures.extractPrivateKey(primary, "new"))
        assertThrows(Exception::class.java) { app.pgp.PgpSignatures.extractPrivateKey(primary, "pw") }
    }
}
