package app.store.model

import android.app.Application
import androidx.room.Room
import app.keyring.KeyStore2
import app.keyring3.KeyRepository
import com.zaldavia.android.data.PGPDatabase
import java.io.ByteArrayOutputStream
import java.security.KeyPairGenerator
import java.security.SecureRandom
import java.util.Date
import kotlinx.coroutines.runBlocking
import org.bouncycastle.bcpg.HashAlgorithmTags
import org.bouncycastle.bcpg.PublicKeyAlgorithmTags
import org.bouncycastle.bcpg.SymmetricKeyAlgorithmTags
import org.bouncycastle.jce.provider.BouncyCastleProvider
import org.bouncycastle.openpgp.PGPEncryptedDataGenerator
import org.bouncycastle.openpgp.PGPKeyRingGenerator
import org.bouncycastle.openpgp.PGPLiteralData
import org.bouncycastle.openpgp.PGPLiteralDataGenerator
import org.bouncycastle.openpgp.PGPSignature
import org.bouncycastle.openpgp.operator.jcajce.JcaPGPContentSignerBuilder
import org.bouncycastle.openpgp.operator.jcajce.JcaPGPDigestCalculatorProviderBuilder
import org.bouncycastle.openpgp.operator.jcajce.JcaPGPKeyPair
import org.bouncycastle.openpgp.operator.jcajce.JcePGPDataEncryptorBuilder
import org.bouncycastle.openpgp.operator.jcajce.JcePublicKeyKeyEncryptionMethodGenerator
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class PgpKeyResolverTest {
    private val bc = BouncyCastleProvider()

    private fun keyRing(userId: String): PGPKeyRingGenerator {
        val pair = JcaPGPKeyPair(
            PublicKeyAlgorithmTags.RSA_GENERAL,
            KeyPairGenerator.getInstance("RSA", bc).apply { initialize(2048) }.generateKeyPair(),
            Date(),
        )
        val sha1 = JcaPGPDigestCalculatorProviderBuilder().setProvider(bc).build().get(HashAlgorithmTags.SHA1)
        return PGPKeyRingGenerator(
            PGPSignature.POSITIVE_CERTIFICATION, pair, userId, sha1, null, null,
            JcaPGPContentSignerBuilder(pair.publicKey.algorithm, HashAlgorithmTags.SHA256).setProvider(bc),
            null,
        )
    }

    /** A pass entry (`pass insert` output) encrypted to [ring]'s key. */
    private fun passEntry(ring: PGPKeyRingGenerator): ByteArray {
        val out = ByteArrayOutputStream()
        val generator = PGPEncryptedDataGenerator(
            JcePGPDataEncryptorBuilder(SymmetricKeyAlgorithmTags.AES_256).setProvider(bc).setSecureRandom(SecureRandom()),
        )
        generator.addMethod(JcePublicKeyKeyEncryptionMethodGenerator(ring.generatePublicKeyRing().publicKey).setProvider(bc))
        generator.open(out, ByteArray(4096)).use { encrypted ->
            PGPLiteralDataGenerator().open(encrypted, PGPLiteralData.BINARY, "", Date(), ByteArray(4096)).use {
                it.write("hunter2\nuser: alice\n".toByteArray())
            }
        }
        return out.toByteArray()
    }

    @Test
    fun anEntryFindsTheStoredKeyPairItWasEncryptedToAndNoOtherKey() = runBlocking {
        val context = RuntimeEnvironment.getApplication()
        val db = Room.databaseBuilder(context, PGPDatabase::class.java, "zaldavia.db").build()
        try {
            val repository = KeyRepository(
                dao = db.keyDao(),
                keyStore = KeyStore2(context),
                fallbackKeyDao = db.fallbackKeyDao(),
                signingDefaultsDao = db.signingDefaultsDao(),
                recipientGroupDao = db.recipientGroupDao(),
            )
            val mine = keyRing("Alice <alice@example.org>")
            val secretRing = mine.generateSecretKeyRing()
            repository.saveRing(mine.generatePublicKeyRing(), secretRing, false)

            val found = PgpKeyResolver.findSecretKeys(repository, passEntry(mine)) as Software
            assertEquals(1, found.rings.size)
            assertEquals(secretRing.publicKey.keyID, (found.rings[0] as org.bouncycastle.openpgp.PGPSecretKeyRing).publicKey.keyID)

            assertSame(PassFailure, PgpKeyResolver.findSecretKeys(repository, passEntry(keyRing("Bob <bob@example.org>"))))
        } finally {
            db.close()
        }
    }
}
