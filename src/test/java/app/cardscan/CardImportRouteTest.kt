/*
 * Writes an RSA primary key onto a card with a known serial, then imports that card from the
 * card_scan route. The public ring is saved first. After the import, the same fingerprint must
 * resolve to a card-backed repository entity carrying the card's serial. Its secret ring must hold
 * a key with the GNU divert-to-card S2K mode, which points to the card instead of holding key
 * material.
 */
package app.cardscan

import android.app.Activity
import android.content.pm.PackageManager
import android.nfc.Tag
import android.nfc.tech.TagTechnology
import android.os.Bundle
import android.os.Looper
import androidx.compose.ui.test.ExperimentalTestApi
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import app.openpgp.card.CardSlot
import app.openpgp.card.KeyEntry
import app.openpgp.card.OpenPgpCard
import app.openpgp.card.StandInIsoDep
import app.openpgp.card.SupportedKey
import app.openpgp.card.checkKeySupport
import app.openpgp.card.importKeyToCard
import com.zaldavia.android.R
import com.zaldavia.android.ZaldaViaApp
import java.math.BigInteger
import java.security.SecureRandom
import java.util.Date
import kotlinx.coroutines.runBlocking
import nfc.NfcReaderSession
import org.bouncycastle.bcpg.HashAlgorithmTags
import org.bouncycastle.bcpg.PublicKeyAlgorithmTags
import org.bouncycastle.bcpg.S2K
import org.bouncycastle.crypto.generators.RSAKeyPairGenerator
import org.bouncycastle.crypto.params.RSAKeyGenerationParameters
import org.bouncycastle.openpgp.PGPKeyRingGenerator
import org.bouncycastle.openpgp.PGPPublicKeyRing
import org.bouncycastle.openpgp.PGPSignature
import org.bouncycastle.openpgp.operator.bc.BcPGPContentSignerBuilder
import org.bouncycastle.openpgp.operator.bc.BcPGPDigestCalculatorProvider
import org.bouncycastle.openpgp.operator.bc.BcPGPKeyPair
import org.bouncycastle.util.encoders.Hex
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
import app.openpgp.card.tapCard
import app.openpgp.card.onCardRoute

/**
 * Import a card's keys (job 30) from the card scan screen: the stored public key whose keys were
 * moved to the card becomes a card-backed key, its secret ring divert-to-card stubs.
 */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [StandInIsoDep::class])
@OptIn(ExperimentalTestApi::class, kotlinx.coroutines.ExperimentalCoroutinesApi::class)
class CardImportRouteTest {
    private val app = RuntimeEnvironment.getApplication() as ZaldaViaApp
    /**
     * The serial 0x00C0FFEE shows up on the scan screen and in the stored entity as the text
     * 00C0FFEE.
     */
    init { StandInOpenPgpCard.presented = StandInOpenPgpCard(serial = 0x00C0FFEE) }

    @After
    fun takeAway() { StandInOpenPgpCard.presented = null }

    /**
     * Runs one card job through a new NfcReaderSession and rethrows any failure. If the result
     * callback has not fired by the end of the looper idle, outcome!! throws.
     */
    private fun tap(work: (OpenPgpCard) -> Any?) {
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        shadowOf(activity.packageManager).setSystemFeature(PackageManager.FEATURE_NFC, true)
        val session = NfcReaderSession(activity)
        shadowOf(session.adapter).setEnabled(true)
        var outcome: Result<Any?>? = null
        assertTrue(session.start(work, { outcome = it }, 0L, null))
        shadowOf(session.adapter).dispatchTagDiscovered(Tag.createMockTag(byteArrayOf(1), intArrayOf(TagTechnology.ISO_DEP), arrayOf(Bundle()), 0L))
        shadowOf(Looper.getMainLooper()).idle()
        outcome!!.getOrThrow()
    }

    @Test
    fun importedCardKeysBecomeCardBackedStubs() {
        // Same RSA parameters as the other card tests: exponent 65537, 2048 bits, certainty 80.
        val rsa = RSAKeyPairGenerator().apply { init(RSAKeyGenerationParameters(BigInteger.valueOf(65537), SecureRandom(), 2048, 80)) }
        val pair = BcPGPKeyPair(PublicKeyAlgorithmTags.RSA_GENERAL, rsa.generateKeyPair(), Date())
        // The ring has only a primary key and no subkey, so only the signature slot receives a
        // key.
        val ring = PGPPublicKeyRing(PGPKeyRingGenerator(PGPSignature.POSITIVE_CERTIFICATION, pair, "Card <card@example.org>",
            BcPGPDigestCalculatorProvider().get(HashAlgorithmTags.SHA1), null, null,
            BcPGPContentSignerBuilder(pair.publicKey.algorithm, HashAlgorithmTags.SHA256), null).generateSecretKeyRing().publicKeys.asSequence().toList())
        // Upper-case hex is the form used for the lookups and the cardSigFingerprint comparison
        // below.
        val fingerprint = Hex.toHexString(ring.publicKey.fingerprint).uppercase()
        runBlocking { app.keyRepository.saveRing(ring, null, false) }
        tap { c ->
            c.selectApplication()
            // The admin PIN is verified under 0x83 before the signature-slot import.
            c.verifyPin(0x83, "12345678".toByteArray())
            importKeyToCard(c, KeyEntry(CardSlot.SIGNATURE, ring.publicKey, pair.privateKey), checkKeySupport(ring.publicKey) as SupportedKey, false, true)
        }

        onCardRoute("card_scan") { activity ->
            waitUntil(timeoutMillis = 10_000) { onAllNodesWithText(activity.getString(R.string.card_scan_prompt_body)).fetchSemanticsNodes().isNotEmpty() }
            tapCard(activity)
            // The serial text appearing shows that the scan tap has read the card; the import
            // button is pressed only after that.
            waitUntil(timeoutMillis = 10_000) { onAllNodesWithText("00C0FFEE").fetchSemanticsNodes().isNotEmpty() }
            onNodeWithText(activity.getString(R.string.card_scan_import_button)).performClick()
            waitUntil(timeoutMillis = 10_000) { onAllNodesWithText(activity.getString(R.string.card_scan_imported)).fetchSemanticsNodes().isNotEmpty() }
        }
        val entity = runBlocking { app.keyRepository.keyByFingerprint(fingerprint) }!!
        assertTrue(entity.isCardBacked)
        assertEquals("00C0FFEE", entity.cardSerial)
        // The primary key was written to the signature slot, so its fingerprint is recorded as
        // cardSigFingerprint.
        assertEquals(fingerprint, entity.cardSigFingerprint)
        val stub = app.keyRepository.findSecretKeyRing(fingerprint)!!.secretKey
        // The stored secret key is a stub whose S2K protection mode marks it as divert-to-card.
        assertEquals(S2K.GNU_PROTECTION_MODE_DIVERT_TO_CARD, stub.s2K.protectionMode)
    }
}
