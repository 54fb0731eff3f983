package app.card

import android.app.Activity
import android.content.pm.PackageManager
import android.nfc.Tag
import android.nfc.tech.TagTechnology
import android.os.Bundle
import android.os.Looper
import app.openpgp.card.CardSlot
import app.openpgp.card.KeyEntry
import app.openpgp.card.OpenPgpCard
import app.openpgp.card.StandInIsoDep
import app.openpgp.card.SupportedKey
import app.openpgp.card.checkKeySupport
import app.openpgp.card.importKeyToCard
import com.zaldavia.android.ZaldaViaApp
import java.io.ByteArrayInputStream
import java.io.ByteArrayOutputStream
import app.openpgp.card.CardDecryptResult
import org.bouncycastle.bcpg.ArmoredOutputStream
import org.bouncycastle.bcpg.SymmetricKeyAlgorithmTags
import org.bouncycastle.openpgp.PGPEncryptedDataGenerator
import org.bouncycastle.openpgp.PGPLiteralData
import org.bouncycastle.openpgp.PGPLiteralDataGenerator
import org.bouncycastle.openpgp.operator.bc.BcPGPDataEncryptorBuilder
import org.bouncycastle.openpgp.operator.bc.BcPublicKeyKeyEncryptionMethodGenerator
import java.math.BigInteger
import java.security.SecureRandom
import java.util.Date
import kotlinx.coroutines.runBlocking
import nfc.NfcReaderSession
import org.bouncycastle.bcpg.HashAlgorithmTags
import org.bouncycastle.bcpg.PublicKeyAlgorithmTags
import org.bouncycastle.crypto.generators.RSAKeyPairGenerator
import org.bouncycastle.crypto.params.RSAKeyGenerationParameters
import org.bouncycastle.openpgp.PGPKeyRingGenerator
import org.bouncycastle.openpgp.PGPPublicKeyRing
import org.bouncycastle.openpgp.PGPSignature
import org.bouncycastle.openpgp.PGPSignatureList
import org.bouncycastle.openpgp.PGPUtil
import org.bouncycastle.openpgp.bc.BcPGPObjectFactory
import org.bouncycastle.openpgp.operator.bc.BcPGPContentSignerBuilder
import org.bouncycastle.openpgp.operator.bc.BcPGPContentVerifierBuilderProvider
import org.bouncycastle.openpgp.operator.bc.BcPGPDigestCalculatorProvider
import org.bouncycastle.openpgp.operator.bc.BcPGPKeyPair
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import standincard.StandInOpenPgpCard

/**
 * The card screens' operation on the tapped card (jobs 34 and 35): it clear-signs a text with the
 * stored key whose fingerprint the card holds, and decrypts a message made for the card's key.
 */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [StandInIsoDep::class])
class CardSignOperationTest {
    private val app = RuntimeEnvironment.getApplication() as ZaldaViaApp
    init { StandInOpenPgpCard.presented = StandInOpenPgpCard() }

    @After
    fun takeAway() { StandInOpenPgpCard.presented = null }

    private fun tap(work: (OpenPgpCard) -> Any?): Any? {
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        shadowOf(activity.packageManager).setSystemFeature(PackageManager.FEATURE_NFC, true)
        val session = NfcReaderSession(activity)
        shadowOf(session.adapter).setEnabled(true)
        var outcome: Result<Any?>? = null
        assertTrue(session.start(work, { outcome = it }, 0L, null))
        shadowOf(session.adapter).dispatchTagDiscovered(Tag.createMockTag(byteArrayOf(1), intArrayOf(TagTechnology.ISO_DEP), arrayOf(Bundle()), 0L))
        shadowOf(Looper.getMainLooper()).idle()
        return outcome!!.getOrThrow()
    }

    /** A stored RSA key (with an RSA encryption subkey) whose secret keys were moved to the card. */
    private fun keyMovedToTheCard(): PGPPublicKeyRing {
        val rsa = RSAKeyPairGenerator().apply { init(RSAKeyGenerationParameters(BigInteger.valueOf(65537), SecureRandom(), 2048, 80)) }
        val pair = BcPGPKeyPair(PublicKeyAlgorithmTags.RSA_GENERAL, rsa.generateKeyPair(), Date())
        val sub = BcPGPKeyPair(PublicKeyAlgorithmTags.RSA_GENERAL, rsa.generateKeyPair(), Date())
        val generator = PGPKeyRingGenerator(PGPSignature.POSITIVE_CERTIFICATION, pair, "Card <card@example.org>",
            BcPGPDigestCalculatorProvider().get(HashAlgorithmTags.SHA1), null, null,
            BcPGPContentSignerBuilder(pair.publicKey.algorithm, HashAlgorithmTags.SHA256), null)
        generator.addSubKey(sub)
        val ring = PGPPublicKeyRing(generator.generateSecretKeyRing().publicKeys.asSequence().toList())
        runBlocking { app.keyRepository.saveRing(ring, null, false) }
        val subKey = ring.publicKeys.asSequence().first { !it.isMasterKey }
        tap { c ->
            c.selectApplication()
            c.verifyPin(0x83, "12345678".toByteArray())
            importKeyToCard(c, KeyEntry(CardSlot.SIGNATURE, ring.publicKey, pair.privateKey), checkKeySupport(ring.publicKey) as SupportedKey, false, true)
            importKeyToCard(c, KeyEntry(CardSlot.DECRYPTION, subKey, sub.privateKey), checkKeySupport(subKey) as SupportedKey, false, true)
        }
        return ring
    }

    @Test
    fun textSignedOnTheCardVerifiesWithTheStoredKey() {
        val ring = keyMovedToTheCard()
        val text = "Signed on the card"
        val signed = tap(CardSignOperation(app, "123456".toByteArray(), text, 1)) as String
        assertTrue(signed.startsWith("-----BEGIN PGP SIGNED MESSAGE-----") && signed.contains("\n$text\n"))
        val armored = signed.substring(signed.indexOf("-----BEGIN PGP SIGNATURE-----"))
        val signature = (BcPGPObjectFactory(PGPUtil.getDecoderStream(ByteArrayInputStream(armored.toByteArray()))).nextObject() as PGPSignatureList)[0]
        signature.init(BcPGPContentVerifierBuilderProvider(), ring.publicKey)
        signature.update(text.toByteArray())
        assertTrue(signature.verify())
    }

    @Test
    fun messageForTheCardKeyIsDecryptedOnTheCard() {
        val ring = keyMovedToTheCard()
        val sealed = ByteArrayOutputStream().also { out ->
            val gen = PGPEncryptedDataGenerator(BcPGPDataEncryptorBuilder(SymmetricKeyAlgorithmTags.AES_256).setWithIntegrityPacket(true))
            gen.addMethod(BcPublicKeyKeyEncryptionMethodGenerator(ring.publicKeys.asSequence().first { !it.isMasterKey }))
            ArmoredOutputStream(out).use { armor ->
                gen.open(armor, ByteArray(4096)).use { enc ->
                    PGPLiteralDataGenerator().open(enc, PGPLiteralData.UTF8, "", Date(), ByteArray(4096)).use { it.write("for the card".toByteArray()) }
                }
            }
        }.toString("UTF-8")
        val result = tap(CardSignOperation(app, "123456".toByteArray(), sealed, 0)) as CardDecryptResult
        assertEquals("for the card", String(result.data))
        assertEquals(false, result.hadSignature)
    }
}
