/*
 * Drives the card signing screen end to end under Robolectric. keyOnTheCard stores a fresh RSA
 * ring in the app's repository and writes its secret key into the signature slot of the card held
 * in StandInOpenPgpCard.presented, through an NfcReaderSession that is fed a synthetic ISO-DEP
 * tag. signOnTheRoute then opens the route, fills the text and PIN fields, presses sign, taps the
 * card and hands control to each test's check. The card object is shared state: it is set when the
 * test instance is built and cleared after each test. keyOnTheCard and the route therefore work on
 * the same card and its PIN try counter.
 */
package app.crypto

import android.app.Activity
import android.content.pm.PackageManager
import android.nfc.Tag
import android.nfc.tech.TagTechnology
import android.os.Bundle
import android.os.Looper
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.test.ExperimentalTestApi
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextInput
import app.openpgp.card.CardSlot
import app.openpgp.card.KeyEntry
import app.openpgp.card.StandInIsoDep
import app.openpgp.card.SupportedKey
import app.openpgp.card.checkKeySupport
import app.openpgp.card.importKeyToCard
import com.zaldavia.android.MainActivity
import com.zaldavia.android.R
import com.zaldavia.android.ZaldaViaApp
import java.io.ByteArrayInputStream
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
import app.openpgp.card.tapCard
import app.openpgp.card.onCardRoute

/** Sign a text on the card (job 34) on the route card_sign, with the card tapped over NFC. */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [StandInIsoDep::class])
@OptIn(ExperimentalTestApi::class, kotlinx.coroutines.ExperimentalCoroutinesApi::class)
class CardSignRouteTest {
    /**
     * The application Robolectric creates for the test; its keyRepository is where the signing key
     * is saved so the route can find it.
     */
    private val app = RuntimeEnvironment.getApplication() as ZaldaViaApp
    /**
     * JUnit builds a new instance for each test method, so each test starts with its own card and
     * try counter.
     */
    init { StandInOpenPgpCard.presented = StandInOpenPgpCard() }

    /**
     * Clearing the card after each test leaves no card presented to later tests in the same
     * process.
     */
    @After
    fun takeAway() { StandInOpenPgpCard.presented = null }

    /**
     * A tag with a one-byte id that lists only ISO-DEP, so the reader session is handed something
     * it can open as an ISO-DEP card.
     */
    private fun tagOf() = Tag.createMockTag(byteArrayOf(1), intArrayOf(TagTechnology.ISO_DEP), arrayOf(Bundle()), 0L)

    /** A stored RSA key whose secret key was loaded into the card's signature slot. */
    private fun keyOnTheCard(): PGPPublicKeyRing {
        // 2048-bit RSA with public exponent 65537 and certainty 80 for the prime tests; each call
        // makes a new key.
        val rsa = RSAKeyPairGenerator().apply { init(RSAKeyGenerationParameters(BigInteger.valueOf(65537), SecureRandom(), 2048, 80)) }
        val pair = BcPGPKeyPair(PublicKeyAlgorithmTags.RSA_GENERAL, rsa.generateKeyPair(), Date())
        // No subpackets and a null secret key encryptor, so the private key is held unprotected
        // and can be passed straight to importKeyToCard.
        val generator = PGPKeyRingGenerator(PGPSignature.POSITIVE_CERTIFICATION, pair, "Card <card@example.org>",
            BcPGPDigestCalculatorProvider().get(HashAlgorithmTags.SHA1), null, null,
            BcPGPContentSignerBuilder(pair.publicKey.algorithm, HashAlgorithmTags.SHA256), null)
        // Keeps only the public keys of the generated ring; this is what the repository stores and
        // what the card's signature is later verified against.
        val ring = PGPPublicKeyRing(generator.generateSecretKeyRing().publicKeys.asSequence().toList())
        runBlocking { app.keyRepository.saveRing(ring, null, false) }
        // The session is built on an activity whose package manager reports NFC and whose adapter
        // is enabled.
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        shadowOf(activity.packageManager).setSystemFeature(PackageManager.FEATURE_NFC, true)
        val session = NfcReaderSession(activity)
        shadowOf(session.adapter).setEnabled(true)
        // Inside the callback the three card calls run in order: the application is selected, the
        // PIN with reference 0x83 is verified, and only then is the primary key imported into the
        // signature slot.
        session.start({ c ->
            c.selectApplication()
            c.verifyPin(0x83, "12345678".toByteArray())
            importKeyToCard(c, KeyEntry(CardSlot.SIGNATURE, ring.publicKey, pair.privateKey), checkKeySupport(ring.publicKey) as SupportedKey, false, true)
        }, {}, 0L, null)
        // The callback runs only when a tag is discovered, so the key lands on the card here;
        // idling the main looper afterwards lets queued work finish before the ring is returned.
        shadowOf(session.adapter).dispatchTagDiscovered(tagOf())
        shadowOf(Looper.getMainLooper()).idle()
        return ring
    }

    /** Opens the route card_sign on MainActivity, types [text] and [pin], signs, taps the card and runs [after]. */
    private fun signOnTheRoute(text: String, pin: String, after: androidx.compose.ui.test.ComposeUiTest.(MainActivity) -> Unit) {
        onCardRoute("card_sign") { activity ->
            waitUntil(timeoutMillis = 10_000) { onAllNodes(hasSetTextAction()).fetchSemanticsNodes().size == 2 }
            onAllNodes(hasSetTextAction())[0].performTextInput(text)
            onAllNodes(hasSetTextAction())[1].performTextInput(pin)
            // Editable nodes are excluded, so only the clickable node with the button's text
            // matches.
            onNode(hasText(activity.getString(R.string.card_sign_button)) and hasClickAction() and !hasSetTextAction()).performClick()
            // The tap is made only after the hold-card prompt is shown.
            waitUntil(timeoutMillis = 10_000) { onAllNodesWithText(activity.getString(R.string.card_sign_hold_card)).fetchSemanticsNodes().isNotEmpty() }
            tapCard(activity)
            after(activity)
        }
    }

    @Test
    fun textSignedOnTheTappedCardVerifies() {
        // The public ring is kept to verify the card's signature against the same key.
        val ring = keyOnTheCard()
        val text = "Signed on the card"
        var signed = ""
        signOnTheRoute(text, "123456") {
            val header = "-----BEGIN PGP SIGNED MESSAGE-----"
            // The result is a cleartext signed message; it is found by its header, and its text is
            // read from the node's semantics by joining all text parts.
            waitUntil(timeoutMillis = 20_000) { onAllNodesWithText(header, substring = true).fetchSemanticsNodes().isNotEmpty() }
            signed = onNodeWithText(header, substring = true).fetchSemanticsNode().config[SemanticsProperties.Text].joinToString("") { it.text }
        }
        // The signed text must appear on a line of its own inside the signed message.
        assertTrue(signed.contains("\n$text\n"))
        // Everything from the signature armor marker to the end is the signature block that
        // BcPGPObjectFactory decodes.
        val armored = signed.substring(signed.indexOf("-----BEGIN PGP SIGNATURE-----"))
        val signature = (BcPGPObjectFactory(PGPUtil.getDecoderStream(ByteArrayInputStream(armored.toByteArray()))).nextObject() as PGPSignatureList)[0]
        signature.init(BcPGPContentVerifierBuilderProvider(), ring.publicKey)
        // The text is a single line with no trailing spaces or line end, so its raw bytes are the
        // data the signature is checked over.
        signature.update(text.toByteArray())
        assertTrue(signature.verify())
    }

    @Test
    fun wrongPinFailsCostsATryAndReturnsToTheForm() {
        // Only the card needs the key here; the returned ring is not checked.
        keyOnTheCard()
        // 000000 differs from the 123456 the passing test signs with, so this PIN is the wrong
        // one.
        signOnTheRoute("Signed on the card", "000000") { activity ->
            val back = activity.getString(R.string.common_button_back)
            // After the refused PIN a back button appears; pressing it must bring back the
            // two-field form.
            waitUntil(timeoutMillis = 20_000) { onAllNodesWithText(back).fetchSemanticsNodes().isNotEmpty() }
            onNodeWithText(back).performClick()
            waitUntil(timeoutMillis = 10_000) { onAllNodes(hasSetTextAction()).fetchSemanticsNodes().size == 2 }
        }
        // The wrong PIN costs one try, leaving pw1Tries on the presented card at 2.
        assertEquals(2, StandInOpenPgpCard.presented!!.pw1Tries)
    }
}
