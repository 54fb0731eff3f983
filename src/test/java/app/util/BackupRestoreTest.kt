package app.util

import android.app.Application
import androidx.room.Room
import app.codes.generateBackupCode
import app.keyring.KeyStore2
import app.keyring3.KeyRepository
import app.restore.WrongRecoveryCodeException
import com.zaldavia.android.data.PGPDatabase
import com.zaldavia.android.data.groups.RecipientGroupEntity
import com.zaldavia.android.data.groups.RecipientGroupMemberEntity
import kotlinx.coroutines.runBlocking
import org.bouncycastle.bcpg.ArmoredOutputStream
import org.bouncycastle.bcpg.HashAlgorithmTags
import org.bouncycastle.bcpg.PublicKeyAlgorithmTags
import org.bouncycastle.bcpg.SymmetricKeyAlgorithmTags
import org.bouncycastle.crypto.generators.Ed25519KeyPairGenerator
import org.bouncycastle.crypto.params.Ed25519KeyGenerationParameters
import org.bouncycastle.openpgp.PGPEncryptedDataGenerator
import org.bouncycastle.openpgp.PGPKeyRingGenerator
import org.bouncycastle.openpgp.PGPLiteralData
import org.bouncycastle.openpgp.PGPLiteralDataGenerator
import org.bouncycastle.openpgp.PGPSecretKeyRing
import org.bouncycastle.openpgp.PGPSignature
import org.bouncycastle.openpgp.operator.bc.BcPBEKeyEncryptionMethodGenerator
import org.bouncycastle.openpgp.operator.bc.BcPBESecretKeyEncryptorBuilder
import org.bouncycastle.openpgp.operator.bc.BcPGPContentSignerBuilder
import org.bouncycastle.openpgp.operator.bc.BcPGPDataEncryptorBuilder
import org.bouncycastle.openpgp.operator.bc.BcPGPDigestCalculatorProvider
import org.bouncycastle.openpgp.operator.bc.BcPGPKeyPair
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import java.io.ByteArrayOutputStream
import java.security.SecureRandom
import java.util.Date

@RunWith(RobolectricTestRunner::class)
class BackupRestoreTest {
    private val context = RuntimeEnvironment.getApplication()
    private val db = Room.databaseBuilder(context, PGPDatabase::class.java, "zaldavia.db").build()
    private val keys = KeyRepository(db.keyDao(), KeyStore2(context), recipientGroupDao = db.recipientGroupDao())

    @After
    fun close() = db.close()

    private fun secretRing(userId: String): PGPSecretKeyRing {
        val generator = Ed25519KeyPairGenerator().apply { init(Ed25519KeyGenerationParameters(SecureRandom())) }
        val pair = BcPGPKeyPair(PublicKeyAlgorithmTags.EDDSA_LEGACY, generator.generateKeyPair(), Date())
        val sha1 = BcPGPDigestCalculatorProvider().get(HashAlgorithmTags.SHA1)
        return PGPKeyRingGenerator(
            PGPSignature.POSITIVE_CERTIFICATION, pair, userId, sha1, null, null,
            BcPGPContentSignerBuilder(pair.publicKey.algorithm, HashAlgorithmTags.SHA256),
            BcPBESecretKeyEncryptorBuilder(SymmetricKeyAlgorithmTags.AES_256, sha1).build("pw".toCharArray()),
        ).generateSecretKeyRing()
    }

    private suspend fun wipe() {
        keys.getAllKeys().forEach { keys.deleteKey(it.fingerprint) }
        keys.purgeDeletedKeys()
    }

    @Test
    fun backUpWipeRestoreAndTheKeysAreBack() = runBlocking {
        val ann = keys.importKeyBytes(secretRing("Ann <ann@example.org>").encoded, false)
        val bob = keys.importKey(keys.importKeyBytes(secretRing("Bob <bob@example.org>").publicKey.encoded, false).armoredPublicKey!!, false)
        db.recipientGroupDao().upsertGroup(RecipientGroupEntity("g1", "Team", 1L))
        db.recipientGroupDao().addMembers(listOf(RecipientGroupMemberEntity("g1", ann.fingerprint)))
        val settings = context.getSharedPreferences("zaldavia_prefs", 0)
        settings.edit().putBoolean("disable_destructive_actions", true).putString("keyserver", "https://keys.example").apply()
        val code = generateBackupCode()
        val backup = DorlelorKeyImporter(keys).exportBackup(code.canonical)
        assertTrue(String(backup).startsWith("-----BEGIN PGP MESSAGE-----"))

        wipe()
        settings.edit().clear().apply()
        assertEquals(0, keys.getAllKeys().size)
        // The code as the user types it back: grouped, lower case.
        val report = DorlelorKeyImporter(keys).importBackup(code.grouped.lowercase(), backup)
        assertEquals(setOf("Ann <ann@example.org>", "Bob <bob@example.org>"), report.added.toSet())
        assertNotNull(keys.findSecretKeyRing(ann.fingerprint))
        assertEquals(false, keys.keyByFingerprint(bob.fingerprint)!!.isKeyPair)
        assertEquals(listOf(ann.fingerprint), db.recipientGroupDao().members().map { it.fingerprint })
        // The settings wait for the user's choice, then are put back.
        assertEquals(false, settings.contains("keyserver"))
        DorlelorKeyImporter(keys).applySettings(report.pendingSettings!!)
        assertEquals(true, settings.getBoolean("disable_destructive_actions", false))
        assertEquals("https://keys.example", settings.getString("keyserver", null))

        // A second restore finds everything in place.
        assertEquals(2, DorlelorKeyImporter(keys).importBackup(code.canonical, backup).unchanged.size)
    }

    @Test
    fun wrongRecoveryCodeIsRefused() = runBlocking {
        keys.importKeyBytes(secretRing("Ann <ann@example.org>").encoded, false)
        val backup = DorlelorKeyImporter(keys).exportBackup(generateBackupCode().canonical)
        val error = runCatching { DorlelorKeyImporter(keys).importBackup(generateBackupCode().canonical, backup) }.exceptionOrNull()
        assertTrue(error is WrongRecoveryCodeException)
    }

    @Test
    fun openKeychainBackupIsRestoredWithItsNumericCode() = runBlocking {
        val ring = secretRing("Cy <cy@example.org>")
        val digits = "123456789012345678901234567890123456"
        val exported = ByteArrayOutputStream().also { o -> ArmoredOutputStream(o).use { ring.encode(it) } }.toByteArray()
        val out = ByteArrayOutputStream()
        val armor = ArmoredOutputStream(out).apply { addHeader("Passphrase-Format", "numeric9x4"); addHeader("Passphrase-Begin", "12") }
        val generator = PGPEncryptedDataGenerator(BcPGPDataEncryptorBuilder(SymmetricKeyAlgorithmTags.AES_128).setWithIntegrityPacket(true).setSecureRandom(SecureRandom()))
        generator.addMethod(BcPBEKeyEncryptionMethodGenerator(digits.chunked(4).joinToString("-").toCharArray()))
        generator.open(armor, ByteArray(4096)).use { enc ->
            PGPLiteralDataGenerator().open(enc, PGPLiteralData.BINARY, "", exported.size.toLong(), Date()).use { it.write(exported) }
        }
        armor.close()

        val report = DorlelorKeyImporter(keys).importCode(digits.chunked(4).joinToString(" "), out.toByteArray())
        assertEquals(listOf("Cy <cy@example.org>"), report.added)
        assertEquals(true, keys.getAllKeys().single().isKeyPair)
    }
}
