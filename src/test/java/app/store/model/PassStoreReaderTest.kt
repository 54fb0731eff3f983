package app.store.model

import android.net.Uri
import app.decrypt2.DecryptUiState
import app.decrypt2.PgpOperations
import com.zaldavia.android.ZaldaViaApp
import java.io.ByteArrayOutputStream
import java.io.File
import java.security.KeyPairGenerator
import java.security.SecureRandom
import java.util.Date
import kotlinx.coroutines.runBlocking
import org.bouncycastle.bcpg.ArmoredOutputStream
import org.bouncycastle.bcpg.HashAlgorithmTags
import org.bouncycastle.bcpg.PublicKeyAlgorithmTags
import org.bouncycastle.bcpg.SymmetricKeyAlgorithmTags
import org.bouncycastle.jce.provider.BouncyCastleProvider
import org.bouncycastle.openpgp.PGPEncryptedDataGenerator
import org.bouncycastle.openpgp.PGPKeyRingGenerator
import org.bouncycastle.openpgp.PGPLiteralData
import org.bouncycastle.openpgp.PGPLiteralDataGenerator
import org.bouncycastle.openpgp.PGPPublicKey
import org.bouncycastle.openpgp.PGPSignature
import org.bouncycastle.openpgp.operator.jcajce.JcaPGPContentSignerBuilder
import org.bouncycastle.openpgp.operator.jcajce.JcaPGPDigestCalculatorProviderBuilder
import org.bouncycastle.openpgp.operator.jcajce.JcaPGPKeyPair
import org.bouncycastle.openpgp.operator.jcajce.JcePBESecretKeyEncryptorBuilder
import org.bouncycastle.openpgp.operator.jcajce.JcePGPDataEncryptorBuilder
import org.bouncycastle.openpgp.operator.jcajce.JcePublicKeyKeyEncryptionMethodGenerator
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class PassStoreReaderTest {
    private val bc = BouncyCastleProvider()

    /** An RSA key pair protected by "pw", armored as `gpg --export-secret-keys -a` gives it. */
    private fun secretKey(): Pair<String, PGPPublicKey> {
        val pair = JcaPGPKeyPair(PublicKeyAlgorithmTags.RSA_GENERAL,
            KeyPairGenerator.getInstance("RSA", bc).apply { initialize(2048) }.generateKeyPair(), Date())
        val sha1 = JcaPGPDigestCalculatorProviderBuilder().setProvider(bc).build().get(HashAlgorithmTags.SHA1)
        val ring = PGPKeyRingGenerator(
            PGPSignature.POSITIVE_CERTIFICATION, pair, "Pass <pass@example.org>", sha1, null, null,
            JcaPGPContentSignerBuilder(pair.publicKey.algorithm, HashAlgorithmTags.SHA256).setProvider(bc),
            JcePBESecretKeyEncryptorBuilder(SymmetricKeyAlgorithmTags.AES_256, sha1).setProvider(bc).build("pw".toCharArray()),
        ).generateSecretKeyRing()
        val out = ByteArrayOutputStream()
        ArmoredOutputStream(out).use { ring.encode(it) }
        return out.toString("UTF-8") to ring.publicKey
    }

    /** What `pass insert` writes: the entry text encrypted to the store's key. */
    private fun encryptTo(key: PGPPublicKey, text: String): ByteArray {
        val out = ByteArrayOutputStream()
        val generator = PGPEncryptedDataGenerator(
            JcePGPDataEncryptorBuilder(SymmetricKeyAlgorithmTags.AES_256).setWithIntegrityPacket(true).setSecureRandom(SecureRandom()).setProvider(bc)
        ).apply { addMethod(JcePublicKeyKeyEncryptionMethodGenerator(key).setProvider(bc)) }
        generator.open(out, ByteArray(4096)).use { encrypted ->
            PGPLiteralDataGenerator().open(encrypted, PGPLiteralData.BINARY, "", text.length.toLong(), Date()).use { it.write(text.toByteArray()) }
        }
        return out.toByteArray()
    }

    @Test
    fun aStoreFolderIsListedAndItsEntryDecryptsWithTheStoredKey() = runBlocking {
        val app = ZaldaViaApp.instance
        val (armored, publicKey) = secretKey()
        val stored = app.keyRepository.importKey(armored, false)
        val root = File(app.filesDir, "password-store").apply { mkdirs() }
        File(root, ".gpg-id").writeText(stored.fingerprint + "\n")
        File(root, "web").mkdirs()
        File(root, "web/mail.gpg").writeBytes(encryptTo(publicKey, "s3cret\nuser: ada\n"))
        File(root, "bank.gpg").writeBytes(encryptTo(publicKey, "hunter2\n"))
        File(root, "notes.txt").writeText("not an entry")

        val reader = PassStoreReader(app)
        val store = reader.createStore(Uri.fromFile(root))
        assertEquals("password-store", store.displayName)
        assertEquals(listOf(stored.fingerprint), store.rootGpgIds)
        val listing = PassStoreReader.collectEntries(reader.openStoreRoot(store)!!, "")
        assertEquals(listOf(Folder("web", "web", listOf(Entry("mail", "web/mail"))), Entry("bank", "bank")), listing)

        val bytes = reader.read(store, "web/mail")
        assertNotNull(bytes)
        val rings = PgpKeyResolver.findSecretKeys(app.keyRepository, bytes!!)
        assertTrue(rings is Software)
        val clear = PgpOperations.decryptBytes(DecryptUiState(passphrase = "pw"), bytes, listOf(stored))
        assertEquals("s3cret\nuser: ada\n", clear.plaintext)
    }
}
