package openpgp.card

import android.app.Activity
import android.content.pm.PackageManager
import android.nfc.Tag
import android.nfc.tech.TagTechnology
import android.os.Bundle
import android.os.Looper
import app.openpgp.card.CardPublicKey
import app.openpgp.card.CardSlot
import app.openpgp.card.StandInIsoDep
import java.math.BigInteger
import java.util.Date
import nfc.NfcReaderSession
import org.bouncycastle.bcpg.PublicKeyAlgorithmTags
import org.bouncycastle.bcpg.PublicKeyPacket
import org.bouncycastle.bcpg.RSAPublicBCPGKey
import org.bouncycastle.openpgp.PGPPrivateKey
import org.bouncycastle.openpgp.PGPPublicKey
import org.bouncycastle.openpgp.PGPSignature
import org.bouncycastle.openpgp.PGPSignatureGenerator
import org.bouncycastle.openpgp.operator.PGPContentSignerBuilder
import org.bouncycastle.openpgp.operator.bc.BcKeyFingerprintCalculator
import org.bouncycastle.openpgp.operator.bc.BcPGPContentVerifierBuilderProvider
import org.junit.After
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import standincard.StandInOpenPgpCard

/** Card text signing (job 34): an OpenPGP text signature made through [CardContentSigner] on the tapped card. */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [StandInIsoDep::class])
class CardSignTextTest {
    private val card = StandInOpenPgpCard().also { StandInOpenPgpCard.presented = it }

    @After
    fun takeAway() { StandInOpenPgpCard.presented = null }

    private fun tap(work: (OpenPgpCard) -> Any?): Result<Any?> {
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        shadowOf(activity.packageManager).setSystemFeature(PackageManager.FEATURE_NFC, true)
        val session = NfcReaderSession(activity)
        shadowOf(session.adapter).setEnabled(true)
        var outcome: Result<Any?>? = null
        assertTrue(session.start(work, { outcome = it }, 0L, null))
        shadowOf(session.adapter).dispatchTagDiscovered(Tag.createMockTag(byteArrayOf(1), intArrayOf(TagTechnology.ISO_DEP), arrayOf(Bundle()), 0L))
        shadowOf(Looper.getMainLooper()).idle()
        return outcome!!
    }

    private fun cardKey(): PGPPublicKey {
        val key = tap { c -> c.selectApplication(); c.verifyPin(0x83, "12345678".toByteArray()); c.generateKey(CardSlot.SIGNATURE) }.getOrThrow() as CardPublicKey
        return PGPPublicKey(PublicKeyPacket(4, PublicKeyAlgorithmTags.RSA_SIGN, Date(),
            RSAPublicBCPGKey(BigInteger(1, key.modulus), BigInteger(1, key.exponent))), BcKeyFingerprintCalculator())
    }

    private fun signOnCard(pub: PGPPublicKey, text: String, pin: String): Result<Any?> = tap { c ->
        c.selectApplication()
        val generator = PGPSignatureGenerator(PGPContentSignerBuilder { type, _ -> CardContentSigner(type, c, pub, pin.toByteArray()) }, pub)
        generator.init(PGPSignature.CANONICAL_TEXT_DOCUMENT, PGPPrivateKey(pub.keyID, pub.publicKeyPacket, null))
        generator.update(text.toByteArray())
        generator.generate()
    }

    @Test
    fun textSignedOnTheCardVerifiesWithTheCardKey() {
        val pub = cardKey()
        val text = "Signed on the card"
        val signature = signOnCard(pub, text, "123456").getOrThrow() as PGPSignature
        signature.init(BcPGPContentVerifierBuilderProvider(), pub)
        signature.update(text.toByteArray())
        assertTrue(signature.verify())
    }
}
