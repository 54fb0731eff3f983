package app.openpgp.card

import android.app.Activity
import android.content.pm.PackageManager
import android.nfc.Tag
import android.nfc.tech.TagTechnology
import android.os.Bundle
import android.os.Looper
import androidx.compose.foundation.layout.Column
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.test.ExperimentalTestApi
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.v2.runSkikoComposeUiTest
import app.card.CardDetailsContent
import com.zaldavia.android.R
import javax.swing.SwingUtilities
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.swing.Swing
import kotlinx.coroutines.test.resetMain
import kotlinx.coroutines.test.setMain
import java.math.BigInteger
import java.io.ByteArrayOutputStream
import java.util.Date
import openpgp.card.CardSessionKeyDecryptor
import org.bouncycastle.bcpg.PublicKeyAlgorithmTags
import org.bouncycastle.bcpg.PublicKeyPacket
import org.bouncycastle.bcpg.RSAPublicBCPGKey
import org.bouncycastle.bcpg.SymmetricKeyAlgorithmTags
import org.bouncycastle.openpgp.PGPEncryptedDataGenerator
import org.bouncycastle.openpgp.PGPEncryptedDataList
import org.bouncycastle.openpgp.PGPLiteralData
import org.bouncycastle.openpgp.PGPLiteralDataGenerator
import org.bouncycastle.openpgp.PGPPublicKey
import org.bouncycastle.openpgp.PGPPublicKeyEncryptedData
import org.bouncycastle.openpgp.bc.BcPGPObjectFactory
import org.bouncycastle.openpgp.operator.bc.BcKeyFingerprintCalculator
import org.bouncycastle.openpgp.operator.bc.BcPGPDataEncryptorBuilder
import org.bouncycastle.openpgp.operator.bc.BcPublicKeyKeyEncryptionMethodGenerator
import java.security.KeyFactory
import java.security.MessageDigest
import java.security.Signature
import java.security.spec.RSAPublicKeySpec
import nfc.NfcReaderSession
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

/** The card jobs through NFC reader mode with the stand-in card tapped. */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [StandInIsoDep::class])
@OptIn(ExperimentalTestApi::class, kotlinx.coroutines.ExperimentalCoroutinesApi::class)
class CardOverNfcTest {
    private val card = StandInOpenPgpCard(serial = 0x00C0FFEE).also { StandInOpenPgpCard.presented = it }

    @After
    fun takeAway() { StandInOpenPgpCard.presented = null }

    /** Starts a scan as the app does, taps the card and returns what the card work gave. */
    private fun tap(work: (OpenPgpCard) -> Any?): Any? {
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        shadowOf(activity.packageManager).setSystemFeature(PackageManager.FEATURE_NFC, true)
        val session = NfcReaderSession(activity)
        shadowOf(session.adapter).setEnabled(true)
        var outcome: Result<Any?>? = null
        assertTrue(session.start(work, { outcome = it }, 0L, null))
        val tag = Tag.createMockTag(byteArrayOf(1, 2, 3, 4), intArrayOf(TagTechnology.ISO_DEP), arrayOf(Bundle()), 0L)
        shadowOf(session.adapter).dispatchTagDiscovered(tag)
        shadowOf(Looper.getMainLooper()).idle()
        return outcome!!.getOrThrow()
    }

    private fun pin(s: String) = s.toByteArray()

    @Test
    fun scanShowsTheCardSerialSlotsAndPinTries() {
        val info = tap { it.readStatus() } as CardInfo
        assertEquals("D276000124010304FFFF00C0FFEE0000", info.aid)
        assertEquals(3, info.pinTries)
        val app = RuntimeEnvironment.getApplication()
        Dispatchers.setMain(Dispatchers.Swing)
        try {
            SwingUtilities.invokeAndWait {
                runSkikoComposeUiTest {
                    setContent {
                        CompositionLocalProvider(LocalContext provides app) {
                            Column {
                                with(CardDetailsContent(info, 0)) { Content() }
                                with(CardDetailsContent(info, 1)) { Content() }
                            }
                        }
                    }
                    onNodeWithText("00C0FFEE").assertExists()
                    onNodeWithText(app.getString(R.string.card_scan_slot_decryption)).assertExists()
                    assertEquals(3, onAllNodesWithText("RSA-2048").fetchSemanticsNodes().size)
                }
            }
        } finally {
            Dispatchers.resetMain()
        }
    }

    @Test
    fun keyWithoutOpenPgpOverNfcIsReportedWithTheUsbHint() {
        card.applicationHidden = true
        val failure = runCatching { tap { it.readStatus() } }.exceptionOrNull()
        assertTrue(failure is CardStatusException && failure.message!!.contains("plug it in"))
    }

    @Test
    fun keyGeneratedOnTheCardSignsAndTheSignatureVerifies() {
        val message = "sign me".toByteArray()
        val sha256Info = byteArrayOf(0x30, 0x31, 0x30, 0x0d, 0x06, 0x09, 0x60, 0x86.toByte(), 0x48, 0x01, 0x65, 0x03, 0x04, 0x02, 0x01, 0x05, 0x00, 0x04, 0x20)
        val (key, sig) = tap { c ->
            c.selectApplication()
            c.verifyPin(0x83, pin("12345678"))
            val key = c.generateKey(CardSlot.SIGNATURE)
            c.verifyPin(0x81, pin("123456"))
            key to c.sign(sha256Info + MessageDigest.getInstance("SHA-256").digest(message))
        } as Pair<*, *>
        key as CardPublicKey
        val pub = KeyFactory.getInstance("RSA").generatePublic(RSAPublicKeySpec(BigInteger(1, key.modulus), BigInteger(1, key.exponent)))
        val verifier = Signature.getInstance("SHA256withRSA").apply { initVerify(pub); update(message) }
        assertTrue(verifier.verify(sig as ByteArray))
    }

    @Test
    fun changedUserPinIsTheOneTheCardTakes() {
        tap { c -> c.selectApplication(); c.changePin(0x81, pin("123456"), pin("654321")) }
        tap { c -> c.selectApplication(); c.verifyPin(0x81, pin("654321")) }
        assertEquals("654321", String(card.pw1))
    }

    @Test
    fun wrongPinLowersTheCounterAndThreeBlockIt() {
        val left = (1..3).map { tap { c -> c.selectApplication(); runCatching { c.verifyPin(0x81, pin("000000")) }.exceptionOrNull() } }
        assertEquals(listOf(2, 1, 0), left.map { (it as WrongPinException).retriesLeft })
        val blocked = tap { c -> c.selectApplication(); runCatching { c.verifyPin(0x81, pin("123456")) }.exceptionOrNull() }
        assertEquals(0x6983, (blocked as StatusWordException).statusWord)
        assertEquals(0, tap { c -> c.selectApplication(); c.readApplicationData().pw1TriesRemaining })
    }

    @Test
    fun userPinIsCachedOnlyWhenTheSettingIsOnAndDroppedOnAWrongPin() {
        val prefs = RuntimeEnvironment.getApplication().getSharedPreferences("zaldavia_prefs", 0)
        tap { c -> c.selectApplication(); c.verifyPin(0x81, pin("123456")) }
        assertEquals(null, OpenPgpCardHelper.cachedPin)
        prefs.edit().putBoolean("card_pin_cache_enabled", true).commit()
        tap { c -> c.selectApplication(); c.verifyPin(0x82, pin("123456")) }
        assertEquals("123456", OpenPgpCardHelper.cachedPin)
        tap { c -> c.selectApplication(); runCatching { c.verifyPin(0x81, pin("999999")) } }
        assertEquals(null, OpenPgpCardHelper.cachedPin)
    }

    @Test
    fun messageEncryptedToTheCardKeyIsDecryptedOnTheCard() {
        val key = tap { c -> c.selectApplication(); c.verifyPin(0x83, pin("12345678")); c.generateKey(CardSlot.DECRYPTION) } as CardPublicKey
        val pub = PGPPublicKey(PublicKeyPacket(4, PublicKeyAlgorithmTags.RSA_GENERAL, Date(),
            RSAPublicBCPGKey(BigInteger(1, key.modulus), BigInteger(1, key.exponent))), BcKeyFingerprintCalculator())
        val sealed = ByteArrayOutputStream().also { out ->
            val gen = PGPEncryptedDataGenerator(BcPGPDataEncryptorBuilder(SymmetricKeyAlgorithmTags.AES_256).setWithIntegrityPacket(true))
            gen.addMethod(BcPublicKeyKeyEncryptionMethodGenerator(pub))
            gen.open(out, ByteArray(4096)).use { enc ->
                PGPLiteralDataGenerator().open(enc, PGPLiteralData.BINARY, "", Date(), ByteArray(4096)).use { it.write("for the card".toByteArray()) }
            }
        }.toByteArray()
        val plain = tap { c ->
            c.selectApplication()
            c.verifyPin(0x82, pin("123456"))
            val data = (BcPGPObjectFactory(sealed).nextObject() as PGPEncryptedDataList)[0] as PGPPublicKeyEncryptedData
            val literal = BcPGPObjectFactory(data.getDataStream(CardSessionKeyDecryptor(c, pub))).nextObject() as PGPLiteralData
            String(literal.inputStream.readBytes())
        }
        assertEquals("for the card", plain)
    }
}
