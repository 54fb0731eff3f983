/*
 * Runs the card sign and card decrypt screens end to end against a StandInOpenPgpCard. The card
 * holds the signing and decryption subkeys of an RSA key whose primary stays off it.
 * subkeysOnTheCard builds that ring, optionally stores it, and loads the subkeys over a direct
 * transmitter. onCardRoute opens each screen, submit fills and presses its form and taps the card
 * unless a StandInCcidReader is plugged in, and await waits for the expected text. Two further
 * tests check buildPublicKeyTemplate against the card and buildSignatureTrailer against Bouncy
 * Castle.
 */
package app.openpgp.card

import android.content.pm.PackageManager
import android.hardware.usb.UsbManager
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.test.ComposeUiTest
import androidx.compose.ui.test.ExperimentalTestApi
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextInput
import com.zaldavia.android.R
import com.zaldavia.android.ZaldaViaApp
import java.io.ByteArrayInputStream
import java.io.ByteArrayOutputStream
import java.math.BigInteger
import java.security.SecureRandom
import java.util.Date
import kotlinx.coroutines.runBlocking
import org.bouncycastle.bcpg.ArmoredOutputStream
import org.bouncycastle.bcpg.HashAlgorithmTags
import org.bouncycastle.bcpg.PublicKeyAlgorithmTags
import org.bouncycastle.bcpg.SymmetricKeyAlgorithmTags
import org.bouncycastle.crypto.agreement.X25519Agreement
import org.bouncycastle.crypto.generators.Ed25519KeyPairGenerator
import org.bouncycastle.crypto.generators.RSAKeyPairGenerator
import org.bouncycastle.crypto.params.Ed25519KeyGenerationParameters
import org.bouncycastle.crypto.params.RSAKeyGenerationParameters
import org.bouncycastle.crypto.params.X25519PrivateKeyParameters
import org.bouncycastle.crypto.params.X25519PublicKeyParameters
import org.bouncycastle.openpgp.PGPEncryptedDataGenerator
import org.bouncycastle.openpgp.PGPKeyRingGenerator
import org.bouncycastle.openpgp.PGPLiteralData
import org.bouncycastle.openpgp.PGPLiteralDataGenerator
import org.bouncycastle.openpgp.PGPPublicKeyRing
import org.bouncycastle.openpgp.PGPSignature
import org.bouncycastle.openpgp.PGPSignatureGenerator
import org.bouncycastle.openpgp.PGPSignatureList
import org.bouncycastle.openpgp.PGPUtil
import org.bouncycastle.openpgp.bc.BcPGPObjectFactory
import org.bouncycastle.openpgp.operator.bc.BcPGPContentSignerBuilder
import org.bouncycastle.openpgp.operator.bc.BcPGPContentVerifierBuilderProvider
import org.bouncycastle.openpgp.operator.bc.BcPGPDataEncryptorBuilder
import org.bouncycastle.openpgp.operator.bc.BcPGPDigestCalculatorProvider
import org.bouncycastle.openpgp.operator.bc.BcPGPKeyPair
import org.bouncycastle.openpgp.operator.bc.BcPublicKeyKeyEncryptionMethodGenerator
import org.junit.After
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import standincard.StandInCcidReader
import standincard.StandInOpenPgpCard

/**
 * The card sign and decrypt routes (jobs 34, 35, 37) with the usual card layout: the signing and
 * decryption subkeys on the card, the primary key off it.
 */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [StandInIsoDep::class, StandInUsbConnection::class])
@OptIn(ExperimentalTestApi::class)
class CardSubkeyLayoutTest {
    private val app = RuntimeEnvironment.getApplication() as ZaldaViaApp
    /**
     * A new card for each test instance. takeAway clears it, the plugged reader and any cached
     * PIN, which the remembered-PIN test fills.
     */
    private val card = StandInOpenPgpCard().also { StandInOpenPgpCard.presented = it }

    @After
    fun takeAway() { StandInOpenPgpCard.presented = null; StandInCcidReader.plugged = null; OpenPgpCardHelper.cachedPin = null }

    /**
     * 2048-bit RSA with public exponent 65537; 80 is the certainty used when testing the primes.
     */
    private fun rsa() = BcPGPKeyPair(PublicKeyAlgorithmTags.RSA_GENERAL,
        RSAKeyPairGenerator().apply { init(RSAKeyGenerationParameters(BigInteger.valueOf(65537), SecureRandom(), 2048, 80)) }.generateKeyPair(), Date())

    /** A key whose two subkeys were loaded into the card's signature and decryption slots; stored when [store]. */
    private fun subkeysOnTheCard(store: Boolean = true): PGPPublicKeyRing {
        // Generated in this order, so the ring's public keys come out as primary, signing subkey,
        // decryption subkey. The signature check reads index 1, and sealedFor takes the last key.
        val (primary, sign, dec) = List(3) { rsa() }
        val generator = PGPKeyRingGenerator(PGPSignature.POSITIVE_CERTIFICATION, primary, "Card <card@example.org>",
            BcPGPDigestCalculatorProvider().get(HashAlgorithmTags.SHA1), null, null,
            BcPGPContentSignerBuilder(primary.publicKey.algorithm, HashAlgorithmTags.SHA256), null)
        generator.addSubKey(sign)
        generator.addSubKey(dec)
        // Only the public keys are kept, so the ring the app stores for this identity holds no
        // secret material.
        val ring = PGPPublicKeyRing(generator.generateSecretKeyRing().publicKeys.asSequence().toList())
        // Stored without a passphrase. With store = false the card holds keys the keyring lacks,
        // which the missing-key test relies on.
        if (store) runBlocking { app.keyRepository.saveRing(ring, null, false) }
        val c = OpenPgpCard(object : ApduTransmitter { override fun transceive(commandApdu: ByteArray) = card.transceive(commandApdu) })
        c.selectApplication()
        // Verifies DEFAULT_PW3 under reference 0x83 before the imports below write the two slots.
        c.verifyPin(0x83, StandInOpenPgpCard.DEFAULT_PW3.toByteArray())
        listOf(CardSlot.SIGNATURE to sign, CardSlot.DECRYPTION to dec).forEach { (slot, pair) ->
            importKeyToCard(c, KeyEntry(slot, pair.publicKey, pair.privateKey), checkKeySupport(pair.publicKey) as SupportedKey, false, true)
        }
        return ring
    }

    /**
     * Encrypts a short literal message to the decryption subkey, the ring's last public key, with
     * an integrity packet. It returns the message ASCII-armored. The armor stream is closed by use
     * before toString, so the armor footer is already written.
     */
    private fun sealedFor(ring: PGPPublicKeyRing): String = ByteArrayOutputStream().also { out ->
        val gen = PGPEncryptedDataGenerator(BcPGPDataEncryptorBuilder(SymmetricKeyAlgorithmTags.AES_256).setWithIntegrityPacket(true))
        gen.addMethod(BcPublicKeyKeyEncryptionMethodGenerator(ring.publicKeys.asSequence().last()))
        ArmoredOutputStream(out).use { armor ->
            gen.open(armor, ByteArray(4096)).use { enc ->
                PGPLiteralDataGenerator().open(enc, PGPLiteralData.UTF8, "", Date(), ByteArray(4096)).use { it.write("for the card".toByteArray()) }
            }
        }
    }.toString("UTF-8")

    /** On the route's form: types [inputs] into its fields, presses [button] and holds the card over NFC (unless plugged in). */
    private fun ComposeUiTest.submit(activity: android.app.Activity, button: Int, vararg inputs: String) {
        // Waits until both text fields exist. The decrypt form still has two fields when only one
        // input is typed, as in the remembered-PIN test.
        waitUntil(timeoutMillis = 10_000) { onAllNodes(hasSetTextAction()).fetchSemanticsNodes().size == 2 }
        inputs.forEachIndexed { i, text -> onAllNodes(hasSetTextAction())[i].performTextInput(text) }
        onNode(hasText(activity.getString(button)) and hasClickAction() and !hasSetTextAction()).performClick()
        waitForIdle()
        // When a reader is plugged in the work goes over USB, so no NFC tag is dispatched.
        if (StandInCcidReader.plugged == null) tapCard(activity)
    }

    /**
     * substring = true because the node's text holds more than the searched line, such as a whole
     * armored signature block.
     */
    private fun ComposeUiTest.await(text: String) =
        waitUntil(timeoutMillis = 20_000) { onAllNodesWithText(text, substring = true).fetchSemanticsNodes().isNotEmpty() }

    @Test
    fun subkeysOnTheCardSignOverNfcAndDecryptOverUsb() {
        val ring = subkeysOnTheCard()
        var signed = ""
        onCardRoute("card_sign") { activity ->
            submit(activity, R.string.card_sign_button, "Signed on the card", "123456")
            await("-----BEGIN PGP SIGNATURE-----")
            // Joins the node's text pieces into one string. Other text may come before the armor
            // header, so the next line cuts from the header onward.
            signed = onNodeWithText("-----BEGIN PGP SIGNATURE-----", substring = true).fetchSemanticsNode().config[SemanticsProperties.Text].joinToString("") { it.text }
        }
        val armored = signed.substring(signed.indexOf("-----BEGIN PGP SIGNATURE-----"))
        val signature = (BcPGPObjectFactory(PGPUtil.getDecoderStream(ByteArrayInputStream(armored.toByteArray()))).nextObject() as PGPSignatureList)[0]
        // Verifies with index 1, the signing subkey, so a signature made with any other key fails.
        signature.init(BcPGPContentVerifierBuilderProvider(), ring.publicKeys.asSequence().toList()[1])
        signature.update("Signed on the card".toByteArray())
        assertTrue(signature.verify())

        // Plugging the reader in between the two routes sends the decrypt route over USB, while
        // the same card object keeps the imported keys.
        shadowOf(app.packageManager).setSystemFeature(PackageManager.FEATURE_USB_HOST, true)
        val reader = StandInCcidReader(card).also { StandInCcidReader.plugged = it }
        shadowOf(app.getSystemService(UsbManager::class.java)!!).addOrUpdateUsbDevice(reader.device, true)
        onCardRoute("card_decrypt") { activity ->
            submit(activity, R.string.card_decrypt_button, sealedFor(ring), "123456")
            await("for the card")
        }
    }

    @Test
    fun aCardKeyMissingFromTheKeyringIsReportedInTheCardCodesWords() {
        subkeysOnTheCard(store = false)
        onCardRoute("card_sign") { activity ->
            submit(activity, R.string.card_sign_button, "Signed on the card", "123456")
            // With store = false the sign route finds the card's key missing from the keyring. It
            // then shows the pair-first-import message instead of a signature.
            waitUntil(timeoutMillis = 20_000) { onAllNodesWithText(activity.getString(R.string.card_sign_pair_first_import)).fetchSemanticsNodes().isNotEmpty() }
        }
    }

    @Test
    fun aSecondCardOperationTakesTheRememberedPin() {
        // The cache setting is on before the first route, so the PIN typed for signing is
        // remembered. The decrypt form is then submitted with the message only.
        app.getSharedPreferences("zaldavia_prefs", 0).edit().putBoolean("card_pin_cache_enabled", true).commit()
        val ring = subkeysOnTheCard()
        onCardRoute("card_sign") { activity ->
            submit(activity, R.string.card_sign_button, "Signed on the card", "123456")
            await("-----BEGIN PGP SIGNATURE-----")
        }
        onCardRoute("card_decrypt") { activity ->
            submit(activity, R.string.card_decrypt_button, sealedFor(ring))
            await("for the card")
        }
    }

    @Test
    fun anEcdhPointInTheHelpersTemplateIsDecipheredByTheCard() {
        val c = OpenPgpCard(object : ApduTransmitter { override fun transceive(commandApdu: ByteArray) = card.transceive(commandApdu) })
        c.selectApplication()
        c.verifyPin(0x83, StandInOpenPgpCard.DEFAULT_PW3.toByteArray())
        // Sets the decryption slot to StandInOpenPgpCard.CV25519 attributes, so generateKey
        // returns an X25519 point that the local agreement below can use.
        c.setAlgorithmAttributes(CardSlot.DECRYPTION, StandInOpenPgpCard.CV25519)
        val cardPoint = c.generateKey(CardSlot.DECRYPTION).ecPoint!!
        c.verifyPin(0x82, StandInOpenPgpCard.DEFAULT_PW1.toByteArray())
        val ephemeral = X25519PrivateKeyParameters(SecureRandom())
        // Sends the helper's template wrapping the ephemeral public key. The card's answer must
        // equal the agreement computed locally from the ephemeral private key and the card's
        // point.
        val shared = c.transmit(CommandApdu(0x00, 0x2A, 0x80, 0x86, buildPublicKeyTemplate(ephemeral.generatePublicKey().encoded), 256), true).data
        val expected = ByteArray(32).also { X25519Agreement().apply { init(ephemeral) }.calculateAgreement(X25519PublicKeyParameters(cardPoint, 0), it, 0) }
        assertArrayEquals(expected, shared)
    }

    @Test
    fun theHelpersSignatureTrailerIsTheOneBouncyCastleHashes() {
        val pair = BcPGPKeyPair(PublicKeyAlgorithmTags.EDDSA_LEGACY,
            Ed25519KeyPairGenerator().apply { init(Ed25519KeyGenerationParameters(SecureRandom())) }.generateKeyPair(), Date())
        val signature = PGPSignatureGenerator(BcPGPContentSignerBuilder(pair.publicKey.algorithm, HashAlgorithmTags.SHA256), pair.publicKey)
            .apply { init(PGPSignature.BINARY_DOCUMENT, pair.privateKey) }.generate()
        // Re-encodes the hashed subpackets as Bouncy Castle stored them, so the helper builds its
        // trailer from the same bytes.
        val hashed = ByteArrayOutputStream().also { out -> signature.hashedSubPackets.toArray().forEach { it.encode(out) } }.toByteArray()
        assertArrayEquals(signature.signatureTrailer, buildSignatureTrailer(PGPSignature.BINARY_DOCUMENT, hashed))
    }
}
