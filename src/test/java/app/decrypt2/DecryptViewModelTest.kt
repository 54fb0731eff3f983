/*
 * Drives DecryptViewModel directly against the app's KeyRepository. Before each test two
 * passphrase-protected keys are imported; each test then calls the view model's setters and one
 * action and polls encryptState or decryptState until a result or an errorMessage appears. Polling
 * is done by await, which idles the Robolectric main looper between checks so that work posted
 * there can run. Round trips feed the armored output of one action into the decrypt input of the
 * same view model, so both flows share its key list. The last two tests render
 * BundleScreens.EncryptScreen with the Skiko Compose test runner on the Swing thread, with
 * Dispatchers.Main swapped for Unconfined and restored afterwards.
 */
package app.decrypt2

import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.test.ExperimentalTestApi
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextInput
import androidx.compose.ui.test.v2.runSkikoComposeUiTest
import app.encrypt.BundleScreens
import app.ui2.PickerHostActivity
import javax.swing.SwingUtilities
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.swing.Swing
import app.util.resetMain
import app.util.setMain
import app.crypto.SignatureHashSettings
import app.keyring3.KeyRepository
import app.keyserver.KeyServerRepository
import app.mime.parseMimeMessage
import app.pgp.InvalidSignature
import app.pgp.VerifiedSignature
import com.zaldavia.android.R
import com.zaldavia.android.ZaldaViaApp
import com.zaldavia.android.data.PGPKeyEntity
import java.io.ByteArrayOutputStream
import java.security.SecureRandom
import java.util.Date
import kotlinx.coroutines.runBlocking
import org.bouncycastle.bcpg.ArmoredOutputStream
import org.bouncycastle.bcpg.HashAlgorithmTags
import org.bouncycastle.bcpg.PublicKeyAlgorithmTags
import org.bouncycastle.bcpg.SymmetricKeyAlgorithmTags
import org.bouncycastle.bcpg.sig.KeyFlags
import org.bouncycastle.crypto.generators.Ed25519KeyPairGenerator
import org.bouncycastle.crypto.generators.X25519KeyPairGenerator
import org.bouncycastle.crypto.params.Ed25519KeyGenerationParameters
import org.bouncycastle.crypto.params.X25519KeyGenerationParameters
import org.bouncycastle.openpgp.PGPKeyRingGenerator
import org.bouncycastle.openpgp.PGPSignature
import org.bouncycastle.openpgp.PGPSignatureSubpacketGenerator
import org.bouncycastle.openpgp.operator.bc.BcPBESecretKeyEncryptorBuilder
import org.bouncycastle.openpgp.operator.bc.BcPGPContentSignerBuilder
import org.bouncycastle.openpgp.operator.bc.BcPGPDigestCalculatorProvider
import org.bouncycastle.openpgp.operator.bc.BcPGPKeyPair
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowLooper

// The Encrypt/Decrypt tabs' view model over the app's own key repository: text to a key or a password,
// a file and a bundle, sign then verify (a file against its detached
// signature), and the refusals; the Encrypt tab screen encrypting typed text
// and copying and e-mailing it.
@RunWith(RobolectricTestRunner::class)
class DecryptViewModelTest {
    /**
     * Set in keys() before every test; alice and bob are the entities the repository returned on
     * import and serve as recipients, signers and sources of fingerprints.
     */
    private lateinit var repo: KeyRepository
    private lateinit var alice: PGPKeyEntity
    private lateinit var bob: PGPKeyEntity
    /**
     * A getter, so each use reads the application of the running test.
     */
    private val app get() = RuntimeEnvironment.getApplication() as ZaldaViaApp

    /**
     * Builds new key pairs on each call: an Ed25519 primary flagged to certify and sign, and an
     * X25519 ECDH subkey flagged for both kinds of encryption, so one key can both sign and
     * receive messages.
     */
    private fun armoredKey(uid: String): String {
        val sign = BcPGPKeyPair(PublicKeyAlgorithmTags.EDDSA_LEGACY,
            Ed25519KeyPairGenerator().apply { init(Ed25519KeyGenerationParameters(SecureRandom())) }.generateKeyPair(), Date())
        val enc = BcPGPKeyPair(PublicKeyAlgorithmTags.ECDH,
            X25519KeyPairGenerator().apply { init(X25519KeyGenerationParameters(SecureRandom())) }.generateKeyPair(), Date())
        val sha1 = BcPGPDigestCalculatorProvider().get(HashAlgorithmTags.SHA1)
        val signFlags = PGPSignatureSubpacketGenerator().apply { setKeyFlags(false, KeyFlags.CERTIFY_OTHER or KeyFlags.SIGN_DATA) }
        val encFlags = PGPSignatureSubpacketGenerator().apply { setKeyFlags(false, KeyFlags.ENCRYPT_COMMS or KeyFlags.ENCRYPT_STORAGE) }
        // The secret keys are encrypted with AES-256 under the passphrase pw, which is why the
        // decrypt and sign steps below pass pw.
        val gen = PGPKeyRingGenerator(PGPSignature.POSITIVE_CERTIFICATION, sign, uid, sha1, signFlags.generate(), null,
            BcPGPContentSignerBuilder(sign.publicKey.algorithm, HashAlgorithmTags.SHA256),
            BcPBESecretKeyEncryptorBuilder(SymmetricKeyAlgorithmTags.AES_256, sha1).build("pw".toCharArray()))
        gen.addSubKey(enc, encFlags.generate(), null)
        val out = ByteArrayOutputStream()
        // use closes the armored stream, which writes the armor footer before the bytes are read
        // out.
        ArmoredOutputStream(out).use { gen.generateSecretKeyRing().encode(it) }
        return out.toString("UTF-8")
    }

    @Before
    fun keys() = runBlocking {
        repo = app.keyRepository
        alice = repo.importKey(armoredKey("Alice <alice@example.org>"), false)
        bob = repo.importKey(armoredKey("Bob <bob@example.org>"), false)
    }

    /**
     * Polls up to 1000 times, idling the main looper before each check and sleeping 5 ms after a
     * miss, so it fails after about 5 seconds plus looper work, naming what in the AssertionError.
     */
    private fun await(what: String, done: () -> Boolean) {
        repeat(1000) {
            ShadowLooper.idleMainLooper()
            if (done()) return
            Thread.sleep(5)
        }
        throw AssertionError("timed out waiting for $what")
    }

    /**
     * The key list fills after construction; waiting for both keys means each test starts with
     * Alice and Bob listed.
     */
    private fun viewModel() = DecryptViewModel(repo).also { vm -> await("keys") { vm.decryptState.value.availableKeys.size == 2 } }

    @Test
    fun textEncryptedToAKeyOrAPasswordDecryptsBack() {
        val vm = viewModel()
        vm.onEncryptInputChanged("hello bob")
        vm.toggleRecipient(bob)
        // Encryption finishes later, so the wait accepts either ciphertext or an error.
        vm.encryptText(null)
        await("ciphertext") { vm.encryptState.value.outputText.isNotEmpty() || vm.encryptState.value.errorMessage != null }
        val armored = vm.encryptState.value.outputText
        // On failure the assertion message shows the error, or the output when there is no error.
        assertTrue(vm.encryptState.value.errorMessage ?: armored, armored.contains("-----BEGIN PGP MESSAGE-----"))

        vm.onDecryptInputChanged(armored)
        // Bob's key is protected by pw, so the decrypt step receives that passphrase.
        vm.setDecryptPassphrase("pw")
        vm.decryptText()
        await("plaintext") { vm.decryptState.value.outputText.isNotEmpty() || vm.decryptState.value.errorMessage != null }
        assertEquals(null, vm.decryptState.value.errorMessage)
        assertEquals("hello bob", vm.decryptState.value.outputText)

        // The password and its confirmation are set to the same value before encrypting; the
        // result is decrypted with that password through the same passphrase field used for keys.
        vm.setPassword("open sesame")
        vm.setConfirmPassword("open sesame")
        vm.onEncryptInputChanged("for the password holder")
        vm.encryptWithPassword()
        await("password ciphertext") { vm.encryptState.value.outputText.isNotEmpty() || vm.encryptState.value.errorMessage != null }
        vm.onDecryptInputChanged(vm.encryptState.value.outputText)
        vm.setDecryptPassphrase("open sesame")
        vm.decryptText()
        await("password plaintext") { vm.decryptState.value.outputText.isNotEmpty() || vm.decryptState.value.errorMessage != null }
        assertEquals("for the password holder", vm.decryptState.value.outputText)
    }

    @Test
    fun aRecipientGroupAddsItsKeysAndTheMessageDecryptsWithEach() {
        // The group holds both fingerprints; adding it to the view model must fill
        // selectedRecipients with both keys, which the wait below checks.
        val group = runBlocking { app.groupRepository.value.createGroup("Team", listOf(alice.fingerprint, bob.fingerprint)) }
        val vm = viewModel()
        vm.addRecipientGroup(group)
        await("group recipients") { vm.encryptState.value.selectedRecipients.size == 2 }
        vm.onEncryptInputChanged("to the team")
        vm.encryptText(null)
        await("ciphertext") { vm.encryptState.value.outputText.isNotEmpty() || vm.encryptState.value.errorMessage != null }
        val armored = vm.encryptState.value.outputText
        // Settings come from the app's preferences file named in the call; the per-key flag is
        // written there before each round.
        val prefs = app.getSharedPreferences("zaldavia_prefs", android.content.Context.MODE_PRIVATE)
        for (key in listOf(alice, bob)) {
            // Only the selected key is tried.
            prefs.edit().putBoolean("fallback_strict_${key.fingerprint}", true).commit()
            // Resetting the choice to none first lets the wait tell when pasting the message has
            // made the view model pick a key; the test then overrides that pick with the key under
            // test.
            vm.selectDecryptKey("none")
            vm.onDecryptInputChanged(armored)
            await("recipient scan") { vm.decryptState.value.selectedKeyFingerprint != "none" }
            vm.selectDecryptKey(key.fingerprint)
            vm.setDecryptPassphrase("pw")
            vm.decryptText()
            await("plaintext") { vm.decryptState.value.outputText.isNotEmpty() || vm.decryptState.value.errorMessage != null }
            // Passing for both Alice and Bob shows the message was encrypted to each key of the
            // group.
            assertEquals("to the team", vm.decryptState.value.outputText)
        }
    }

    @Test
    fun theEncryptTabStartsWithTheLastRecipientAndSignsByDefaultWhenTheSettingsSaySo() {
        // The first view model's encryption to Bob is what the second one starts from; the
        // settings are written only afterwards, before the next view model is built.
        val first = viewModel()
        first.toggleRecipient(bob)
        first.onEncryptInputChanged("hi")
        first.encryptText(null)
        await("ciphertext") { first.encryptState.value.outputText.isNotEmpty() }
        app.getSharedPreferences("zaldavia_prefs", android.content.Context.MODE_PRIVATE).edit()
            .putString("default_recipient_mode", "last").putBoolean("sign_by_default", true).commit()
        val next = viewModel()
        await("default recipient") { next.encryptState.value.selectedRecipients.isNotEmpty() }
        // With default_recipient_mode set to last, Bob alone, the last recipient used, is
        // preselected, and sign_by_default turns signMessage on.
        assertEquals(listOf(bob.fingerprint), next.encryptState.value.selectedRecipients.map { it.fingerprint })
        assertTrue(next.encryptState.value.signMessage)
    }

    @Test
    fun fileAndBundleEncryptedToAKeyDecryptBack() {
        val vm = viewModel()
        // A real file in the cache directory, so Uri.fromFile gives a file URI the view model can
        // read.
        val file = java.io.File(app.cacheDir, "notes.txt").apply { writeText("file body") }
        vm.toggleRecipient(bob)
        vm.selectEncryptFile(file.name, file.length(), android.net.Uri.fromFile(file))
        // Encryption is started only once the view model has loaded the file's bytes.
        await("file bytes") { vm.encryptState.value.fileBytes != null }
        vm.encryptFile(null)
        await("encrypted file") { vm.encryptState.value.encryptedFileUri != null || vm.encryptState.value.errorMessage != null }
        // The encrypted file's URI is a file URI, so its path opens the ciphertext directly.
        val encrypted = java.io.File(vm.encryptState.value.encryptedFileUri!!.path!!)

        vm.setDecryptMode(DecryptMode.FILE)
        vm.setDecryptPassphrase("pw")
        vm.selectDecryptFile(encrypted.name, encrypted.length(), android.net.Uri.fromFile(encrypted))
        await("encrypted bytes") { vm.decryptState.value.fileBytes != null }
        // The decrypted file is checked through outputText, which here holds the plaintext of a
        // text file.
        vm.decryptFile("pw")
        await("plaintext") { vm.decryptState.value.outputText.isNotEmpty() || vm.decryptState.value.errorMessage != null }
        assertEquals("file body", vm.decryptState.value.outputText)

        vm.setBundleText("see attached")
        vm.addBundleAttachment(file.name, "text/plain", file.length(), android.net.Uri.fromFile(file))
        vm.encryptBundle(null)
        // encryptedFileUri still holds the file from the step above, so the wait looks for the
        // bundle's own name ending rather than any non-null URI.
        await("bundle") { vm.encryptState.value.encryptedFileUri?.path?.endsWith("bundle.eml.asc") == true || vm.encryptState.value.errorMessage != null }
        // The bundle is armored text, so it is decrypted through the text input rather than as a
        // file.
        val bundle = java.io.File(vm.encryptState.value.encryptedFileUri!!.path!!).readText()
        vm.setDecryptMode(DecryptMode.TEXT)
        vm.onDecryptInputChanged(bundle)
        vm.decryptText()
        await("mime") { vm.decryptState.value.outputText.isNotEmpty() || vm.decryptState.value.errorMessage != null }
        // The decrypted bundle is a MIME message whose body is the bundle text and whose single
        // attachment holds the file's content.
        val mime = parseMimeMessage(vm.decryptState.value.outputText.toByteArray())!!
        assertEquals("see attached", mime.body?.trim())
        assertEquals("file body", String(mime.attachments.single().data))
    }

    @Test
    fun aSignatureMadeAfterChoosingSha512CarriesSha512() {
        // The hash choice is set before the view model exists and before anything is signed.
        SignatureHashSettings.set(HashAlgorithmTags.SHA512)
        val vm = viewModel()
        vm.selectSigningKey(alice)
        vm.onEncryptInputChanged("hashed long")
        // signText takes Alice's passphrase and produces a cleartext signed message.
        vm.signText("pw")
        await("signature") { vm.encryptState.value.outputText.isNotEmpty() || vm.encryptState.value.errorMessage != null }
        val signed = vm.encryptState.value.outputText
        // The cleartext armor names the hash in its Hash header; the signature packet's own hash
        // algorithm is checked below as well.
        assertTrue(vm.encryptState.value.errorMessage ?: signed, signed.contains("Hash: SHA512"))
        val input = org.bouncycastle.bcpg.ArmoredInputStream(signed.byteInputStream())
        // Reading through the cleartext part leaves the stream at the signature block, which
        // BcPGPObjectFactory then decodes.
        while (input.isClearText) input.read()
        val signature = (org.bouncycastle.openpgp.bc.BcPGPObjectFactory(input).nextObject() as org.bouncycastle.openpgp.PGPSignatureList)[0]
        assertEquals(HashAlgorithmTags.SHA512, signature.hashAlgorithm)
    }

    @Test
    fun aSignedFileVerifiesAgainstItsDetachedSignatureAndAChangedFileDoesNot() {
        val vm = viewModel()
        val file = java.io.File(app.cacheDir, "contract.txt").apply { writeText("we agree") }
        val uri = android.net.Uri.fromFile(file)
        vm.selectSigningKey(alice)
        vm.selectTab(EncryptTab.SIGN_FILE)
        vm.setSignPassphrase("pw")
        // The same URI is later given as the file to verify, so rewriting the file changes what is
        // verified.
        vm.selectSignFile(file.name, uri)
        vm.signSelectedFile()
        await("detached signature") { vm.encryptState.value.signFileResult != null || vm.encryptState.value.errorMessage != null }
        // The detached signature comes back as raw bytes and is passed unchanged to the verify
        // step.
        val signature = vm.encryptState.value.signFileResult as ByteArray

        vm.setDecryptMode(DecryptMode.VERIFY)
        // The signature is given with a .asc name and its bytes; the signed file is chosen
        // separately by URI.
        vm.setDetachedSignature("contract.txt.asc", signature)
        vm.selectVerifySignedFile(file.name, uri)
        vm.verifyDetachedFile()
        await("verification") { vm.decryptState.value.verifyFileResult != null }
        assertTrue(vm.decryptState.value.verifyFileResult.toString(), vm.decryptState.value.verifyFileResult is VerifiedSignature)

        // Rewriting the file under the same URI makes the second run check different content
        // against the old signature, which must be reported as InvalidSignature.
        file.writeText("we disagree")
        vm.verifyDetachedFile()
        await("verification") { vm.decryptState.value.verifyFileResult != null }
        assertTrue(vm.decryptState.value.verifyFileResult is InvalidSignature)
    }

    @Test
    fun noRecipientIsRefusedAndAWrongPassphraseOrAMissingKeyFails() {
        val vm = viewModel()
        vm.onEncryptInputChanged("hello")
        // With no recipient the refusal is already set when this call returns, so it is asserted
        // without waiting.
        vm.encryptText(null)
        assertEquals(app.getString(R.string.encdec_error_no_recipients), vm.encryptState.value.errorMessage)

        vm.toggleRecipient(bob)
        vm.encryptText(null)
        await("ciphertext") { vm.encryptState.value.outputText.isNotEmpty() }
        vm.onDecryptInputChanged(vm.encryptState.value.outputText)
        // A wrong passphrase must end in an error and leave outputText empty.
        vm.setDecryptPassphrase("wrong")
        vm.decryptText()
        await("error") { vm.decryptState.value.errorMessage != null }
        assertEquals("", vm.decryptState.value.outputText)

        // Carol is imported after the view model was built, so refreshKeys is called before she is
        // listed as a third key.
        val carol = runBlocking { repo.importKey(armoredKey("Carol <carol@example.org>"), false) }
        vm.refreshKeys()
        await("carol") { vm.decryptState.value.availableKeys.size == 3 }
        // Bob was ticked earlier, so this call unticks him and the next ticks Carol, leaving Carol
        // as the only recipient.
        vm.toggleRecipient(bob)
        vm.toggleRecipient(carol)
        vm.onEncryptInputChanged("for carol only")
        vm.encryptText(null)
        await("ciphertext") { vm.encryptState.value.outputText.isNotEmpty() }
        // Once Carol is deleted, no key the message was encrypted to is left, so decryption must
        // fail with the no-matching-key message.
        runBlocking { repo.deleteKey(carol.fingerprint) }
        vm.refreshKeys()
        await("carol gone") { vm.decryptState.value.availableKeys.size == 2 }
        vm.onDecryptInputChanged(vm.encryptState.value.outputText)
        vm.setDecryptPassphrase("pw")
        vm.decryptText()
        await("error") { vm.decryptState.value.errorMessage != null }
        assertEquals(app.getString(R.string.batch_error_no_matching_key), vm.decryptState.value.errorMessage)
    }

    @Test
    fun anUnknownSignerIsLookedUpOnTheKeyserversAndImported() {
        // Carol's ring is parsed straight from the armor and never imported, so the repository
        // does not know the signer.
        val carol = org.bouncycastle.openpgp.PGPSecretKeyRing(org.bouncycastle.openpgp.PGPUtil.getDecoderStream(
            armoredKey("Carol <carol@example.org>").byteInputStream()), org.bouncycastle.openpgp.operator.bc.BcKeyFingerprintCalculator())
        // Signs outside the view model with PgpOperations, using Carol's secret ring and
        // passphrase.
        val signed = PgpOperations.signText(EncryptUiState(inputText = "from carol"), carol, "pw")
        localkeyserver.LocalKeyserver().use { ks ->
            ks.put(org.bouncycastle.openpgp.PGPPublicKeyRing(carol.publicKeys.asSequence().toList()).encoded)
            // Clearing the shared instance makes getInstance build a new repository for this test,
            // and the local server is registered on it.
            KeyServerRepository.instance = null
            runBlocking { KeyServerRepository.getInstance(app).findOrCreateServer("Local", ks.baseUrl) }
            val vm = viewModel()
            vm.onDecryptInputChanged(signed)
            vm.decryptText()
            // Decrypting text signed by a key the repository lacks must yield UnknownSigner before
            // the lookup is started.
            await("unknown signer") { vm.decryptState.value.verification is app.pgp.UnknownSigner }
            vm.lookupMissingSigner()
            await("lookup") { !vm.decryptState.value.isLookingUpKey }
            // The expected fingerprint is the upper-case hex of Carol's primary key, compared with
            // both the reported and the stored fingerprint.
            val fingerprint = org.bouncycastle.util.encoders.Hex.toHexString(carol.publicKey.fingerprint).uppercase()
            assertEquals(fingerprint, vm.decryptState.value.missingSignerFingerprint)
            assertTrue(runBlocking { repo.getAllKeys() }.any { it.fingerprint == fingerprint })
        }
    }

    @OptIn(ExperimentalTestApi::class, ExperimentalCoroutinesApi::class)
    @Test
    fun theEncryptTabEncryptsTypedTextToATickedRecipientThenCopiesAndMailsIt() {
        // A plain activity serves as LocalContext, so the clipboard and the started mail chooser
        // can be checked through it.
        val activity = Robolectric.buildActivity(android.app.Activity::class.java).setup().get()
        // The view model's work runs where it is launched (its scope's Main), so that it does not wait
        // for the Swing thread the test holds.
        Dispatchers.setMain(Dispatchers.Unconfined)
        try {
            // The Compose test runs on the Swing thread and invokeAndWait blocks until it ends, so
            // failures inside reach this test.
            SwingUtilities.invokeAndWait {
                runSkikoComposeUiTest {
                    val vm = DecryptViewModel(repo)
                    setContent {
                        CompositionLocalProvider(LocalContext provides activity) {
                            MaterialTheme { BundleScreens.EncryptScreen(vm) }
                        }
                    }
                    waitUntil(timeoutMillis = 10_000) { vm.decryptState.value.availableKeys.size == 2 }
                    onNodeWithText(app.getString(R.string.encrypt_input_label_message_to_encrypt)).performTextInput("hello from the tab")
                    // Clicking Bob's user ID ticks him as recipient; the assertion below checks he
                    // is the only one.
                    onNodeWithText("Bob <bob@example.org>").performClick()
                    onNodeWithText(app.getString(R.string.encrypt_action_encrypt)).performClick()
                    waitUntil(timeoutMillis = 10_000) { vm.encryptState.value.outputText.isNotEmpty() || vm.encryptState.value.errorMessage != null }
                    assertTrue(vm.encryptState.value.errorMessage ?: "", vm.encryptState.value.outputText.contains("-----BEGIN PGP MESSAGE-----"))
                    assertEquals(listOf(bob.fingerprint), vm.encryptState.value.selectedRecipients.map { it.fingerprint })
                    onNodeWithText(app.getString(R.string.action_copy)).performClick()
                    val clipboard = app.getSystemService(android.content.ClipboardManager::class.java)!!
                    assertEquals(vm.encryptState.value.outputText, clipboard.primaryClip!!.getItemAt(0).text.toString())
                    // The mail button starts a chooser whose EXTRA_INTENT is the mail intent, of
                    // type message/rfc822 with the armored message as EXTRA_TEXT.
                    onNodeWithText(app.getString(R.string.result_send_email_button)).performClick()
                    val chooser = org.robolectric.Shadows.shadowOf(activity).nextStartedActivity
                    val mail = chooser.getParcelableExtra(android.content.Intent.EXTRA_INTENT, android.content.Intent::class.java)!!
                    assertEquals("message/rfc822", mail.type)
                    assertEquals(vm.encryptState.value.outputText, mail.getStringExtra(android.content.Intent.EXTRA_TEXT))
                }
            }
        } finally {
            // Restored in finally, so a failing test does not leave Main unconfined for later
            // tests.
            Dispatchers.resetMain()
        }
    }

    @OptIn(ExperimentalTestApi::class, ExperimentalCoroutinesApi::class)
    @Test
    fun theEncryptTabSavesTheMessageToAPickedDocumentAndSaysSo() {
        // PickerHostActivity provides the picker whose result the test delivers by hand.
        val activity = Robolectric.buildActivity(PickerHostActivity::class.java).setup().get()
        Dispatchers.setMain(Dispatchers.Unconfined)
        try {
            SwingUtilities.invokeAndWait {
                runSkikoComposeUiTest {
                    val vm = DecryptViewModel(repo)
                    setContent {
                        CompositionLocalProvider(LocalContext provides activity) {
                            MaterialTheme { BundleScreens.EncryptScreen(vm) }
                        }
                    }
                    waitUntil(timeoutMillis = 10_000) { vm.decryptState.value.availableKeys.size == 2 }
                    onNodeWithText(app.getString(R.string.encrypt_input_label_message_to_encrypt)).performTextInput("a note to keep")
                    onNodeWithText("Bob <bob@example.org>").performClick()
                    onNodeWithText(app.getString(R.string.encrypt_action_encrypt)).performClick()
                    waitUntil(timeoutMillis = 10_000) { vm.encryptState.value.outputText.isNotEmpty() }
                    // Saving asks for a document with ACTION_CREATE_DOCUMENT; nothing answers in
                    // the test, so the result is fed to activity.picker.onResult with the request
                    // code it was started with and a file URI.
                    onNodeWithText(app.getString(R.string.action_save)).performClick()
                    val asked = org.robolectric.Shadows.shadowOf(activity).nextStartedActivityForResult
                    assertEquals(android.content.Intent.ACTION_CREATE_DOCUMENT, asked.intent.action)
                    val file = java.io.File(activity.cacheDir, "message.asc")
                    activity.picker.onResult(asked.requestCode, android.app.Activity.RESULT_OK,
                        android.content.Intent().setData(android.net.Uri.fromFile(file)))
                    // The saved note appears after the write, and the file must then hold exactly
                    // the armored message.
                    waitUntil(timeoutMillis = 10_000) {
                        onAllNodesWithText(app.getString(R.string.result_save_saved_note)).fetchSemanticsNodes().isNotEmpty()
                    }
                    assertEquals(vm.encryptState.value.outputText, file.readText())
                }
            }
        } finally {
            Dispatchers.resetMain()
        }
    }
}

