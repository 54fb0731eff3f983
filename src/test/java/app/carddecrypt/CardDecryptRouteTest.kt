/*
 * Checks decryption with a key held on the card in two ways: the CardDecryptRoute composable on
 * its own, and the keyring's decrypt tab after importCards has recorded the card.
 * keyMovedToTheCard saves a fresh RSA public ring to the app's key repository and writes the
 * primary and subkey secrets to the presented card in one NFC tap. sealedFor then encrypts a known
 * text to that subkey, so only the card can recover it. Each test enters the message and the user
 * PIN 123456, taps the card, and waits for the plaintext to appear.
 */
package app.carddecrypt

import android.app.Activity
import android.content.pm.PackageManager
import android.nfc.NfcAdapter
import android.nfc.Tag
import android.nfc.tech.TagTechnology
import android.os.Bundle
import android.os.Looper
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.test.ExperimentalTestApi
import androidx.compose.ui.test.SemanticsMatcher
import androidx.compose.ui.test.hasAnyAncestor
import androidx.compose.ui.test.hasScrollAction
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextInput
import androidx.compose.ui.test.v2.runSkikoComposeUiTest
import app.openpgp.card.CardSlot
import app.openpgp.card.CardSlotInfo
import app.openpgp.card.onCardRoute
import app.openpgp.card.pumpUntil
import app.openpgp.card.tapCard
import app.ui2.KeyringRoute
import org.bouncycastle.util.encoders.Hex
import app.openpgp.card.KeyEntry
import app.openpgp.card.StandInIsoDep
import app.openpgp.card.SupportedKey
import app.openpgp.card.checkKeySupport
import app.openpgp.card.importKeyToCard
import com.zaldavia.android.MainActivity
import com.zaldavia.android.R
import com.zaldavia.android.ZaldaViaApp
import java.io.ByteArrayOutputStream
import java.math.BigInteger
import java.security.SecureRandom
import java.util.Date
import kotlinx.coroutines.runBlocking
import nfc.NfcReaderSession
import org.bouncycastle.bcpg.ArmoredOutputStream
import org.bouncycastle.bcpg.HashAlgorithmTags
import org.bouncycastle.bcpg.PublicKeyAlgorithmTags
import org.bouncycastle.bcpg.SymmetricKeyAlgorithmTags
import org.bouncycastle.crypto.generators.RSAKeyPairGenerator
import org.bouncycastle.crypto.params.RSAKeyGenerationParameters
import org.bouncycastle.openpgp.PGPEncryptedDataGenerator
import org.bouncycastle.openpgp.PGPKeyRingGenerator
import org.bouncycastle.openpgp.PGPLiteralData
import org.bouncycastle.openpgp.PGPLiteralDataGenerator
import org.bouncycastle.openpgp.PGPPublicKeyRing
import org.bouncycastle.openpgp.PGPSignature
import org.bouncycastle.openpgp.operator.bc.BcPGPContentSignerBuilder
import org.bouncycastle.openpgp.operator.bc.BcPGPDataEncryptorBuilder
import org.bouncycastle.openpgp.operator.bc.BcPGPDigestCalculatorProvider
import org.bouncycastle.openpgp.operator.bc.BcPGPKeyPair
import org.bouncycastle.openpgp.operator.bc.BcPublicKeyKeyEncryptionMethodGenerator
import org.junit.After
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import standincard.StandInOpenPgpCard

/** The card decrypt screen (route card_decrypt, job 35): a message for the card's key, the PIN, a tap of the card over NFC, the plaintext. */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [StandInIsoDep::class])
@OptIn(ExperimentalTestApi::class)
class CardDecryptRouteTest {
    /**
     * This application instance holds the keyRepository that both the helpers and the screens
     * under test read and write.
     */
    private val app = RuntimeEnvironment.getApplication() as ZaldaViaApp
    /**
     * The card is set in the initializer so it is presented before any session starts. It is
     * cleared in takeAway.
     */
    init { StandInOpenPgpCard.presented = StandInOpenPgpCard() }

    @After
    fun takeAway() { StandInOpenPgpCard.presented = null }

    /**
     * This one mock ISO-DEP tag is reused for the import tap and for the tap in the first test.
     */
    private val tag = Tag.createMockTag(byteArrayOf(1), intArrayOf(TagTechnology.ISO_DEP), arrayOf(Bundle()), 0L)

    /** A stored RSA key whose encryption subkey's secret was moved to the card; returns that subkey's ring. */
    private fun keyMovedToTheCard(): PGPPublicKeyRing {
        // RSA with public exponent 65537, a 2048-bit modulus and prime certainty 80. The same
        // generator makes both the primary pair and the subkey pair.
        val rsa = RSAKeyPairGenerator().apply { init(RSAKeyGenerationParameters(BigInteger.valueOf(65537), SecureRandom(), 2048, 80)) }
        val pair = BcPGPKeyPair(PublicKeyAlgorithmTags.RSA_GENERAL, rsa.generateKeyPair(), Date())
        val sub = BcPGPKeyPair(PublicKeyAlgorithmTags.RSA_GENERAL, rsa.generateKeyPair(), Date())
        // No secret-key encryptor is passed, so the generated secret ring is unprotected; only its
        // public keys are kept below.
        val generator = PGPKeyRingGenerator(PGPSignature.POSITIVE_CERTIFICATION, pair, "Card <card@example.org>",
            BcPGPDigestCalculatorProvider().get(HashAlgorithmTags.SHA1), null, null,
            BcPGPContentSignerBuilder(pair.publicKey.algorithm, HashAlgorithmTags.SHA256), null)
        generator.addSubKey(sub)
        // A public-only ring is rebuilt from the secret ring's public keys. The stored key
        // therefore has no secret material, and the private keys go only to the card.
        val ring = PGPPublicKeyRing(generator.generateSecretKeyRing().publicKeys.asSequence().toList())
        runBlocking { app.keyRepository.saveRing(ring, null, false) }
        // The one non-master key, the subkey added above, goes to the decryption slot and is the
        // key sealedFor encrypts to.
        val subKey = ring.publicKeys.asSequence().first { !it.isMasterKey }
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        shadowOf(activity.packageManager).setSystemFeature(PackageManager.FEATURE_NFC, true)
        val session = NfcReaderSession(activity)
        shadowOf(session.adapter).setEnabled(true)
        // The whole import runs in one session: select the application, verify the admin PIN
        // 12345678 under reference 0x83, then write the primary to the signature slot and the
        // subkey to the decryption slot. The result callback calls getOrThrow so that a failed
        // import is not ignored.
        session.start({ c ->
            c.selectApplication()
            c.verifyPin(0x83, "12345678".toByteArray())
            importKeyToCard(c, KeyEntry(CardSlot.SIGNATURE, ring.publicKey, pair.privateKey), checkKeySupport(ring.publicKey) as SupportedKey, false, true)
            importKeyToCard(c, KeyEntry(CardSlot.DECRYPTION, subKey, sub.privateKey), checkKeySupport(subKey) as SupportedKey, false, true)
        }, { it.getOrThrow() }, 0L, null)
        shadowOf(session.adapter).dispatchTagDiscovered(tag)
        // Idling the main looper lets the result callback run before the ring is returned.
        shadowOf(Looper.getMainLooper()).idle()
        return ring
    }

    /** "for the card", encrypted (armored) to [ring]'s subkey. */
    private fun sealedFor(ring: PGPPublicKeyRing): String = ByteArrayOutputStream().also { out ->
        val gen = PGPEncryptedDataGenerator(BcPGPDataEncryptorBuilder(SymmetricKeyAlgorithmTags.AES_256).setWithIntegrityPacket(true))
        gen.addMethod(BcPublicKeyKeyEncryptionMethodGenerator(ring.publicKeys.asSequence().first { !it.isMasterKey }))
        // The nested use blocks close the literal stream first, then the encrypted stream, then
        // the armor, so each layer's trailer is written before the layer around it closes. The
        // text is read out only after the armor has closed.
        ArmoredOutputStream(out).use { armor ->
            gen.open(armor, ByteArray(4096)).use { enc ->
                PGPLiteralDataGenerator().open(enc, PGPLiteralData.UTF8, "", Date(), ByteArray(4096)).use { it.write("for the card".toByteArray()) }
            }
        }
    }.toString("UTF-8")

    @Test
    fun messageForTheCardKeyIsShownDecryptedAfterTheTap() {
        val sealed = sealedFor(keyMovedToTheCard())
        // MainActivity is set up with NFC turned on, so NfcAdapter.getDefaultAdapter returns an
        // adapter whose shadow can dispatch the tag. The activity serves as the LocalContext for
        // the screen composed below.
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        shadowOf(activity.packageManager).setSystemFeature(PackageManager.FEATURE_NFC, true)
        shadowOf(NfcAdapter.getDefaultAdapter(activity)).setEnabled(true)
        runSkikoComposeUiTest(size = androidx.compose.ui.geometry.Size(1080f, 2340f)) {
            setContent { CompositionLocalProvider(LocalContext provides activity) { CardDecryptRoute(onBack = {}) } }
            // The first editable field takes the armored message and the second takes the user
            // PIN; the indexes depend on that field order.
            onAllNodes(hasSetTextAction())[0].performTextInput(sealed)
            onAllNodes(hasSetTextAction())[1].performTextInput("123456")
            onNodeWithText(activity.getString(R.string.card_decrypt_button)).performClick()
            waitForIdle()
            // The hold-card prompt shows the screen is waiting for the card before the tag is
            // dispatched.
            onNodeWithText(activity.getString(R.string.card_decrypt_hold_card)).assertExists()
            shadowOf(NfcAdapter.getDefaultAdapter(activity)).dispatchTagDiscovered(tag)
            // The main looper is idled so the NFC callback runs, then Compose is idled so the
            // decrypted text is drawn.
            shadowOf(Looper.getMainLooper()).idle()
            waitForIdle()
            onNodeWithText("for the card").assertExists()
        }
    }

    @Test
    fun aCardMessageOnTheDecryptTabIsDecryptedOnTheTappedCard() {
        val ring = keyMovedToTheCard()
        // The stored key is imported from the card: card-backed, its secret keys divert-to-card stubs.
        val slots = ring.publicKeys.asSequence().map { CardSlotInfo(if (it.isMasterKey) CardSlot.SIGNATURE else CardSlot.DECRYPTION, null, "", Hex.toHexString(it.fingerprint), null) }.toList()
        runBlocking { app.keyRepository.importCards("00000001", "D2760001240103040000000000010000", "", slots) }
        onCardRoute(KeyringRoute.DECRYPT.route) { activity ->
            onNode(hasSetTextAction() and hasText(activity.getString(R.string.decrypt_input_paste_label))).performTextInput(sealedFor(ring))
            // pumpUntil is used rather than a single idle, because the PIN field can appear only
            // after the pasted message has been processed.
            pumpUntil { onAllNodes(hasSetTextAction() and hasText(activity.getString(R.string.card_pin_label))).fetchSemanticsNodes().isNotEmpty() }
            // This returns a node's top edge in root coordinates; a smaller value means the node
            // sits higher on the screen.
            val top = { m: SemanticsMatcher -> onNode(m).fetchSemanticsNode().boundsInRoot.top }
            // The note names the card key, above the PIN field.
            assertTrue(top(hasText(activity.getString(R.string.decrypt_card_message_note, "Card"))) < top(hasSetTextAction() and hasText(activity.getString(R.string.card_pin_label))))
            onNode(hasSetTextAction() and hasText(activity.getString(R.string.card_pin_label))).performTextInput("123456")
            // The decrypt label is matched only inside a scrollable container, so that onNode
            // finds exactly one node to click.
            onNode(hasText(activity.getString(R.string.decrypt_action_decrypt)) and hasAnyAncestor(hasScrollAction())).performClick()
            pumpUntil { onAllNodesWithText(activity.getString(R.string.card_decrypt_hold_card)).fetchSemanticsNodes().isNotEmpty() }
            tapCard(activity)
            // Seeing the plaintext confirms that the stored key's divert-to-card stubs sent
            // decryption to the tapped card.
            pumpUntil { onAllNodesWithText("for the card").fetchSemanticsNodes().isNotEmpty() }
        }
    }
}
