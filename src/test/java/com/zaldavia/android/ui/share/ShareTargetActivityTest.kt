/*
 * Drives ShareTargetActivity as the share sheet under Robolectric, for text or a stream shared
 * with ACTION_SEND. share builds the activity, renders its Compose content in a Skiko UI test on
 * the Swing thread, and gives Dispatchers.Main a fresh single thread for that run. The tests tap
 * through each action: encrypt and save, encrypt and sign, sign handed to the app, decrypt, verify
 * handed on, and decrypting a large file. They check the results by parsing packets with Bouncy
 * Castle or by reading the view model's state. keyPair, armor and encryptTo make the keys and
 * messages; they are internal so ProcessTextActivityTest reuses them.
 */
package com.zaldavia.android.ui.share

import android.app.Activity
import android.content.Intent
import android.net.Uri
import androidx.compose.ui.test.ComposeUiTest
import androidx.compose.ui.test.ExperimentalTestApi
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.onFirst
import androidx.compose.ui.test.performTextInput
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import app.decrypt2.DecryptViewModel
import app.decrypt2.PgpOperations
import app.openpgp.card.onCardRoute
import app.openpgp.card.pumpUntil
import androidx.compose.ui.test.v2.runSkikoComposeUiTest
import androidx.core.content.FileProvider
import app.intake.IncomingContentParser
import app.keyserver.TestKey
import app.pgp.SignatureStatus
import app.sharetarget.CoroutinePhase
import app.ui2.EncryptTab
import com.zaldavia.android.MainActivity
import com.zaldavia.android.R
import com.zaldavia.android.ZaldaViaApp
import java.io.ByteArrayOutputStream
import java.io.File
import java.security.SecureRandom
import java.util.Date
import javax.swing.SwingUtilities
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.newSingleThreadContext
import kotlinx.coroutines.runBlocking
import app.util.resetMain
import app.util.setMain
import org.bouncycastle.bcpg.ArmoredOutputStream
import org.bouncycastle.bcpg.HashAlgorithmTags
import org.bouncycastle.bcpg.PublicKeyAlgorithmTags
import org.bouncycastle.bcpg.SymmetricKeyAlgorithmTags
import org.bouncycastle.bcpg.sig.KeyFlags
import org.bouncycastle.crypto.generators.Ed25519KeyPairGenerator
import org.bouncycastle.crypto.generators.X25519KeyPairGenerator
import org.bouncycastle.crypto.params.Ed25519KeyGenerationParameters
import org.bouncycastle.crypto.params.X25519KeyGenerationParameters
import org.bouncycastle.openpgp.PGPEncryptedDataGenerator
import org.bouncycastle.openpgp.PGPKeyRingGenerator
import org.bouncycastle.openpgp.PGPLiteralData
import org.bouncycastle.openpgp.PGPLiteralDataGenerator
import org.bouncycastle.openpgp.PGPSecretKeyRing
import org.bouncycastle.openpgp.PGPSignature
import org.bouncycastle.openpgp.PGPSignatureSubpacketGenerator
import org.bouncycastle.openpgp.operator.bc.BcPBESecretKeyEncryptorBuilder
import org.bouncycastle.openpgp.operator.bc.BcPGPContentSignerBuilder
import org.bouncycastle.openpgp.operator.bc.BcPGPDataEncryptorBuilder
import org.bouncycastle.openpgp.operator.bc.BcPGPDigestCalculatorProvider
import org.bouncycastle.openpgp.operator.bc.BcPGPKeyPair
import org.bouncycastle.openpgp.operator.bc.BcPublicKeyKeyEncryptionMethodGenerator
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** Text another app shares (SEND) on the share sheet: encrypted to a picked key and saved, decrypted, or handed on to verify. */
@RunWith(RobolectricTestRunner::class)
@OptIn(ExperimentalTestApi::class, ExperimentalCoroutinesApi::class, kotlinx.coroutines.DelicateCoroutinesApi::class)
class ShareTargetActivityTest {
    /**
     * A getter, so every use reads ZaldaViaApp.instance afresh.
     */
    private val app get() = ZaldaViaApp.instance

    /** Opens the share sheet on [text] and runs [steps] on its screen. */
    private fun share(text: String, steps: ComposeUiTest.(ShareTargetActivity) -> Unit) =
        share(Intent(Intent.ACTION_SEND).setClass(app, ShareTargetActivity::class.java)
            .setType("text/plain").putExtra(Intent.EXTRA_TEXT, text), steps)

    /**
     * Unlike ProcessTextActivityTest, this swaps the main dispatcher before building the activity,
     * so work started during setup already runs on the new thread. The finally block then undoes
     * the swap and closes the thread even when steps throw.
     */
    private fun share(intent: Intent, steps: ComposeUiTest.(ShareTargetActivity) -> Unit) {
        // The view model runs on its own main thread while the UI test holds the Swing thread.
        val main = newSingleThreadContext("main")
        Dispatchers.setMain(main)
        try {
            val activity = Robolectric.buildActivity(ShareTargetActivity::class.java, intent).setup().get()
            // A missing content fails at once, before the Swing block is entered.
            val content = activity.composeContent ?: error("ShareTargetActivity set no content")
            // invokeAndWait blocks until the UI test ends, and a failing assertion inside is
            // rethrown wrapped in an InvocationTargetException.
            SwingUtilities.invokeAndWait {
                runSkikoComposeUiTest {
                    setContent { content() }
                    // steps runs inside the UI test, so it can both query nodes and read the
                    // activity's state.
                    steps(activity)
                }
            }
        } finally {
            Dispatchers.resetMain()
            main.close()
        }
    }

    /**
     * Passes once at least one node in the merged tree holds the text; duplicates are allowed,
     * which is why callers pick with onFirst or an index.
     */
    private fun ComposeUiTest.waitForText(text: String) =
        waitUntil(timeoutMillis = 60_000) { onAllNodesWithText(text).fetchSemanticsNodes().isNotEmpty() }

    @Test
    fun sharedTextIsEncryptedToThePickedKeyAndSaved() {
        val bob = TestKey("Bob <bob@example.org>")
        runBlocking { app.keyRepository.importKey(bob.armored, false) }
        share("meet at noon") { activity ->
            val encrypt = app.getString(R.string.share_target_action_encrypt)
            waitForText(encrypt)
            // The encrypt label appears on several nodes, and the first is the action card tapped
            // here.
            onAllNodesWithText(encrypt).onFirst().performClick()
            waitForText("Bob <bob@example.org>")
            onNodeWithText("Bob <bob@example.org>").performClick()
            onNodeWithText(app.getString(R.string.share_target_encrypt_button)).performClick()
            val state = activity.viewModel.value.uiStateView
            // The output phase reaching EncryptResult marks the message as built; waitForIdle then
            // lets the screen show it.
            waitUntil(timeoutMillis = 60_000) { state.value.outputPhase == CoroutinePhase.EncryptResult }
            waitForIdle()
            val armored = state.value.encryptedText
            assertTrue(armored.startsWith("-----BEGIN PGP MESSAGE-----"))
            // getDecoderStream strips the ASCII armor, so the object factory reads the raw OpenPGP
            // packets.
            val objects = org.bouncycastle.openpgp.jcajce.JcaPGPObjectFactory(org.bouncycastle.openpgp.PGPUtil.getDecoderStream(armored.byteInputStream()))
            // Reads objects until the first encrypted-data list; generateSequence stops at null,
            // so a message without one fails here with NoSuchElementException.
            val list = generateSequence { objects.nextObject() }.filterIsInstance<org.bouncycastle.openpgp.PGPEncryptedDataList>().first()
            // single() fails unless there is exactly one recipient, and that recipient's key ID
            // must equal that of bob.publicRing.publicKey.
            assertEquals(bob.publicRing.publicKey.keyID, (list.single() as org.bouncycastle.openpgp.PGPPublicKeyEncryptedData).keyID)
            // The armored text itself must be on screen, not only in state.
            onNodeWithText(armored).assertExists()

            // Save: the user picks a document and the armored message is written there.
            onNodeWithText(app.getString(R.string.share_target_action_save)).performClick()
            // Peeking does not consume the request; the next line takes it off the queue to answer
            // it.
            waitUntil(timeoutMillis = 10_000) { shadowOf(activity).peekNextStartedActivityForResult() != null }
            val asked = shadowOf(activity).nextStartedActivityForResult
            assertEquals(Intent.ACTION_CREATE_DOCUMENT, asked.intent.action)
            // The file is created empty, so the final comparison shows only what the save wrote.
            val file = File(app.cacheDir, "saved.asc").apply { writeText("") }
            // Answers the create-document request as if the user had picked this file, passing its
            // file URI back with RESULT_OK.
            shadowOf(activity).receiveResult(asked.intent, Activity.RESULT_OK, Intent().setData(Uri.fromFile(file)))
            waitForText(app.getString(R.string.result_save_saved_note))
            // The saved file must hold exactly the armored message.
            assertEquals(armored, file.readText())
        }
    }

    /** Encrypt with an Ed25519 signer ticked asks whether to also sign as Alice; "sign" encrypts to Carol, signed by Alice. */
    @Test
    fun encryptWithASignerAsksWhetherToSignAndSigns() {
        // No passphrase, so the secret keys are stored unprotected: no prompt appears, and
        // extractPrivateKey(null) works below.
        val alice = keyPair("Alice <alice@example.org>", passphrase = null)
        val carol = keyPair("Carol <carol@example.org>", passphrase = null)
        runBlocking { app.keyRepository.importKey(armor(alice), false); app.keyRepository.importKey(armor(carol), false) }
        share("meet at noon") { activity ->
            val encrypt = app.getString(R.string.share_target_action_encrypt)
            waitForText(encrypt)
            onAllNodesWithText(encrypt).onFirst().performClick()
            waitForText("Carol <carol@example.org>")
            // Carol's name can appear on more than one node, and the first is tapped.
            onAllNodesWithText("Carol <carol@example.org>").onFirst().performClick()
            // Index 1 taps the second node carrying Alice's name; per the test's description, that
            // ticks her as signer.
            onAllNodesWithText("Alice <alice@example.org>")[1].performClick()
            onNodeWithText(app.getString(R.string.share_target_encrypt_button)).performClick()
            waitForText(app.getString(R.string.encrypt_also_sign_message_title))
            // The dialog's subtitle must name the signer, formatted with Alice's user ID.
            onNodeWithText(app.getString(R.string.encrypt_also_sign_subtitle_format, "Alice <alice@example.org>")).assertExists()
            onNodeWithText(app.getString(R.string.encrypt_sign_none_option)).assertExists()
            onNodeWithText(app.getString(R.string.share_target_sign_action)).performClick()
            val state = activity.viewModel.value.uiStateView
            waitUntil(timeoutMillis = 60_000) { state.value.outputPhase == CoroutinePhase.EncryptResult }
            var objects = org.bouncycastle.openpgp.bc.BcPGPObjectFactory(org.bouncycastle.openpgp.PGPUtil.getDecoderStream(state.value.encryptedText.byteInputStream()))
            // The first packet must be the encrypted-data list; its first entry is cast to
            // public-key encrypted data, which fails if it is anything else.
            val sealed = (objects.nextObject() as org.bouncycastle.openpgp.PGPEncryptedDataList)[0] as org.bouncycastle.openpgp.PGPPublicKeyEncryptedData
            // The packet's key ID picks Carol's X25519 subkey from her ring;
            // extractPrivateKey(null) works only because the ring was made without a passphrase.
            val secret = carol.getSecretKey(sealed.keyID).extractPrivateKey(null)
            objects = org.bouncycastle.openpgp.bc.BcPGPObjectFactory(sealed.getDataStream(org.bouncycastle.openpgp.operator.bc.BcPublicKeyDataDecryptorFactory(secret)))
            // Any compressed-data packet is replaced by the first object inside it, so the
            // one-pass signature list is found whether or not the message was compressed.
            val onePass = generateSequence { objects.nextObject() }.map { (it as? org.bouncycastle.openpgp.PGPCompressedData)?.let { c -> org.bouncycastle.openpgp.bc.BcPGPObjectFactory(c.dataStream).nextObject() } ?: it }
                .filterIsInstance<org.bouncycastle.openpgp.PGPOnePassSignatureList>().first()
            // The one-pass signature must name Alice's primary key, the Ed25519 key that keyPair
            // flags for signing.
            assertEquals(alice.publicKey.keyID, onePass[0].keyID)
        }
    }

    /** Shared plain text offers Sign, which opens the app's Encrypt tab signing it; the cleartext signature verifies with Alice's key. */
    @Test
    fun sharedTextIsSignedInTheAppAndVerifies() {
        // Alice's key is imported once for both runs; what importKey returns is kept for the
        // fingerprint lookup and the certificate list below.
        val alice = runBlocking { app.keyRepository.importKey(armor(keyPair("Alice <alice@example.org>", passphrase = null)), false) }
        for (text in listOf("meet at noon", "bring the keys")) {
            // Set inside the UI test and read after it, because the Sign action hands off to
            // another screen instead of acting on the sheet.
            var started: Intent? = null
            share(text) { activity ->
                val sign = app.getString(R.string.share_target_action_sign)
                waitForText(sign)
                // The card's subtitle says what Sign does, apart from its title.
                onNodeWithText(app.getString(R.string.share_target_action_sign_subtitle), useUnmergedTree = true).assertExists()
                // Exactly one node may carry the Sign title, so the click below is unambiguous.
                assertEquals(1, onAllNodesWithText(sign, useUnmergedTree = true).fetchSemanticsNodes().size)
                onNodeWithText(sign).performClick()
                waitUntil(timeoutMillis = 10_000) { activity.isFinishing }
                // The intent the sheet started as it finished is kept to open the app's Encrypt
                // tab below.
                started = shadowOf(activity).nextStartedActivity
            }
            var signed = ""
            onCardRoute(EncryptTab.ENCRYPT.route, started) { activity ->
                pumpUntil { onAllNodesWithText("Alice <alice@example.org>").fetchSemanticsNodes().isNotEmpty() }
                // performScrollTo brings the key and the sign button into view before tapping,
                // since an off-screen node is not clicked.
                onNodeWithText("Alice <alice@example.org>").performScrollTo().performClick()
                onNodeWithText(activity.getString(R.string.encrypt_action_sign)).performScrollTo().performClick()
                // ViewModelProvider.create(activity) reads the activity's own ViewModelStore, so
                // it gets the DecryptViewModel instance already held there rather than a fresh
                // one.
                val state = androidx.lifecycle.ViewModelProvider.create(activity)[DecryptViewModel::class].encryptState
                pumpUntil { state.value.outputText.isNotEmpty() }
                signed = state.value.outputText
            }
            // The output must be a cleartext-signed message that still contains the shared text
            // unchanged.
            assertTrue(signed.startsWith("-----BEGIN PGP SIGNED MESSAGE-----") && signed.contains(text))
            // The !! fails the test if the imported key cannot be found again by its fingerprint.
            val certs = listOf(alice to app.keyRepository.findPublicKeyRing(alice.fingerprint)!!)
            // Grading the signature against Alice's public key ring must give VERIFIED, so the
            // signature is real, not just well formed.
            assertEquals(SignatureStatus.VERIFIED, PgpOperations.gradeCleartext(certs, signed).status)
        }
    }

    @Test
    fun sharedMessageIsDecryptedOnTheSheetWithTheKeysPassphrase() {
        // Uses the default passphrase "pw", so the key is locked and decrypting needs the
        // passphrase typed below.
        val ring = keyPair("Alice <alice@example.org>")
        runBlocking { app.keyRepository.importKey(armor(ring), false) }
        share(encryptTo(ring, "the plan")) { activity ->
            val decrypt = app.getString(R.string.share_target_action_decrypt)
            waitForText(decrypt)
            // Decrypt needs the key pair the sheet loads first.
            waitUntil(timeoutMillis = 60_000) { activity.viewModel.value.uiStateView.value.availableKeyPairs.isNotEmpty() }
            onAllNodesWithText(decrypt).onFirst().performClick()
            // The key is locked: the sheet asks for its passphrase, then decrypts.
            waitForText(app.getString(R.string.share_target_decrypt_passphrase_required))
            // onNode needs exactly one match, so this fails if the screen shows more than one
            // editable field.
            onNode(hasSetTextAction()).performTextInput("pw")
            onNodeWithText(app.getString(R.string.share_target_decrypt_button)).performClick()
            // The decrypted plaintext must appear on screen, and the phase must then be
            // DecryptResult.
            waitForText("the plan")
            assertEquals(CoroutinePhase.DecryptResult, activity.viewModel.value.uiStateView.value.outputPhase)
        }
    }

    @Test
    fun sharedSignedTextGoesToVerifyInTheApp() {
        runBlocking { app.keyRepository.importKey(TestKey("Bob <bob@example.org>").armored, false) }
        // The signature block is empty, so this test checks only the hand-off of the text, not
        // whether it verifies.
        val signed = "-----BEGIN PGP SIGNED MESSAGE-----\nHash: SHA256\n\nhi\n-----BEGIN PGP SIGNATURE-----\n\n-----END PGP SIGNATURE-----"
        share(signed) { activity ->
            val verify = app.getString(R.string.share_target_action_verify)
            waitForText(verify)
            onAllNodesWithText(verify).onFirst().performClick()
            // Choosing Verify finishes the sheet, which then hands the text to MainActivity.
            waitUntil(timeoutMillis = 10_000) { activity.isFinishing }
            val started = shadowOf(activity).nextStartedActivity
            assertEquals(MainActivity::class.java.name, started.component?.className)
            assertEquals(IncomingContentParser.ACTION_VERIFY_TEXT, started.action)
            // The text is handed on exactly as shared, in the verify extra.
            assertEquals(signed, started.getStringExtra(IncomingContentParser.EXTRA_VERIFY_TEXT))
        }
    }

    @Test
    fun aLargeSharedFileIsDecryptedFromItsUriIntoAFile() {
        val ring = keyPair("Carol <carol@example.org>", passphrase = null)
        runBlocking { app.keyRepository.importKey(armor(ring), false) }
        // Larger than what the share target holds in memory, so it is read from its URI.
        val plain = ByteArray(300 * 1024).also { java.util.Random(7).nextBytes(it) }
        // Encrypted unarmored, with "photo.bin" as the literal packet's file name, which the
        // screen shows later.
        val shared = File(app.cacheDir, "photo.bin.gpg").apply { writeBytes(encryptTo(ring, plain, "photo.bin", armor = false)) }
        // Makes a content URI for the file; getUriForFile throws IllegalArgumentException if the
        // authority or the cache path is not configured.
        val uri = FileProvider.getUriForFile(app, "com.zaldavia.android.fileprovider", shared)
        val intent = Intent(Intent.ACTION_SEND).setClass(app, ShareTargetActivity::class.java)
            .setType("application/octet-stream").putExtra(Intent.EXTRA_STREAM, uri)
        share(intent) { activity ->
            val state = activity.viewModel.value.uiStateView
            waitUntil(timeoutMillis = 60_000) { state.value.availableKeyPairs.isNotEmpty() }
            val decrypt = app.getString(R.string.share_target_action_decrypt)
            waitForText(decrypt)
            onAllNodesWithText(decrypt).onFirst().performClick()
            // The literal packet's file name appearing marks the end of decryption.
            waitForText("photo.bin")
            assertEquals(CoroutinePhase.DecryptFileResult, state.value.outputPhase)
            // Compares every byte of the decrypted file with the original; the !! fails if no file
            // was produced.
            assertTrue(plain.contentEquals(state.value.decryptedFile!!.readBytes()))
        }
    }

    /**
     * Builds a ring with an Ed25519 primary key flagged to certify and sign, and an X25519 subkey
     * flagged to encrypt, certified for [uid]. A null passphrase leaves the secret keys
     * unencrypted; otherwise they are protected with AES-256.
     */
    internal fun keyPair(uid: String, passphrase: String? = "pw"): PGPSecretKeyRing {
        // Bouncy Castle tags Ed25519 OpenPGP keys with the EDDSA_LEGACY algorithm.
        val sign = BcPGPKeyPair(PublicKeyAlgorithmTags.EDDSA_LEGACY,
            Ed25519KeyPairGenerator().apply { init(Ed25519KeyGenerationParameters(SecureRandom())) }.generateKeyPair(), Date())
        val enc = BcPGPKeyPair(PublicKeyAlgorithmTags.ECDH,
            X25519KeyPairGenerator().apply { init(X25519KeyGenerationParameters(SecureRandom())) }.generateKeyPair(), Date())
        val sha1 = BcPGPDigestCalculatorProvider().get(HashAlgorithmTags.SHA1)
        // false marks the key-flags subpacket as not critical.
        val signFlags = PGPSignatureSubpacketGenerator().apply { setKeyFlags(false, KeyFlags.CERTIFY_OTHER or KeyFlags.SIGN_DATA) }
        val encFlags = PGPSignatureSubpacketGenerator().apply { setKeyFlags(false, KeyFlags.ENCRYPT_COMMS or KeyFlags.ENCRYPT_STORAGE) }
        // Self-signs [uid] with a positive certification, hashed with SHA-256 and carrying no
        // unhashed subpackets.
        val gen = PGPKeyRingGenerator(PGPSignature.POSITIVE_CERTIFICATION, sign, uid, sha1, signFlags.generate(), null,
            BcPGPContentSignerBuilder(sign.publicKey.algorithm, HashAlgorithmTags.SHA256),
            passphrase?.let { BcPBESecretKeyEncryptorBuilder(SymmetricKeyAlgorithmTags.AES_256, sha1).build(it.toCharArray()) })
        // Binds the X25519 key as a subkey, flagged for encrypting both communications and
        // storage.
        gen.addSubKey(enc, encFlags.generate(), null)
        return gen.generateSecretKeyRing()
    }

    internal fun armor(ring: PGPSecretKeyRing): String {
        val out = ByteArrayOutputStream()
        // use closes the armored stream before the bytes are read, which writes the armor footer;
        // without closing, the block would be cut short.
        ArmoredOutputStream(out).use { ring.encode(it) }
        return out.toString("UTF-8")
    }

    /**
     * Armored, with an empty literal file name; the armored bytes are ASCII, so UTF-8 decoding
     * keeps them intact.
     */
    internal fun encryptTo(ring: PGPSecretKeyRing, text: String): String =
        String(encryptTo(ring, text.toByteArray(), "", armor = true), Charsets.UTF_8)

    /**
     * Returns one message to the ring's first non-primary encryption key, the X25519 subkey from
     * keyPair; if the ring has no such key, first() throws NoSuchElementException.
     */
    private fun encryptTo(ring: PGPSecretKeyRing, bytes: ByteArray, name: String, armor: Boolean): ByteArray {
        val key = ring.publicKeys.asSequence().first { it.isEncryptionKey && !it.isMasterKey }
        // The integrity packet is turned on, so decrypters can check that the message was not
        // altered.
        val gen = PGPEncryptedDataGenerator(BcPGPDataEncryptorBuilder(SymmetricKeyAlgorithmTags.AES_256)
            .setWithIntegrityPacket(true).setSecureRandom(SecureRandom()))
        gen.addMethod(BcPublicKeyKeyEncryptionMethodGenerator(key))
        val out = ByteArrayOutputStream()
        val target = if (armor) ArmoredOutputStream(out) else out
        // A fixed 4096-byte buffer makes the encrypted packet stream in partial-length chunks; use
        // closes the literal stream, then the encrypted one, which completes the packets.
        gen.open(target, ByteArray(4096)).use { enc ->
            PGPLiteralDataGenerator().open(enc, PGPLiteralData.BINARY, name, bytes.size.toLong(), Date()).use { it.write(bytes) }
        }
        // Closing after the encrypted stream lets the armor footer follow the full packets; when
        // unarmored, closing a ByteArrayOutputStream does nothing.
        target.close()
        return out.toByteArray()
    }
}
