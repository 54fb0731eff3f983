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
import app.openpgp.card.signClearText
import java.io.ByteArrayInputStream
import java.math.BigInteger
import java.util.Date
import nfc.NfcReaderSession
import org.bouncycastle.bcpg.PublicKeyAlgorithmTags
import org.bouncycastle.bcpg.PublicKeyPacket
import org.bouncycastle.bcpg.RSAPublicBCPGKey
import org.bouncycastle.openpgp.PGPPublicKey
import org.bouncycastle.openpgp.PGPSignatureList
import org.bouncycastle.openpgp.PGPUtil
import org.bouncycastle.openpgp.bc.BcPGPObjectFactory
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

/** Card text signing (job 34): a clear-signed text made on the tapped card verifies with the card's key. */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [StandInIsoDep::class])
class CardSignTextTest {
    private val card = StandInOpenPgpCard().also { StandInOpenPgpCard.presented = it }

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

    @Test
    fun textSignedOnTheCardVerifiesWithTheCardKey() {
        val key = tap { c -> c.selectApplication(); c.verifyPin(0x83, "12345678".toByteArray()); c.generateKey(CardSlot.SIGNATURE) } as CardPublicKey
        val pub = PGPPublicKey(PublicKeyPacket(4, PublicKeyAlgorithmTags.RSA_SIGN, Date(),
            RSAPublicBCPGKey(BigInteger(1, key.modulus), BigInteger(1, key.exponent))), BcKeyFingerprintCalculator())
        val text = "Signed on the card"
        val signed = tap { c -> c.selectApplication(); signClearText(c, pub, "123456".toByteArray(), text) } as String
        assertTrue(signed.startsWith("-----BEGIN PGP SIGNED MESSAGE-----") && signed.contains("\n$text\n"))
        val armored = signed.substring(signed.indexOf("-----BEGIN PGP SIGNATURE-----"))
        val signature = (BcPGPObjectFactory(PGPUtil.getDecoderStream(ByteArrayInputStream(armored.toByteArray()))).nextObject() as PGPSignatureList)[0]
        signature.init(BcPGPContentVerifierBuilderProvider(), pub)
        signature.update(text.toByteArray())
        assertTrue(signature.verify())
    }
}
