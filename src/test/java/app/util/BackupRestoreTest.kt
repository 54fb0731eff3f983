/*
 * Tests backup and restore against the app's shared key repository, recipient group DAO,
 * preferences and SSH key component. The main test stores two OpenPGP keys, a group, two settings
 * and an SSH key. It saves an encrypted backup through the create-document picker under a new
 * recovery code, wipes everything, then restores from the file. The code is typed grouped and in
 * lower case. It then checks each part, with settings written only after applySettings. Two
 * shorter tests call DorlelorKeyImporter directly: one for a code other than the backup's, and one
 * for a backup armored with numeric passphrase headers.
 */
package app.util

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Looper
import app.adapter.Adapter
import app.codes.generateBackupCode
import app.ssh.CompositeKeys
import app.ssh.OpenSshKeyFile
import app.sshkeys.AuthorizedKey
import app.restore.WrongRecoveryCodeException
import app.restore2.RestoreStatus
import app.restore2.RestoreViewModel
import com.zaldavia.android.ZaldaViaApp
import documents.CreateDocumentLauncher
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
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.io.File
import java.io.ByteArrayOutputStream
import java.security.SecureRandom
import java.util.Date

@RunWith(RobolectricTestRunner::class)
class BackupRestoreTest {
    private val context = RuntimeEnvironment.getApplication()
    private val keys = ZaldaViaApp.instance.keyRepository
    /**
     * The !! fails construction of the test class if the repository has no recipient group DAO.
     */
    private val groups = keys.recipientGroupDao!!

    /**
     * Builds a one-key ring: an Ed25519 primary key under the legacy EdDSA tag, whose user ID is
     * positively certified with SHA-256. Its secret part is encrypted with AES-256 under the
     * passphrase pw, and no subkeys are added.
     */
    private fun secretRing(userId: String): PGPSecretKeyRing {
        val generator = Ed25519KeyPairGenerator().apply { init(Ed25519KeyGenerationParameters(SecureRandom())) }
        val pair = BcPGPKeyPair(PublicKeyAlgorithmTags.EDDSA_LEGACY, generator.generateKeyPair(), Date())
        // SHA-1 serves both as the ring's checksum calculator and as the digest for the secret
        // key's passphrase encryption.
        val sha1 = BcPGPDigestCalculatorProvider().get(HashAlgorithmTags.SHA1)
        return PGPKeyRingGenerator(
            PGPSignature.POSITIVE_CERTIFICATION, pair, userId, sha1, null, null,
            BcPGPContentSignerBuilder(pair.publicKey.algorithm, HashAlgorithmTags.SHA256),
            BcPBESecretKeyEncryptorBuilder(SymmetricKeyAlgorithmTags.AES_256, sha1).build("pw".toCharArray()),
        ).generateSecretKeyRing()
    }

    /**
     * Deletes each listed key by fingerprint, then calls purgeDeletedKeys once after all the
     * deletes.
     */
    private suspend fun wipe() {
        keys.getAllKeys().forEach { keys.deleteKey(it.fingerprint) }
        keys.purgeDeletedKeys()
    }

    /** Lets the view model's coroutines (main looper and IO) finish. */
    private fun RestoreViewModel.settle() {
        // Runs at least one pass even if working is already false. Each pass drains Robolectric's
        // main looper, then sleeps 10 ms so work on IO threads can post back. The loop ends when
        // the view model's working flag clears.
        do {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        } while (uiState.value.working)
    }

    @Test
    fun backUpWipeRestoreAndTheKeysAreBack() = runBlocking {
        // Imported with its secret part, which the check after the restore looks for through
        // findSecretKeyRing.
        val ann = keys.importKeyBytes(secretRing("Ann <ann@example.org>").encoded, false)
        // Only the public key's bytes are imported, and that key's armored form is imported again.
        // This gives a public-only key that must still be public-only after the restore.
        val bob = keys.importKey(keys.importKeyBytes(secretRing("Bob <bob@example.org>").publicKey.encoded, false).armoredPublicKey!!, false)
        groups.upsertGroup(RecipientGroupEntity("g1", "Team", 1L))
        // The group's single member is the first key, so after the restore the member list can be
        // compared by fingerprint.
        groups.addMembers(listOf(RecipientGroupMemberEntity("g1", ann.fingerprint)))
        val settings = context.getSharedPreferences("zaldavia_prefs", 0)
        // apply writes in the background but updates the in-memory preferences at once. These two
        // values must come back only after applySettings.
        settings.edit().putBoolean("disable_destructive_actions", true).putString("keyserver", "https://keys.example").apply()
        val sshKey = CompositeKeys.fromSeed(ByteArray(64).also { SecureRandom().nextBytes(it) })
        val sshFile = OpenSshKeyFile.encodeKeyFile(sshKey, "laptop", null, SecureRandom()).toByteArray()
        // An SSH key made from 64 random seed bytes is encoded as an OpenSSH key file and stored
        // in the component under the label laptop. The report and listKeys check for that label
        // after the restore.
        ZaldaViaApp.instance.component.importKeys(arrayListOf(AuthorizedKey("k1", "laptop", 1000L, sshFile)))

        // The backup screen: a new recovery code, typed back, then saved to the file the user picked.
        val code = generateBackupCode()
        val backupScreen = RestoreViewModel()
        backupScreen.recoverySecret = code.canonical
        // The confirmation is typed in grouped form while the secret is the canonical form;
        // isPassphraseValid must accept them as the same code.
        backupScreen.updateConfirm(code.grouped)
        assertTrue(backupScreen.isPassphraseValid())
        // The app's save path: the create-document picker, whose answer is the file the user chose.
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        val picker = CreateDocumentLauncher(7) {}
        // The callback runs only when picker.onResult delivers a URI, and it then saves the backup
        // there.
        picker.launch(activity, "zaldavia-backup.asc") { uri -> backupScreen.saveBackup(context.contentResolver, uri!!) }
        // Robolectric records the ACTION_CREATE_DOCUMENT intent instead of showing a picker; its
        // request code is handed back below.
        val asked = shadowOf(activity).nextStartedActivityForResult
        assertEquals(Intent.ACTION_CREATE_DOCUMENT, asked.intent.action)
        val file = File(context.cacheDir, asked.intent.getStringExtra(Intent.EXTRA_TITLE)!!)
        // Answering OK with a file URI runs the callback. saveBackup then writes to a file in the
        // cache directory named after the suggested title.
        picker.onResult(asked.requestCode, Activity.RESULT_OK, Intent().setData(Uri.fromFile(file)))
        backupScreen.settle()
        assertEquals(RestoreStatus.BackupDone, backupScreen.uiState.value.phase)
        // The saved backup is an ASCII-armored PGP message.
        assertTrue(file.readText().startsWith("-----BEGIN PGP MESSAGE-----"))

        wipe()
        settings.edit().clear().apply()
        // Removes the SSH key from the secure key store by its SHA-256 fingerprint, so the
        // listKeys count below starts from zero.
        Adapter(20, ZaldaViaApp.instance.secureKeyStore).delete(WorkMigration.sha256Fingerprint(sshKey.publicKey))
        assertEquals(0, keys.getAllKeys().size)
        assertEquals(0, ZaldaViaApp.instance.component.listKeys().size)

        // The file comes back (RESTORE_BACKUP), with the code as the user types it: grouped, lower case.
        val restoreScreen = RestoreViewModel()
        restoreScreen.loadFile(file.readBytes())
        // Loading the file alone stops at EnterCode, and nothing is restored until a code is
        // given.
        assertEquals(RestoreStatus.EnterCode, restoreScreen.uiState.value.phase)
        // The code is entered grouped and in lower case, which the restore must accept as the
        // canonical code.
        restoreScreen.updateRestoreCode(code.grouped.lowercase())
        restoreScreen.runRestore()
        restoreScreen.settle()
        val report = restoreScreen.uiState.value.report!!
        // Compared as sets, so the order in which user IDs are reported does not matter.
        assertEquals(setOf("Ann <ann@example.org>", "Bob <bob@example.org>"), report.added.toSet())
        assertNotNull(keys.findSecretKeyRing(ann.fingerprint))
        // The public-only key is restored without a secret part.
        assertEquals(false, keys.keyByFingerprint(bob.fingerprint)!!.isKeyPair)
        assertEquals(listOf(ann.fingerprint), groups.members().map { it.fingerprint })
        assertEquals(listOf("Team"), report.groupsMerged)
        assertEquals(listOf("laptop"), report.sshAdded)
        assertEquals("laptop", ZaldaViaApp.instance.component.listKeys().single().label)
        // The settings wait for the user's choice, then are put back.
        assertEquals(false, settings.contains("keyserver"))
        restoreScreen.applySettings()
        restoreScreen.settle()
        assertTrue(restoreScreen.uiState.value.report!!.settingsApplied)
        assertEquals(true, settings.getBoolean("disable_destructive_actions", false))
        // Both values written before the backup are back.
        assertEquals("https://keys.example", settings.getString("keyserver", null))

        // A second restore finds everything in place.
        assertEquals(2, DorlelorKeyImporter(keys).importBackup(code.canonical, file.readBytes()).unchanged.size)
    }

    @Test
    fun wrongRecoveryCodeIsRefused() = runBlocking {
        keys.importKeyBytes(secretRing("Ann <ann@example.org>").encoded, false)
        val backup = DorlelorKeyImporter(keys).exportBackup(generateBackupCode().canonical)
        // runCatching keeps the failure so its type can be checked. A backup made under one fresh
        // code is imported under a second fresh code.
        val error = runCatching { DorlelorKeyImporter(keys).importBackup(generateBackupCode().canonical, backup) }.exceptionOrNull()
        assertTrue(error is WrongRecoveryCodeException)
    }

    @Test
    fun openKeychainBackupIsRestoredWithItsNumericCode() = runBlocking {
        val ring = secretRing("Cy <cy@example.org>")
        // 36 digits make 9 groups of 4, which matches the numeric9x4 format header.
        val digits = "123456789012345678901234567890123456"
        // The ring is armored before it is encrypted, so the decrypted payload is itself ASCII
        // armor.
        val exported = ByteArrayOutputStream().also { o -> ArmoredOutputStream(o).use { ring.encode(it) } }.toByteArray()
        val out = ByteArrayOutputStream()
        // The outer armor carries the passphrase headers; Passphrase-Begin holds the code's first
        // two digits, 12.
        val armor = ArmoredOutputStream(out).apply { addHeader("Passphrase-Format", "numeric9x4"); addHeader("Passphrase-Begin", "12") }
        val generator = PGPEncryptedDataGenerator(BcPGPDataEncryptorBuilder(SymmetricKeyAlgorithmTags.AES_128).setWithIntegrityPacket(true).setSecureRandom(SecureRandom()))
        // The passphrase is the digits joined with hyphens: 1234-5678-9012-…-3456.
        generator.addMethod(BcPBEKeyEncryptionMethodGenerator(digits.chunked(4).joinToString("-").toCharArray()))
        generator.open(armor, ByteArray(4096)).use { enc ->
            PGPLiteralDataGenerator().open(enc, PGPLiteralData.BINARY, "", exported.size.toLong(), Date()).use { it.write(exported) }
        }
        // The armor is closed only after the encrypted and literal streams, so its footer follows
        // the whole message.
        armor.close()

        // The code is given with spaces, as 1234 5678 … 3456, while the message was encrypted with
        // hyphens. importCode must still arrive at the same passphrase.
        val report = DorlelorKeyImporter(keys).importCode(digits.chunked(4).joinToString(" "), out.toByteArray())
        assertEquals(listOf("Cy <cy@example.org>"), report.added)
        // The restored key is a key pair, so its secret part came through.
        assertEquals(true, keys.getAllKeys().single().isKeyPair)
    }
}
