/*
 * Runs the Encrypt, Decrypt, Keyring and Settings tabs end to end through a real MainActivity.
 * Robolectric builds the activity, and its composeContent is replayed in a desktop Compose test
 * scene on the AWT thread, where the tests tap, type and answer document pickers. Two threads
 * cooperate: runMainActivity keeps the Robolectric main thread draining the mainThreadWork queue,
 * while onMainThread and answerPicker post activity calls to it and wait in a secondary AWT loop.
 * Keys come from secretKey, shared files from shared, and foreign messages from sealed. opened and
 * inside check results with Bouncy Castle directly rather than through the app. UnsizedProvider
 * serves cache files that report no size.
 */
package app.encrypt

import app.keyring.appName as armorComment
import android.app.Activity
import android.content.ContentProvider
import android.content.ContentValues
import android.content.Context
import android.content.Intent
import android.database.MatrixCursor
import android.net.Uri
import android.os.ParcelFileDescriptor
import android.provider.OpenableColumns
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.test.ExperimentalTestApi
import androidx.compose.ui.test.SemanticsMatcher
import androidx.compose.ui.test.SkikoComposeUiTest
import androidx.compose.ui.test.hasAnyAncestor
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasContentDescription
import androidx.compose.ui.test.hasScrollAction
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.isSelected
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.onRoot
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.printToString
import androidx.compose.ui.test.performScrollTo
import androidx.compose.ui.test.performTextClearance
import androidx.compose.ui.test.performTextInput
import androidx.compose.ui.test.v2.runSkikoComposeUiTest
import androidx.compose.ui.test.performTextReplacement
import androidx.core.content.FileProvider
import androidx.lifecycle.ViewModelProvider
import app.decrypt2.DecryptViewModel
import app.decrypt2.FolderProvider
import app.keyserver.TestKey
import app.pgp.PgpSignatures
import app.pgp.VerifiedSignature
import app.sharetarget.verifyTextAction
import com.zaldavia.android.MainActivity
import com.zaldavia.android.R
import com.zaldavia.android.ZaldaViaApp
import java.io.ByteArrayOutputStream
import java.io.File
import java.security.SecureRandom
import java.util.Date
import java.util.concurrent.LinkedBlockingQueue
import javax.swing.SwingUtilities
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.swing.Swing
import app.util.resetMain
import app.util.setMain
import org.bouncycastle.bcpg.ArmoredOutputStream
import org.bouncycastle.bcpg.HashAlgorithmTags
import org.bouncycastle.bcpg.PublicKeyAlgorithmTags
import org.bouncycastle.bcpg.SymmetricKeyAlgorithmTags
import org.bouncycastle.bcpg.sig.KeyFlags
import org.bouncycastle.crypto.generators.Ed25519KeyPairGenerator
import org.bouncycastle.crypto.generators.RSAKeyPairGenerator
import org.bouncycastle.crypto.params.RSAKeyGenerationParameters
import org.bouncycastle.crypto.generators.X25519KeyPairGenerator
import org.bouncycastle.crypto.params.Ed25519KeyGenerationParameters
import org.bouncycastle.crypto.params.X25519KeyGenerationParameters
import org.bouncycastle.openpgp.PGPCompressedData
import org.bouncycastle.openpgp.PGPEncryptedDataList
import org.bouncycastle.openpgp.PGPKeyRingGenerator
import org.bouncycastle.openpgp.PGPOnePassSignatureList
import org.bouncycastle.openpgp.PGPPublicKeyEncryptedData
import org.bouncycastle.openpgp.PGPSignatureList
import org.bouncycastle.openpgp.PGPUtil
import org.bouncycastle.openpgp.jcajce.JcaPGPObjectFactory
import org.bouncycastle.openpgp.operator.bc.BcPBESecretKeyDecryptorBuilder
import org.bouncycastle.openpgp.operator.bc.BcPGPContentVerifierBuilderProvider
import org.bouncycastle.openpgp.operator.bc.BcPublicKeyDataDecryptorFactory
import org.bouncycastle.openpgp.PGPSignature
import org.bouncycastle.openpgp.PGPSignatureSubpacketGenerator
import org.bouncycastle.openpgp.operator.bc.BcPBESecretKeyEncryptorBuilder
import org.bouncycastle.openpgp.operator.bc.BcPGPContentSignerBuilder
import org.bouncycastle.openpgp.operator.bc.BcPGPDigestCalculatorProvider
import org.bouncycastle.openpgp.operator.bc.BcPGPKeyPair
import org.bouncycastle.openpgp.PGPEncryptedDataGenerator
import org.bouncycastle.openpgp.PGPLiteralData
import org.bouncycastle.openpgp.PGPLiteralDataGenerator
import org.bouncycastle.openpgp.operator.bc.BcPGPDataEncryptorBuilder
import org.bouncycastle.openpgp.operator.bc.BcPublicKeyKeyEncryptionMethodGenerator
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController

/** A document provider that tells a file's name (a file of the cache folder) but not its size (OpenableColumns.SIZE null). */
class UnsizedProvider : ContentProvider() {
    /**
     * Nothing to set up; reporting true lets the provider be registered.
     */
    override fun onCreate() = true
    override fun query(uri: Uri, projection: Array<out String>?, selection: String?, args: Array<out String>?, order: String?) =
        MatrixCursor(arrayOf(OpenableColumns.DISPLAY_NAME, OpenableColumns.SIZE)).apply { addRow(arrayOf(uri.lastPathSegment, null)) }
    /**
     * Opens the cache file named by the last path segment read-only, whatever mode is asked; a
     * missing file makes ParcelFileDescriptor.open throw FileNotFoundException.
     */
    override fun openFile(uri: Uri, mode: String): ParcelFileDescriptor =
        ParcelFileDescriptor.open(File(context!!.cacheDir, uri.lastPathSegment!!), ParcelFileDescriptor.MODE_READ_ONLY)
    /**
     * No MIME type is reported, so a reader knows the file only by its name.
     */
    override fun getType(uri: Uri): String? = null
    /**
     * Writes are not supported: insert gives null, and delete and update report zero rows.
     */
    override fun insert(uri: Uri, values: ContentValues?): Uri? = null
    override fun delete(uri: Uri, selection: String?, args: Array<out String>?) = 0
    override fun update(uri: Uri, values: ContentValues?, selection: String?, args: Array<out String>?) = 0
}

/**
 * The Encrypt and Decrypt tabs as the program shows them: MainActivity, started as the launcher or
 * by an intent (a shared file, the share target's VERIFY_TEXT), its tab, the user's taps, and the
 * document pickers answered with files the test made.
 */
@RunWith(RobolectricTestRunner::class)
@OptIn(ExperimentalTestApi::class, ExperimentalCoroutinesApi::class)
class TabsThroughMainActivityTest {
    /**
     * Read on each access, so it follows the application Robolectric created for the current test.
     */
    private val app get() = RuntimeEnvironment.getApplication() as ZaldaViaApp

    /**
     * Before each test: stores onboarding_done, registers the FileProvider authority that shared()
     * hands out URIs for, and imports Alice's key pair with passphrase "pw".
     */
    @Before
    fun keysAndProvider() = runBlocking {
        // commit() writes synchronously, so the activity built later reads the flag as already
        // set.
        app.getSharedPreferences("zaldavia_prefs", Context.MODE_PRIVATE).edit().putBoolean("onboarding_done", true).commit()
        // Registers FileProvider under the authority used by shared() and by the intents that
        // resend saved files.
        Robolectric.setupContentProvider(FileProvider::class.java, "com.zaldavia.android.fileprovider")
        app.keyRepository.importKey(secretKey("Alice <alice@example.org>"), false)
        // The block ends in Unit so the method returns Unit, which JUnit needs for an @Before
        // method, rather than the import's result.
        Unit
    }

    /** A new key pair (passphrase [passphrase], none if null); an [expired] one was made two days ago and expired a day later. */
    private fun secretKey(uid: String, expired: Boolean = false, passphrase: String? = "pw"): String {
        // An expired key dates from two days back: 2 × 86,400,000 = 172,800,000 ms before now.
        val created = Date(System.currentTimeMillis() - if (expired) 2 * 86_400_000L else 0L)
        // The primary is a legacy-EdDSA Ed25519 pair, flagged below to certify and sign.
        val sign = BcPGPKeyPair(PublicKeyAlgorithmTags.EDDSA_LEGACY,
            Ed25519KeyPairGenerator().apply { init(Ed25519KeyGenerationParameters(SecureRandom())) }.generateKeyPair(), created)
        // The subkey is an X25519 ECDH pair, flagged below to encrypt.
        val enc = BcPGPKeyPair(PublicKeyAlgorithmTags.ECDH,
            X25519KeyPairGenerator().apply { init(X25519KeyGenerationParameters(SecureRandom())) }.generateKeyPair(), created)
        // The SHA-1 calculator serves both as the ring's checksum calculator and as the digest of
        // the passphrase encryptor's S2K.
        val sha1 = BcPGPDigestCalculatorProvider().get(HashAlgorithmTags.SHA1)
        val signFlags = PGPSignatureSubpacketGenerator().apply { setKeyFlags(false, KeyFlags.CERTIFY_OTHER or KeyFlags.SIGN_DATA) }
        val encFlags = PGPSignatureSubpacketGenerator().apply { setKeyFlags(false, KeyFlags.ENCRYPT_COMMS or KeyFlags.ENCRYPT_STORAGE) }
        // An expiry of 86,400 seconds is one day after creation. With creation two days back, both
        // primary and subkey expired a day ago.
        if (expired) listOf(signFlags, encFlags).forEach { it.setKeyExpirationTime(false, 86_400L) }
        // A positive certification binds the user ID to the primary. A null passphrase yields a
        // null encryptor, so the secret keys are stored unprotected, as Bob's is in the
        // 12,000-line test.
        val gen = PGPKeyRingGenerator(PGPSignature.POSITIVE_CERTIFICATION, sign, uid, sha1, signFlags.generate(), null,
            BcPGPContentSignerBuilder(sign.publicKey.algorithm, HashAlgorithmTags.SHA256),
            passphrase?.let { BcPBESecretKeyEncryptorBuilder(SymmetricKeyAlgorithmTags.AES_256, sha1).build(it.toCharArray()) })
        // The encryption subkey gets its own flags, and its expiry when requested.
        gen.addSubKey(enc, encFlags.generate(), null)
        val out = ByteArrayOutputStream()
        // use closes the armored stream, which writes the armor footer before the buffer is read.
        ArmoredOutputStream(out).use { gen.generateSecretKeyRing().encode(it) }
        // An armored secret key ring as a string, the form that importKey and the import screen
        // take.
        return out.toString("UTF-8")
    }

    /**
     * Text is written as its bytes in the platform's default charset.
     */
    private fun shared(name: String, text: String): Uri = shared(name, text.toByteArray())

    /**
     * Writes the bytes to the cache folder under the name, replacing an earlier file of that name,
     * and returns its FileProvider URI. The sign-file test relies on this when it writes
     * contract.txt twice.
     */
    private fun shared(name: String, bytes: ByteArray): Uri =
        FileProvider.getUriForFile(app, "com.zaldavia.android.fileprovider", File(app.cacheDir, name).apply { writeBytes(bytes) })

    /** [data] encrypted (as another program would) to the last encryption key of the stored key [uid]. */
    private fun sealed(uid: String, data: ByteArray, armor: Boolean = false): ByteArray = runBlocking {
        // single() requires exactly one stored key with that user ID.
        val entity = app.keyRepository.getAllKeys().single { it.userID == uid }
        // The last key able to encrypt: the ECDH subkey of secretKey's pairs, or the primary
        // itself for Rita's RSA key, which has no subkey.
        val key = app.keyRepository.findPublicKeyRing(entity.fingerprint)!!.publicKeys.asSequence().last { it.isEncryptionKey }
        val out = ByteArrayOutputStream()
        // With armor, the packets go through an armoring stream over the same buffer.
        val target = if (armor) ArmoredOutputStream(out) else out
        // AES-256 with an integrity-protection packet, as other OpenPGP programs produce.
        val generator = PGPEncryptedDataGenerator(BcPGPDataEncryptorBuilder(SymmetricKeyAlgorithmTags.AES_256).setWithIntegrityPacket(true))
        // One recipient only: the key found above.
        generator.addMethod(BcPublicKeyKeyEncryptionMethodGenerator(key))
        // A single binary literal packet with an empty file name and no compression or signature
        // inside the encryption. The 4096-byte buffers make both streams write partial-length
        // packets. Each use closes its stream, inner first.
        generator.open(target, ByteArray(4096)).use { PGPLiteralDataGenerator().open(it, PGPLiteralData.BINARY, "", Date(), ByteArray(4096)).use { it.write(data) } }
        // For armor this writes the footer; for the plain buffer, closing changes nothing.
        target.close()
        out.toByteArray()
    }

    /**
     * [message] opened with Bouncy Castle by the stored key [uid] (passphrase "pw"): its literal data, and
     * whether its one-pass signature verifies with the stored key that made it (null: unsigned), which must be [signer]'s where given.
     */
    private fun opened(message: ByteArray, uid: String = "Alice <alice@example.org>", signer: String? = null): Pair<String, Boolean?> = runBlocking {
        // The candidate signers: every stored key, or only the one whose user ID is the given
        // signer.
        val keys = app.keyRepository.getAllKeys().filter { signer == null || it.userID == signer }
        // Decrypts with uid's key through inside, which also fails when that key is not a
        // recipient.
        var factory = inside(message, uid)
        var next = factory.nextObject()
        // One layer of compressed data is unwrapped if present; the next object is read from
        // inside it.
        if (next is PGPCompressedData) factory = JcaPGPObjectFactory(next.dataStream).also { next = it.nextObject() }
        // An optional one-pass signature list comes first. If present, the literal packet is the
        // object after it.
        val onePass = (next as? PGPOnePassSignatureList)?.get(0)?.also { next = factory.nextObject() }
        // The cast fails on any other packet, so an unexpected structure fails the test here.
        val literal = (next as PGPLiteralData).inputStream.readBytes()
        // firstNotNullOf takes the first candidate ring that holds the one-pass key ID. It throws
        // when none does, so a message signed by a key other than the required signer fails.
        onePass?.init(BcPGPContentVerifierBuilderProvider(), keys.firstNotNullOf { app.keyRepository.findPublicKeyRing(it.fingerprint)?.getPublicKey(onePass.keyID) })
        // The whole literal content is hashed in one update before verification.
        onePass?.update(literal)
        // The signature list follows the literal data. The pair is (text, true or false) for a
        // signed message and (text, null) for an unsigned one.
        String(literal) to onePass?.verify((factory.nextObject() as PGPSignatureList)[0])
    }

    /** The packets inside [message], decrypted by the stored key [uid] (passphrase "pw"). */
    private fun inside(message: ByteArray, uid: String = "Alice <alice@example.org>") = runBlocking {
        // The stored secret ring of the one key with that user ID.
        val ring = app.keyRepository.findSecretKeyRing(app.keyRepository.getAllKeys().single { it.userID == uid }.fingerprint)!!
        // getDecoderStream accepts armored or binary input. The first encrypted-data list is
        // taken, skipping any packets before it.
        val list = JcaPGPObjectFactory(PGPUtil.getDecoderStream(message.inputStream())).first { it is PGPEncryptedDataList } as PGPEncryptedDataList
        // The first session-key packet addressed to a key of this ring. Entries for other
        // recipients are skipped, so a message to several keys still opens.
        val data = list.filterIsInstance<PGPPublicKeyEncryptedData>().first { ring.getSecretKey(it.keyID) != null }
        // The matching secret key, unlocked with "pw".
        val key = ring.getSecretKey(data.keyID).extractPrivateKey(BcPBESecretKeyDecryptorBuilder(BcPGPDigestCalculatorProvider()).build("pw".toCharArray()))
        // A factory over the decrypted packets. The caller reads them, e.g. to see whether the
        // first one is compressed.
        JcaPGPObjectFactory(data.getDataStream(BcPublicKeyDataDecryptorFactory(key)))
    }

    /**
     * A plain-text share, as another app would send a pasted message.
     */
    private fun sendText(text: String) = Intent(Intent.ACTION_SEND).putExtra(Intent.EXTRA_TEXT, text)

    /**
     * A multi-file share, which the Encrypt tab takes as a bundle.
     */
    private fun sendAll(vararg uris: Uri) = Intent(Intent.ACTION_SEND_MULTIPLE).putParcelableArrayListExtra(Intent.EXTRA_STREAM, arrayListOf(*uris))

    /** The tabs' view model, as MainActivity's screens hold it. */
    private fun vm(activity: MainActivity) = ViewModelProvider.create(activity)[DecryptViewModel::class]

    /**
     * A single shared stream, which the screens take as a file to encrypt or decrypt.
     */
    private fun send(uri: Uri) = Intent(Intent.ACTION_SEND).putExtra(Intent.EXTRA_STREAM, uri)

    /**
     * Work for the Robolectric main thread, filled from the AWT thread and drained by
     * runMainActivity. The end lambda is the marker that stops the drain.
     */
    private val mainThreadWork = LinkedBlockingQueue<() -> Unit>()

    /** Runs [work] on Robolectric's main thread (the test's own) while the AWT thread runs the screen. */
    private fun onMainThread(work: () -> Unit) {
        // The caller is the AWT thread. A secondary loop keeps AWT events dispatching while it
        // waits, so the scene and Swing-dispatched coroutines keep running.
        val loop = java.awt.Toolkit.getDefaultToolkit().systemEventQueue.createSecondaryLoop()
        // Written on the main thread and read after the loop returns.
        var result: Result<Unit>? = null
        mainThreadWork.put {
            // runCatching carries an exception across the threads, so it is rethrown on the AWT
            // thread instead of stopping the main thread's drain loop.
            result = runCatching(work)
            // Posting exit with invokeLater queues it on the AWT thread, which handles it only
            // once it is pumping inside loop.enter below.
            SwingUtilities.invokeLater { loop.exit() }
        }
        loop.enter()
        // Rethrows the work's failure on the scene's thread, so it fails the surrounding block.
        result!!.getOrThrow()
    }

    /** Starts MainActivity (with [intent], if any) and runs its content in the desktop test scene. */
    private fun runMainActivity(intent: Intent?, block: SkikoComposeUiTest.(MainActivity, ActivityController<MainActivity>) -> Unit) {
        // setup() creates, starts and resumes the activity with the intent; a null intent starts
        // it as the launcher would.
        val controller = Robolectric.buildActivity(MainActivity::class.java, intent).setup()
        // The content MainActivity stored for its Compose screen. Without it, the scene would have
        // nothing to show.
        val content = controller.get().composeContent ?: error("MainActivity set no content")
        // An identity marker: the drain loop compares with === , so no other posted lambda can end
        // it.
        val end: () -> Unit = {}
        // Set on the AWT thread and read on the test thread after the drain loop ends.
        var failure: Throwable? = null
        // Main-dispatched coroutines run on the AWT thread, alongside the scene.
        Dispatchers.setMain(Dispatchers.Swing)
        try {
            // invokeLater, not invokeAndWait: the test thread must stay free to drain the queue,
            // or onMainThread calls would never run.
            SwingUtilities.invokeLater {
                try {
                    // A 4000-pixel-tall scene leaves room for long tab content; performScrollTo
                    // still reaches what lies below.
                    runSkikoComposeUiTest(size = androidx.compose.ui.geometry.Size(1080f, 4000f)) {
                        setContent { content() }
                        waitForIdle()
                        block(controller.get(), controller)
                    }
                } catch (t: Throwable) {
                    failure = t
                } finally {
                    // Always posted, so the drain below stops even after a failure.
                    mainThreadWork.put(end)
                }
            }
            // The test thread runs posted work in arrival order until the scene posts the end
            // marker.
            while (true) {
                val work = mainThreadWork.take()
                if (work === end) break
                work()
            }
        } finally {
            // Restores the main dispatcher even if the drain loop throws.
            Dispatchers.resetMain()
        }
        // Rethrows the scene's failure on the test thread, where JUnit reports it.
        failure?.let { throw it }
    }

    /**
     * Waits for a node whose text equals, or with substring contains, what. For example,
     * pumpUntil("report.txt") fails with not "report.txt" shown followed by the tree.
     */
    private fun SkikoComposeUiTest.pumpUntil(what: String, substring: Boolean = false) =
        pumpUntil("\"$what\" shown") { onAllNodes(hasText(what, substring = substring)).fetchSemanticsNodes().isNotEmpty() }

    /**
     * Each try runs the scene to idle, checks done, and otherwise pumps AWT events for 100 ms. The
     * default of 300 tries is at least 30 seconds of pauses; 1200 is at least two minutes.
     */
    private fun SkikoComposeUiTest.pumpUntil(what: String, tries: Int = 300, done: () -> Boolean) {
        repeat(tries) {
            waitForIdle()
            if (done()) return
            val loop = java.awt.Toolkit.getDefaultToolkit().systemEventQueue.createSecondaryLoop()
            // A one-shot Swing timer ends the secondary loop after 100 ms, letting background
            // results and Swing-dispatched coroutines arrive.
            javax.swing.Timer(100) { loop.exit() }.apply { isRepeats = false }.start()
            loop.enter()
        }
        // The failure message carries the printed semantics tree, showing what the screen held
        // when time ran out.
        error("not $what: " + onRoot().printToString())
    }

    /** Waits (running the main looper, where the view model works outside a screen) until [done]. */
    private fun await(done: () -> Boolean) {
        // The wait gives up after 30 seconds without failing; the check that follows the wait
        // fails instead.
        val deadline = System.currentTimeMillis() + 30_000
        // Runs tasks posted to the main looper, then sleeps 5 ms so background threads can
        // progress.
        while (!done() && System.currentTimeMillis() < deadline) { org.robolectric.shadows.ShadowLooper.idleMainLooper(); Thread.sleep(5) }
    }

    /** Answers the picker the screen opened (open or create document) with [uri]; gives the name it suggested. */
    private fun answerPicker(activity: MainActivity, uri: Uri): String? {
        // Set on the main thread and returned to the scene's thread.
        var suggested: String? = null
        onMainThread {
            // The last intent started for a result; if the screen opened no picker, this is null
            // and the test fails here.
            val asked = shadowOf(activity).nextStartedActivityForResult
            // EXTRA_TITLE holds the file name suggested to a create-document picker. An
            // open-document picker suggests none, so the result is null.
            suggested = asked.intent.getStringExtra(Intent.EXTRA_TITLE)
            // The activity receives RESULT_OK with the URI as the data intent, as a picker would
            // return it.
            shadowOf(activity).receiveResult(asked.intent, Activity.RESULT_OK, Intent().setData(uri))
        }
        return suggested
    }

    /** Decrypts the Decrypt tab's file with passphrase "pw" and saves it to [to] through Save and the picker. */
    private fun SkikoComposeUiTest.decryptFileAndSave(activity: MainActivity, to: File) {
        // Replaces, not appends, so a passphrase left from an earlier decryption is overwritten.
        onNode(hasSetTextAction() and hasText(activity.getString(R.string.decrypt_passphrase_optional_label))).performTextReplacement("pw")
        onNodeWithText(activity.getString(R.string.decrypt_action_decrypt_file)).performClick()
        pumpUntil(activity.getString(R.string.action_save))
        onNodeWithText(activity.getString(R.string.action_save)).performClick()
        // Save opens a create-document picker, answered with a plain file URI in the cache folder.
        answerPicker(activity, Uri.fromFile(to))
        // The saved note confirms the bytes were written before the caller reads the file.
        pumpUntil(activity.getString(R.string.result_save_saved_note))
    }

    @Test
    fun aSharedFileIsEncryptedOnTheEncryptTabSavedAndDecryptedBackOnTheDecryptTab() =
        runMainActivity(send(shared("report.txt", "quarterly figures"))) { activity, controller ->
            pumpUntil("report.txt")
            // Alice must be listed as a recipient before she is clicked.
            pumpUntil("Alice <alice@example.org>")
            onNodeWithText("Alice <alice@example.org>").performScrollTo().performClick()
            // Encrypts the shared report.txt to Alice.
            onNodeWithText(activity.getString(R.string.encrypt_action_encrypt_file)).performScrollTo().performClick()
            pumpUntil(activity.getString(R.string.action_save))
            onNodeWithText(activity.getString(R.string.action_save)).performClick()
            // The output is saved to a cache file named report.txt.gpg.
            val saved = File(app.cacheDir, "report.txt.gpg")
            answerPicker(activity, Uri.fromFile(saved))
            pumpUntil(activity.getString(R.string.result_save_saved_note))
            // The saved file comes back as another app would share it: the Decrypt tab's file mode.
            onMainThread { controller.newIntent(send(FileProvider.getUriForFile(app, "com.zaldavia.android.fileprovider", saved))) }
            // Once the activity receives the new intent, the file counts as loaded when the view
            // model holds its bytes.
            pumpUntil("the file loaded") { vm(activity).decryptState.value.fileBytes != null }
            val plain = File(app.cacheDir, "report-decrypted.txt")
            decryptFileAndSave(activity, plain)
            // The decrypted file must equal the original text byte for byte.
            assertArrayEquals("quarterly figures".toByteArray(), plain.readBytes())
        }

    @Test
    fun aFileOver16MiBIsCompressedOnlyWithCompressLargeFilesOn() {
        // Zeros: over the 16 MiB limit and quick to compress.
        val files = listOf("big1.bin", "big2.bin", "big3.bin").map { shared(it, ByteArray(17_000_000)) }
        Robolectric.setupContentProvider(UnsizedProvider::class.java, "unsized")
        // Each file is 17,000,000 zero bytes, over 16 MiB (16,777,216 bytes).
        runMainActivity(send(files[0])) { activity, controller ->
            fun firstPacket(): Any {
                // Encrypts whatever file the Encrypt tab holds at the time of the call.
                onNodeWithText(activity.getString(R.string.encrypt_action_encrypt_file)).performScrollTo().performClick()
                // 17 MB through the cipher: up to two minutes on a busy machine.
                pumpUntil("the file encrypted", tries = 1200) { vm(activity).encryptState.value.encryptedFileUri != null }
                // The output file's URI is a file path. The first packet inside the encryption
                // tells whether compression was used: literal data means none, compressed data
                // means compressed.
                return inside(File(vm(activity).encryptState.value.encryptedFileUri!!.path!!).readBytes()).nextObject()
            }
            pumpUntil("big1.bin")
            pumpUntil("Alice <alice@example.org>")
            onNodeWithText("Alice <alice@example.org>").performScrollTo().performClick()
            // Compress-large-files is off, so the shared big1.bin is encrypted uncompressed.
            assertTrue(firstPacket() is PGPLiteralData)
            // Picked in File mode from a provider that tells no size: left uncompressed too.
            onNode(hasText("big1.bin") and hasClickAction()).performScrollTo().performClick()
            // big3.bin is also 17,000,000 bytes, but its provider reports a null size.
            answerPicker(activity, Uri.parse("content://unsized/big3.bin"))
            pumpUntil("big3.bin")
            // Still uncompressed, since no size over the limit was reported.
            assertTrue(firstPacket() is PGPLiteralData)
            // Settings, then its security category, where the compress-large-files switch is.
            onNodeWithText(activity.getString(R.string.main_tab_settings)).performClick()
            onNodeWithText(activity.getString(R.string.settings_category_security_title)).performClick()
            onNodeWithText(activity.getString(R.string.settings_compress_large_title)).performScrollTo().performClick()
            // Waits until the switch is stored in the shared preferences.
            pumpUntil("the setting stored") { app.getSharedPreferences("zaldavia_prefs", Context.MODE_PRIVATE).getBoolean("compress_large_files", false) }
            // big2.bin arrives by a new share intent and replaces the tab's file.
            onMainThread { controller.newIntent(send(files[1])) }
            pumpUntil("big2.bin")
            // With the setting on and a known size over 16 MiB, the first packet is compressed
            // data.
            assertTrue(firstPacket() is PGPCompressedData)
        }
    }

    @Test
    fun sharedFilesBecomeABundleEncryptedOnTheEncryptTab() {
        // Two small text files shared together.
        val files = arrayListOf(shared("a.txt", "first"), shared("b.txt", "second"))
        // A multiple share makes the Encrypt tab build a bundle of both files.
        runMainActivity(Intent(Intent.ACTION_SEND_MULTIPLE).putParcelableArrayListExtra(Intent.EXTRA_STREAM, files)) { activity, _ ->
            pumpUntil("b.txt")
            pumpUntil("Alice <alice@example.org>")
            // The bundle's body text is typed in the bundle body field.
            onNode(hasSetTextAction() and hasText(activity.getString(R.string.encrypt_bundle_body_label))).performTextInput("see attached")
            onNodeWithText("Alice <alice@example.org>").performScrollTo().performClick()
            // The tab's button, not the bottom bar's tab of the same name.
            onNode(hasText(activity.getString(R.string.encrypt_action_encrypt)) and hasAnyAncestor(hasScrollAction())).performScrollTo().performClick()
            // The encrypted bundle is shown under the name bundle.eml.asc.
            pumpUntil("bundle.eml.asc")
        }
    }

    @Test
    fun aFileSignedOnTheEncryptTabVerifiesOnTheDecryptTabAndATextIsSigned() = runMainActivity(null) { activity, controller ->
        onNodeWithText(activity.getString(R.string.main_tab_encrypt)).performClick()
        // Lets the Encrypt tab compose before its mode is switched.
        waitForIdle()
        // Sign-file mode: a detached signature of a picked file.
        onNodeWithText(activity.getString(R.string.encrypt_mode_sign_file)).performClick()
        pumpUntil("Alice <alice@example.org>")
        // The signer is chosen while the sign-file mode is open.
        onNodeWithText("Alice <alice@example.org>").performScrollTo().performClick()
        // Alice's passphrase unlocks her signing key.
        onNode(hasSetTextAction() and hasText(activity.getString(R.string.encrypt_passphrase_label))).performTextInput("pw")
        // The file-pick control is found by the sign_file_error_pick_file text it shows.
        onNodeWithText(activity.getString(R.string.sign_file_error_pick_file)).performClick()
        // The picker is answered with a freshly shared contract.txt.
        answerPicker(activity, shared("contract.txt", "we agree"))
        pumpUntil("contract.txt")
        onNodeWithText(activity.getString(R.string.encrypt_action_sign)).performClick()
        // The detached signature is named after the file plus .asc.
        pumpUntil("contract.txt.asc")
        onNodeWithText(activity.getString(R.string.action_save)).performClick()
        val signature = File(app.cacheDir, "contract.txt.asc")
        // The signature is saved to a plain cache file.
        answerPicker(activity, Uri.fromFile(signature))
        pumpUntil(activity.getString(R.string.result_save_saved_note))
        // The signature shared back opens the Decrypt tab's verify mode; the signed file is picked there.
        onMainThread { controller.newIntent(send(FileProvider.getUriForFile(app, "com.zaldavia.android.fileprovider", signature))) }
        // Sharing the .asc back opens verify mode, which asks for the signed file.
        pumpUntil(activity.getString(R.string.verify_file_pick_signed_label))
        onNodeWithText(activity.getString(R.string.verify_file_pick_signed_label)).performClick()
        // shared rewrites contract.txt with the same content, so the signature still matches.
        answerPicker(activity, shared("contract.txt", "we agree"))
        // [1] takes the second clickable node with the verify label, not the first.
        onAllNodes(hasText(activity.getString(R.string.decrypt_mode_verify)) and hasClickAction())[1].performClick()
        // The verified banner shows that the detached signature checked out.
        pumpUntil(activity.getString(R.string.verify_banner_verified_title))

        onNodeWithText(activity.getString(R.string.main_tab_encrypt)).performClick()
        // Lets the Encrypt tab compose before its mode is switched.
        waitForIdle()

        // Text sign mode: Alice stays chosen and the passphrase typed earlier is reused.
        onNodeWithText(activity.getString(R.string.encrypt_mode_sign)).performClick()
        onNode(hasSetTextAction() and hasText(activity.getString(R.string.encrypt_input_label_message_to_sign))).performTextInput("meet at noon")
        onNodeWithText(activity.getString(R.string.encrypt_action_sign)).performScrollTo().performClick()
        // The output must be a cleartext-signed message.
        pumpUntil("-----BEGIN PGP SIGNED MESSAGE-----", substring = true)
    }

    @Test
    fun theArmorCommentSetInSettingsHeadsASignedText() = runMainActivity(null) { activity, _ ->
        onNodeWithText(activity.getString(R.string.main_tab_settings)).performClick()
        // The armor comment field is in Settings, under the encryption category.
        onNodeWithText(activity.getString(R.string.settings_category_encryption_title)).performClick()
        // The field found by its label, scrolled into view.
        val field = onNode(hasSetTextAction() and hasText(activity.getString(R.string.settings_armor_comment_label))).performScrollTo()
        // Cleared first, since performTextInput would append to what the field holds.
        field.performTextClearance()
        field.performTextInput("Team keys")
        // appName, imported under the name armorComment, must show the typed comment before
        // signing.
        pumpUntil("the comment stored") { armorComment == "Team keys" }
        onNodeWithText(activity.getString(R.string.main_tab_encrypt)).performClick()
        waitForIdle()
        onNodeWithText(activity.getString(R.string.encrypt_mode_sign)).performClick()
        pumpUntil("Alice <alice@example.org>")
        // Alice is picked as signer in sign mode.
        onNodeWithText("Alice <alice@example.org>").performScrollTo().performClick()
        onNode(hasSetTextAction() and hasText(activity.getString(R.string.encrypt_passphrase_label))).performTextInput("pw")
        onNode(hasSetTextAction() and hasText(activity.getString(R.string.encrypt_input_label_message_to_sign))).performTextInput("meet at noon")
        onNodeWithText(activity.getString(R.string.encrypt_action_sign)).performScrollTo().performClick()
        // The signed text's armor must carry the comment header.
        pumpUntil("Comment: Team keys", substring = true)
    }

    @Test
    fun sharedEncryptedFilesAreDecryptedAsABatchIntoAPickedFolder() {
        // Registers FolderProvider under test.folder with document-management permissions. The
        // tree URI answered to the folder picker resolves to it.
        Robolectric.buildContentProvider(FolderProvider::class.java).create(android.content.pm.ProviderInfo().apply {
            authority = "test.folder"; exported = true; grantUriPermissions = true
            readPermission = android.Manifest.permission.MANAGE_DOCUMENTS; writePermission = android.Manifest.permission.MANAGE_DOCUMENTS
        })
        // A view model driven directly, outside any screen, to make the encrypted inputs; await
        // runs its main-looper work.
        val vm = DecryptViewModel(app.keyRepository)
        // For each file: wait for the keys, reset, pick Alice as the only recipient, load the
        // file, encrypt, and copy the output to name.gpg.
        val sealed = listOf("a.txt" to "first", "b.txt" to "second").map { (name, body) ->
            await { vm.decryptState.value.availableKeys.isNotEmpty() }
            // Resets the encrypt state, so the wait for encryptedFileUri below does not pass on
            // the previous file's result.
            vm.resetEncrypt()
            // single() relies on Alice being the only stored key here.
            vm.toggleRecipient(vm.decryptState.value.availableKeys.single())
            // The size passed is the text length, which equals the byte count for these ASCII
            // bodies.
            vm.selectEncryptFile(name, body.length.toLong(), shared(name, body))
            await { vm.encryptState.value.fileBytes != null }
            // Encrypts the loaded file; the null argument is passed as is.
            vm.encryptFile(null)
            await { vm.encryptState.value.encryptedFileUri != null }
            // The output is copied to a cache file named like a.txt.gpg (overwriting any earlier
            // one) and shared through FileProvider.
            FileProvider.getUriForFile(app, "com.zaldavia.android.fileprovider",
                File(vm.encryptState.value.encryptedFileUri!!.path!!).copyTo(File(app.cacheDir, "$name.gpg"), true))
        }
        // Both encrypted files are shared together, which opens the batch decryption.
        runMainActivity(Intent(Intent.ACTION_SEND_MULTIPLE).putParcelableArrayListExtra(Intent.EXTRA_STREAM, ArrayList(sealed))) { activity, _ ->
            pumpUntil(activity.getString(R.string.batch_passphrase_continue))
            onNode(hasSetTextAction() and hasText(activity.getString(R.string.decrypt_passphrase_optional_label))).performTextInput("pw")
            onNodeWithText(activity.getString(R.string.batch_passphrase_continue)).performClick()
            pumpUntil(activity.getString(R.string.batch_save_to_folder))
            onNodeWithText(activity.getString(R.string.batch_save_to_folder)).performClick()
            // The folder picker is answered with a tree URI of test.folder.
            answerPicker(activity, android.provider.DocumentsContract.buildTreeDocumentUri("test.folder", "root"))
            // b.txt is the second file, so its saved line comes after a.txt's.
            pumpUntil(activity.getString(R.string.batch_item_saved_format, "b.txt"))
        }
        // The files written through FolderProvider land in filesDir/picked; they are sorted by
        // name to compare with the lists below.
        val picked = File(app.filesDir, "picked").listFiles()!!.sortedBy { it.name }
        assertEquals(listOf("a.txt", "b.txt"), picked.map { it.name })
        // Each file must hold its plaintext, without the .gpg ending in its name.
        assertEquals(listOf("first", "second"), picked.map { it.readText() })
    }

    @Test
    fun theShareTargetsVerifyTextOpensTheDecryptTabWithTheVerdict() {
        // A view model outside any screen produces a text signed by Alice.
        val vm = DecryptViewModel(app.keyRepository)
        await { vm.decryptState.value.availableKeys.isNotEmpty() }
        // Alice, the single stored key, signs.
        vm.selectSigningKey(vm.decryptState.value.availableKeys.single())
        vm.onEncryptInputChanged("meet at noon")
        vm.signText("pw")
        // await runs the main looper until the signed text is ready.
        await { vm.encryptState.value.outputText.isNotEmpty() }
        val signed = vm.encryptState.value.outputText
        // The share target's "verify" hands the text to MainActivity.
        verifyTextAction(app) {}.invoke(signed)
        // Robolectric recorded the activity the share target started; its intent starts
        // MainActivity below.
        val intent = shadowOf(app).nextStartedActivity
        // MainActivity opened with that intent must show the verified banner.
        runMainActivity(intent) { activity, controller ->
            pumpUntil(activity.getString(R.string.verify_banner_verified_title))
            // The same intent with "noon" changed to "nine" in the VERIFY_TEXT extra must show the
            // invalid banner.
            onMainThread { controller.newIntent(Intent(intent).putExtra("com.zaldavia.android.extra.VERIFY_TEXT", signed.replace("noon", "nine"))) }
            pumpUntil(activity.getString(R.string.verify_banner_invalid_title))
        }
    }

    @Test
    fun smallDecryptedFilesAreSavedByteForByteUnderTheirOwnNames() {
        // Random bytes: 5000 of them named noise.bin and 700 named photo.jpg.
        val files = listOf("noise.bin" to ByteArray(5000).also { SecureRandom().nextBytes(it) }, "photo.jpg" to ByteArray(700).also { SecureRandom().nextBytes(it) })
        // Each is encrypted to Alice by sealed and shared with a .gpg ending.
        val uris = files.map { (name, bytes) -> shared("$name.gpg", sealed("Alice <alice@example.org>", bytes)) }
        runMainActivity(send(uris[0])) { activity, controller ->
            files.forEachIndexed { index, (name, bytes) ->
                if (index > 0) onMainThread { controller.newIntent(send(uris[index])) }
                // Checks the file name as well, so the previous file's loaded bytes do not end the
                // wait.
                pumpUntil("$name.gpg loaded") { vm(activity).decryptState.value.run { fileName == "$name.gpg" && fileBytes != null } }
                onNode(hasSetTextAction() and hasText(activity.getString(R.string.decrypt_passphrase_optional_label))).performTextReplacement("pw")
                onNodeWithText(activity.getString(R.string.decrypt_action_decrypt_file)).performClick()
                // The decrypted result is shown under the name without .gpg.
                pumpUntil(name)
                onNodeWithText(activity.getString(R.string.action_save)).performClick()
                val saved = File(app.cacheDir, "saved-$name")
                // The create-document picker must suggest the original name, e.g. noise.bin for
                // noise.bin.gpg.
                assertEquals(name, answerPicker(activity, Uri.fromFile(saved)))
                pumpUntil(activity.getString(R.string.result_save_saved_note))
                // Saved byte for byte.
                assertArrayEquals(bytes, saved.readBytes())
            }
        }
    }

    @Test
    fun decryptAndEncryptFindTheKeysTheKeyringHoldsAndGets() {
        // An armored message to Alice, shared as text.
        val message = String(sealed("Alice <alice@example.org>", "first secret".toByteArray(), armor = true))
        runMainActivity(sendText(message)) { activity, controller ->
            pumpUntil(activity.getString(R.string.decrypt_action_decrypt))
            onNode(hasSetTextAction() and hasText(activity.getString(R.string.decrypt_passphrase_optional_label))).performTextInput("pw")
            // The decrypt action inside the scrolling content, not a bottom-bar control of the
            // same label.
            onNode(hasText(activity.getString(R.string.decrypt_action_decrypt)) and hasAnyAncestor(hasScrollAction())).performClick()
            // Shown once decrypted with Alice's passphrase.
            pumpUntil("first secret")
            // A key the keyring got after the tabs loaded theirs: a shared file encrypted to it.
            onMainThread { runBlocking { app.keyRepository.importKey(secretKey("Bob <bob@example.org>"), false) } }
            // Bob's key, imported on the main thread after the tabs loaded their keys, is the only
            // recipient of this file.
            onMainThread { controller.newIntent(send(shared("late.txt.gpg", sealed("Bob <bob@example.org>", "second secret".toByteArray())))) }
            // Loaded when the view model holds the new file's bytes.
            pumpUntil("late.txt loaded") { vm(activity).decryptState.value.fileBytes != null }
            onNodeWithText(activity.getString(R.string.decrypt_action_decrypt_file)).performClick()
            // Decrypts with the passphrase still in the field, since Bob's key also uses "pw".
            pumpUntil("second secret")
            // A key pair and a public key imported on the Keyring tab are recipients at once (the pair a signer),
            // and a key deleted there is no longer listed.
            onNodeWithText(activity.getString(R.string.main_tab_keyring)).performClick()
            // The import screen is opened through a control found by its content description.
            onNode(hasContentDescription(activity.getString(R.string.import_screen_title))).performClick()
            onNode(hasSetTextAction() and hasText(activity.getString(R.string.import_text_label)))
                .performTextInput(secretKey("Carl <carl@example.org>") + "\n" + TestKey("Eve <eve@example.org>").armored)
            // Previews a paste holding Carl's key pair and Eve's public key.
            onNodeWithText(activity.getString(R.string.import_preview)).performClick()
            // The result text must be the format filled with 2, 2, 0 and 0.
            pumpUntil(activity.getString(R.string.import_multi_result_format, 2, 2, 0, 0))
            onNodeWithText(activity.getString(R.string.main_tab_encrypt)).performClick()
            // Text for the encryption below.
            onNode(hasSetTextAction() and hasText(activity.getString(R.string.encrypt_input_label_message_to_encrypt))).performTextInput("third secret")
            // Eve must be listed as a recipient once the Encrypt tab shows the imported keys.
            pumpUntil("Eve <eve@example.org>")
            // Both new keys are picked as recipients.
            listOf("Carl <carl@example.org>", "Eve <eve@example.org>").forEach { onNodeWithText(it).performScrollTo().performClick() }
            // The one switch on the screen, the sign-also switch, is turned on.
            onNode(SemanticsMatcher.expectValue(SemanticsProperties.Role, Role.Switch)).performScrollTo().performClick()
            // [1] takes Carl's second entry on the screen, in the signer list below the
            // recipients.
            onAllNodesWithText("Carl <carl@example.org>")[1].performScrollTo().performClick()
            // Carl's key pair was made with the passphrase "pw".
            onNode(hasSetTextAction() and hasText(activity.getString(R.string.encrypt_passphrase_label))).performTextInput("pw")
            onNode(hasText(activity.getString(R.string.encrypt_action_encrypt)) and hasAnyAncestor(hasScrollAction())).performScrollTo().performClick()
            // Waits for the armored output.
            pumpUntil("-----BEGIN PGP MESSAGE-----", substring = true)
            // Counts the entries of the first encrypted-data list, one per recipient key.
            fun recipients(message: String) =
                (JcaPGPObjectFactory(PGPUtil.getDecoderStream(message.byteInputStream())).first { it is PGPEncryptedDataList } as PGPEncryptedDataList).size()
            // The output text as the view model holds it, read for the checks below.
            val toBoth = vm(activity).encryptState.value.outputText
            // Carl decrypts it, and the one-pass signature verifies with a stored key.
            assertEquals("third secret" to true, opened(toBoth.toByteArray(), "Carl <carl@example.org>"))
            // Exactly two recipients: Carl and Eve.
            assertEquals(2, recipients(toBoth))
            // Deletes a key through the Keyring tab and its detail screen, then returns to Encrypt
            // and waits until no node there contains the name.
            fun deleteOnKeyring(name: String) {
                onNodeWithText(activity.getString(R.string.main_tab_keyring)).performClick()
                pumpUntil(name)
                onNodeWithText(name).performClick()
                pumpUntil(activity.getString(R.string.key_detail_action_delete_key))
                onNode(hasClickAction() and hasText(activity.getString(R.string.key_detail_action_delete_key))).performScrollTo().performClick()
                onNodeWithText(activity.getString(R.string.key_detail_delete_dialog_confirm)).performClick()
                onNodeWithText(activity.getString(R.string.main_tab_encrypt)).performClick()
                pumpUntil("$name left off") { onAllNodesWithText(name, substring = true).fetchSemanticsNodes().isEmpty() }
            }
            // Encrypts again and waits for output that differs from the last. Each encryption uses
            // a fresh random session key, so a new result cannot equal the old one.
            fun encryptAgain(): String {
                val before = vm(activity).encryptState.value.outputText
                onNode(hasText(activity.getString(R.string.encrypt_action_encrypt)) and hasAnyAncestor(hasScrollAction())).performScrollTo().performClick()
                pumpUntil("encrypted again") { vm(activity).encryptState.value.outputText.run { isNotEmpty() && this != before } }
                return vm(activity).encryptState.value.outputText
            }
            // Deletes Eve, one of the two chosen recipients.
            deleteOnKeyring("Eve")
            // Carl stays chosen, as recipient and signer; the deleted Eve is no longer a recipient.
            val toCarl = encryptAgain()
            // Only Carl is left as a recipient.
            assertEquals(1, recipients(toCarl))
            // The signature must come from Carl's key, found among stored keys with Carl's user
            // ID.
            assertEquals("third secret" to true, opened(toCarl.toByteArray(), "Carl <carl@example.org>", signer = "Carl <carl@example.org>"))
            // A signer deleted there is no longer chosen and signs nothing; another key pair chosen then signs.
            onAllNodesWithText("Bob <bob@example.org>")[1].performScrollTo().performClick()
            // Bob was picked as signer just before his key was deleted.
            deleteOnKeyring("Bob")
            // No radio button is selected, so no signer is chosen.
            assertTrue(onAllNodes(isSelected() and SemanticsMatcher.expectValue(SemanticsProperties.Role, Role.RadioButton)).fetchSemanticsNodes().isEmpty())
            // Null as the second value means the new output carries no signature.
            assertEquals("third secret" to null, opened(encryptAgain().toByteArray(), "Carl <carl@example.org>"))
            // Alice's signer entry, the second match, is picked.
            onAllNodesWithText("Alice <alice@example.org>")[1].performScrollTo().performClick()
            // The signature must now come from Alice's key.
            assertEquals("third secret" to true, opened(encryptAgain().toByteArray(), "Carl <carl@example.org>", signer = "Alice <alice@example.org>"))
        }
    }

    @Test
    fun theWrapInZipSettingZipsTheEncryptedFileAndBundle() {
        // The setting is stored before the activity starts, so both outputs below are zipped when
        // saved.
        app.getSharedPreferences("zaldavia_prefs", Context.MODE_PRIVATE).edit().putBoolean("wrap_output_in_zip", true).commit()
        // report.txt is shared first; its encryption starts the loop below.
        runMainActivity(send(shared("report.txt", "quarterly figures"))) { activity, controller ->
            pumpUntil("Alice <alice@example.org>")
            onNodeWithText("Alice <alice@example.org>").performScrollTo().performClick()
            onNodeWithText(activity.getString(R.string.encrypt_action_encrypt_file)).performScrollTo().performClick()
            // First pair: report.txt, already encrypting, needs no action. Second pair: two files
            // shared as a bundle and encrypted.
            for ((name, action) in listOf("report.txt.asc" to {}, "bundle.eml.asc" to {
                onMainThread { controller.newIntent(sendAll(shared("a.txt", "first"), shared("b.txt", "second"))) }
                pumpUntil("b.txt")
                onNode(hasText(activity.getString(R.string.encrypt_action_encrypt)) and hasAnyAncestor(hasScrollAction())).performScrollTo().performClick()
            })) {
                // Runs the pair's action before waiting for its output name.
                action()
                pumpUntil(name)
                onNodeWithText(activity.getString(R.string.action_save)).performScrollTo().performClick()
                // The saved file gets a .zip name.
                val saved = File(app.cacheDir, "$name.zip")
                // The picker must suggest the output name plus .zip.
                assertEquals("$name.zip", answerPicker(activity, Uri.fromFile(saved)))
                pumpUntil(activity.getString(R.string.result_save_saved_note))
                // The first zip entry must hold exactly the bytes of the current encrypted file.
                java.util.zip.ZipInputStream(saved.inputStream()).use { zip ->
                    zip.nextEntry!!
                    assertArrayEquals(File(vm(activity).encryptState.value.encryptedFileUri!!.path!!).readBytes(), zip.readBytes())
                }
            }
            // Each saved ZIP, picked on the Decrypt tab, decrypts to what it wraps, saved by its Save.
            onNodeWithText(activity.getString(R.string.main_tab_decrypt)).performClick()
            // Decrypt tab in file mode, where each saved zip is picked.
            onNodeWithText(activity.getString(R.string.decrypt_mode_file)).performClick()
            // Each zip paired with text its plaintext must contain; the bundle's MIME must name
            // b.txt.
            for ((name, inside) in listOf("report.txt.asc" to "quarterly figures", "bundle.eml.asc" to "filename=\"b.txt\"")) {
                // The pick control shows the current file name, or the no-file text when the tab
                // holds no file yet.
                onNodeWithText(vm(activity).decryptState.value.fileName ?: activity.getString(R.string.encdec_error_no_file_to_decrypt)).performClick()
                // Answers with the saved zip itself.
                answerPicker(activity, FileProvider.getUriForFile(app, "com.zaldavia.android.fileprovider", File(app.cacheDir, "$name.zip")))
                val plain = File(app.cacheDir, "plain-$name")
                decryptFileAndSave(activity, plain)
                // The saved plaintext must contain the expected text, so the zip was unwrapped
                // before decryption.
                assertTrue(plain.readText().contains(inside))
            }
        }
    }

    @Test
    fun theEncryptTabSignsTypedTextDetachedAndEncryptsEachFileOfABundle() {
        // The same test.folder registration as in the batch test, for the per-file save below.
        Robolectric.buildContentProvider(FolderProvider::class.java).create(android.content.pm.ProviderInfo().apply {
            authority = "test.folder"; exported = true; grantUriPermissions = true
            readPermission = android.Manifest.permission.MANAGE_DOCUMENTS; writePermission = android.Manifest.permission.MANAGE_DOCUMENTS
        })
        runMainActivity(null) { activity, controller ->
            onNodeWithText(activity.getString(R.string.main_tab_encrypt)).performClick()
            // Sign-file mode with typed text as its source.
            onNodeWithText(activity.getString(R.string.encrypt_mode_sign_file)).performClick()
            onNodeWithText(activity.getString(R.string.sign_file_source_text)).performClick()
            // The text typed here is what gets signed.
            onNode(hasSetTextAction() and hasText(activity.getString(R.string.sign_file_text_label))).performTextInput("we agree")
            pumpUntil("Alice <alice@example.org>")
            onNodeWithText("Alice <alice@example.org>").performScrollTo().performClick()
            onNode(hasSetTextAction() and hasText(activity.getString(R.string.encrypt_passphrase_label))).performTextInput("pw")
            onNodeWithText(activity.getString(R.string.encrypt_action_sign)).performScrollTo().performClick()
            // A signature of typed text is shown under the name file.asc.
            pumpUntil("file.asc")
            // The view model's signFileResult, cast to the signature bytes.
            val signature = vm(activity).encryptState.value.signFileResult as ByteArray
            // Public rings of every stored key, the candidates for verification.
            val rings = runBlocking { app.keyRepository.getAllKeys().map { app.keyRepository.findPublicKeyRing(it.fingerprint)!! } }
            // The detached signature must verify over the typed text.
            assertTrue(PgpSignatures.verifyDetachedSignatureStream(signature, "we agree".byteInputStream(), rings) is VerifiedSignature)

            // Two files shared by a new intent turn the tab into a bundle.
            onMainThread { controller.newIntent(sendAll(shared("a.txt", "first"), shared("b.txt", "second"))) }
            pumpUntil("b.txt")
            // Each-file mode: every file is encrypted on its own rather than bundled.
            onNodeWithText(activity.getString(R.string.encrypt_bundle_mode_each_file)).performClick()
            onNodeWithText("Alice <alice@example.org>").performScrollTo().performClick()
            // "Sign also" on, Alice signing: each file is signed too.
            onNode(SemanticsMatcher.expectValue(SemanticsProperties.Role, Role.Switch)).performScrollTo().performClick()
            // [1] takes Alice's second entry, in the signer list.
            onAllNodesWithText("Alice <alice@example.org>")[1].performScrollTo().performClick()
            // Replaced, not appended, since the field may still hold the passphrase typed for
            // signing.
            onNode(hasSetTextAction() and hasText(activity.getString(R.string.encrypt_passphrase_label))).performTextReplacement("pw")
            onNode(hasText(activity.getString(R.string.encrypt_action_encrypt)) and hasAnyAncestor(hasScrollAction())).performScrollTo().performClick()
            // Per-file results are saved through a folder.
            pumpUntil(activity.getString(R.string.batch_save_to_folder))
            onNodeWithText(activity.getString(R.string.batch_save_to_folder)).performScrollTo().performClick()
            answerPicker(activity, android.provider.DocumentsContract.buildTreeDocumentUri("test.folder", "root"))
            // Waits for the saved line of b.txt.gpg, the second file.
            pumpUntil(activity.getString(R.string.batch_item_saved_format, "b.txt.gpg"))
        }
        val picked = File(app.filesDir, "picked").listFiles()!!.sortedBy { it.name }
        // Each file keeps its name with .gpg added.
        assertEquals(listOf("a.txt.gpg", "b.txt.gpg"), picked.map { it.name })
        // Each decrypts with Alice's key, and its signature verifies with some stored key.
        assertEquals(listOf("first" to true, "second" to true), picked.map { opened(it.readBytes()) })
    }

    @Test
    fun theBundlesAddPhotosAndAddFilesButtonsAttachThePickedFiles() = runMainActivity(null) { activity, _ ->
        onNodeWithText(activity.getString(R.string.main_tab_encrypt)).performClick()
        // Bundle mode with no files yet; both are added through the pickers.
        onNodeWithText(activity.getString(R.string.encrypt_mode_bundle)).performClick()
        onNodeWithText(activity.getString(R.string.encrypt_bundle_add_photos)).performClick()
        // The photos picker is answered with a shared photo.jpg holding the text "jpeg bytes".
        answerPicker(activity, shared("photo.jpg", "jpeg bytes"))
        onNodeWithText(activity.getString(R.string.encrypt_bundle_add_files)).performClick()
        // The files picker is answered with notes.txt.
        answerPicker(activity, shared("notes.txt", "plain notes"))
        pumpUntil("notes.txt")
        pumpUntil("Alice <alice@example.org>")
        onNodeWithText("Alice <alice@example.org>").performScrollTo().performClick()
        onNode(hasText(activity.getString(R.string.encrypt_action_encrypt)) and hasAnyAncestor(hasScrollAction())).performScrollTo().performClick()
        // The encrypted bundle is shown under bundle.eml.asc.
        pumpUntil("bundle.eml.asc")
        // The literal text inside the encrypted bundle, decrypted by Alice.
        val mime = opened(File(vm(activity).encryptState.value.encryptedFileUri!!.path!!).readBytes()).first
        for ((name, body) in listOf("photo.jpg" to "jpeg bytes", "notes.txt" to "plain notes")) {
            // Each attachment must appear with its file name header and its body in Base64.
            assertTrue(mime.contains("filename=\"$name\"") && mime.contains(java.util.Base64.getEncoder().encodeToString(body.toByteArray())))
        }
    }

    @Test
    fun withAllowExpiredKeysOnTextIsEncryptedToAnExpiredKey() {
        // Eve's key expired a day ago, so it is not offered until the setting below is on.
        runBlocking { app.keyRepository.importKey(secretKey("Eve <eve@example.org>", expired = true), false) }
        runMainActivity(null) { activity, _ ->
            onNodeWithText(activity.getString(R.string.main_tab_settings)).performClick()
            onNodeWithText(activity.getString(R.string.settings_category_security_title)).performClick()
            // Scrolls to the wipe label row, which brings the allow-expired switch into reach of
            // the next lookup.
            onNodeWithText(activity.getString(R.string.settings_wipe_label) + " " + activity.getString(R.string.settings_wipe_needs_pin)).performScrollTo()
            onNodeWithText(activity.getString(R.string.settings_allow_expired_title)).performScrollTo().performClick()
            // The setting must be stored before the Encrypt tab lists keys.
            pumpUntil("the setting stored") { app.getSharedPreferences("zaldavia_prefs", Context.MODE_PRIVATE).getBoolean("allow_expired_keys", false) }
            onNodeWithText(activity.getString(R.string.main_tab_encrypt)).performClick()
            onNode(hasSetTextAction() and hasText(activity.getString(R.string.encrypt_input_label_message_to_encrypt))).performTextInput("to eve")
            // Eve must now be listed as a recipient.
            pumpUntil("Eve <eve@example.org>")
            onNodeWithText("Eve <eve@example.org>").performScrollTo().performClick()
            onNode(hasText(activity.getString(R.string.encrypt_action_encrypt)) and hasAnyAncestor(hasScrollAction())).performScrollTo().performClick()
            pumpUntil("-----BEGIN PGP MESSAGE-----", substring = true)
            // The output must decrypt with Eve's key to the typed text.
            assertEquals("to eve", opened(vm(activity).encryptState.value.outputText.toByteArray(), "Eve <eve@example.org>").first)
        }
    }

    @Test
    fun aMessageToAnRsaKeyWithOnlyAPrimaryKeyDecryptsOnTheDecryptTab() {
        // A 2048-bit RSA pair with public exponent 65537 and prime certainty 80.
        val rsa = BcPGPKeyPair(PublicKeyAlgorithmTags.RSA_GENERAL,
            RSAKeyPairGenerator().apply { init(RSAKeyGenerationParameters(java.math.BigInteger.valueOf(65537), SecureRandom(), 2048, 80)) }.generateKeyPair(), Date())
        val sha1 = BcPGPDigestCalculatorProvider().get(HashAlgorithmTags.SHA1)
        // No hashed subpackets (null), so no key flags, no subkeys, and a null encryptor for an
        // unprotected secret key.
        val ring = PGPKeyRingGenerator(PGPSignature.POSITIVE_CERTIFICATION, rsa, "Rita <rita@example.org>", sha1, null, null,
            BcPGPContentSignerBuilder(rsa.publicKey.algorithm, HashAlgorithmTags.SHA256), null).generateSecretKeyRing()
        // Imported armored, like secretKey's output.
        runBlocking { app.keyRepository.importKey(ByteArrayOutputStream().also { out -> ArmoredOutputStream(out).use { ring.encode(it) } }.toString("UTF-8"), false) }
        // sealed's last encryption key is the RSA primary itself, since the ring holds no other
        // key.
        val message = String(sealed("Rita <rita@example.org>", "for rita".toByteArray(), armor = true))
        // The armored text shared as text opens the Decrypt tab.
        runMainActivity(sendText(message)) { activity, controller ->
            pumpUntil(activity.getString(R.string.decrypt_action_decrypt))
            // No passphrase is typed, since Rita's secret key is unprotected.
            onNode(hasText(activity.getString(R.string.decrypt_action_decrypt)) and hasAnyAncestor(hasScrollAction())).performClick()
            pumpUntil("for rita")
            // A binary message to the same key, shared as a file.
            onMainThread { controller.newIntent(send(shared("rita.txt.gpg", sealed("Rita <rita@example.org>", "file for rita".toByteArray())))) }
            pumpUntil("rita.txt loaded") { vm(activity).decryptState.value.fileBytes != null }
            onNodeWithText(activity.getString(R.string.decrypt_action_decrypt_file)).performClick()
            // The file mode must decrypt to the file's text as well.
            pumpUntil("file for rita")
        }
    }

    @Test
    fun aFilePickedAfterAnotherShowsOnlyItsOwnResult() {
        // A view model outside any screen makes a signed message encrypted to Alice.
        val vm = DecryptViewModel(app.keyRepository)
        await { vm.decryptState.value.availableKeys.isNotEmpty() }
        val alice = vm.decryptState.value.availableKeys.single()
        vm.toggleRecipient(alice)
        // Alice is also the signer, so decryption should show the verified banner.
        vm.selectSigningKey(alice)
        vm.setSignMessage(true)
        vm.onEncryptInputChanged("paid 12 euros")
        // Encrypts the text, unlocking Alice's key with "pw".
        vm.encryptText("pw")
        await { vm.encryptState.value.outputText.isNotEmpty() }
        // The signed and encrypted text becomes receipt.txt.asc.
        val receipt = shared("receipt.txt.asc", vm.encryptState.value.outputText)
        // Over 4 MiB: decrypted from its uri.
        val big = shared("big-off.csv.asc", sealed("Alice <alice@example.org>", ByteArray(17_000_000), armor = true))
        // MainActivity starts as the launcher, on no file.
        runMainActivity(null) { activity, _ ->
            onNodeWithText(activity.getString(R.string.main_tab_decrypt)).performClick()
            onNodeWithText(activity.getString(R.string.decrypt_mode_file)).performClick()
            // With no file loaded, the pick control shows the no-file text.
            onNodeWithText(activity.getString(R.string.encdec_error_no_file_to_decrypt)).performClick()
            answerPicker(activity, receipt)
            pumpUntil("receipt loaded") { vm(activity).decryptState.value.fileBytes != null }
            onNode(hasSetTextAction() and hasText(activity.getString(R.string.decrypt_passphrase_optional_label))).performTextInput("pw")
            onNodeWithText(activity.getString(R.string.decrypt_action_decrypt_file)).performClick()
            // The receipt's plaintext is shown.
            pumpUntil("paid 12 euros")
            // The receipt's signature verified.
            pumpUntil(activity.getString(R.string.verify_banner_verified_title))
            // The file name is the control that picks another file.
            onNodeWithText("receipt.txt.asc").performClick()
            answerPicker(activity, big)
            // Decrypts the large file right away, with the passphrase still in the field.
            onNodeWithText(activity.getString(R.string.decrypt_action_decrypt_file)).performClick()
            // The large result is shown under its name without .asc.
            pumpUntil("big-off.csv")
            // The earlier receipt text must be gone from the screen.
            assertTrue(onAllNodesWithText("paid 12 euros").fetchSemanticsNodes().isEmpty())
            // No Copy control may remain, from the receipt or the large file.
            assertTrue(onAllNodesWithText(activity.getString(R.string.action_copy)).fetchSemanticsNodes().isEmpty())
        }
    }

    @Test
    fun a12000LineTextEncryptedCopiedAndPastedBackDecryptsAndA12000LineFileCopiesWhole() {
        // Output and input fields: 12,000 lines were too tall for a field unbounded in the tab's scroll.
        val long = (1..12_000).joinToString("\n") { "%05d: the quick brown fox jumps".format(it) }
        // long.txt.asc holds the 12,000-line text and short.txt.asc a short note, both encrypted
        // to Alice alone.
        val files = listOf("long.txt.asc" to long, "short.txt.asc" to "a short note")
            .map { (name, text) -> shared(name, sealed("Alice <alice@example.org>", text.toByteArray(), armor = true)) }
        // Bob's key pair has no passphrase.
        runBlocking { app.keyRepository.importKey(secretKey("Bob <bob@example.org>", passphrase = null), false) }
        runMainActivity(null) { activity, _ ->
            val clipboard = activity.getSystemService(android.content.ClipboardManager::class.java)!!
            onNodeWithText(activity.getString(R.string.main_tab_encrypt)).performClick()
            // The 12,000 numbered lines, from 00001 to 12000, typed into the encrypt field.
            onNode(hasSetTextAction() and hasText(activity.getString(R.string.encrypt_input_label_message_to_encrypt))).performTextInput(long)
            pumpUntil("Bob <bob@example.org>")
            // Alice and Bob are picked as recipients.
            listOf("Alice <alice@example.org>", "Bob <bob@example.org>").forEach { onNodeWithText(it).performScrollTo().performClick() }
            onNode(hasText(activity.getString(R.string.encrypt_action_encrypt)) and hasAnyAncestor(hasScrollAction())).performScrollTo().performClick()
            pumpUntil("-----BEGIN PGP MESSAGE-----", substring = true)
            // The armored output is copied to the clipboard.
            onNodeWithText(activity.getString(R.string.action_copy)).performScrollTo().performClick()
            onNodeWithText(activity.getString(R.string.main_tab_decrypt)).performClick()
            // The clipboard text is pasted into the Decrypt tab's input.
            onNode(hasSetTextAction() and hasText(activity.getString(R.string.decrypt_input_paste_label))).performTextInput(clipboard.primaryClip!!.getItemAt(0).text.toString())
            onNode(hasSetTextAction() and hasText(activity.getString(R.string.decrypt_passphrase_optional_label))).performTextInput("pw")
            onNode(hasText(activity.getString(R.string.decrypt_action_decrypt)) and hasAnyAncestor(hasScrollAction())).performScrollTo().performClick()
            // The whole text must appear as one node's text, which needs an exact match.
            pumpUntil(long)
            onNodeWithText(activity.getString(R.string.decrypt_mode_file)).performClick()
            onNodeWithText(activity.getString(R.string.encdec_error_no_file_to_decrypt)).performClick()
            // long.txt.asc, picked in file mode.
            answerPicker(activity, files[0])
            pumpUntil("long.txt.asc loaded") { vm(activity).decryptState.value.fileBytes != null }
            onNodeWithText(activity.getString(R.string.decrypt_action_decrypt_file)).performClick()
            pumpUntil(long)
            onNodeWithText(activity.getString(R.string.action_copy)).performScrollTo().performClick()
            // Copying the file's result must put all 12,000 lines on the clipboard.
            assertEquals(long, clipboard.primaryClip!!.getItemAt(0).text.toString())
            onNodeWithText("long.txt.asc").performScrollTo().performClick()
            // short.txt.asc replaces the long file.
            answerPicker(activity, files[1])
            pumpUntil("short.txt.asc loaded") { vm(activity).decryptState.value.fileBytes != null }
            onNodeWithText(activity.getString(R.string.decrypt_action_decrypt_file)).performClick()
            // Decrypted with "pw", still in the field.
            pumpUntil("a short note")
            // The message to Alice alone needs her passphrase, and a wrong one is refused.
            val field = onNode(hasSetTextAction() and hasText(activity.getString(R.string.decrypt_passphrase_optional_label)))
            // An empty passphrase must show passphrase required; the wrong passphrase "neither"
            // must show incorrect passphrase.
            for ((passphrase, shown) in listOf("" to R.string.err_passphrase_required_key, "neither" to R.string.err_incorrect_passphrase)) {
                field.performTextReplacement(passphrase)
                onNodeWithText(activity.getString(R.string.decrypt_action_decrypt_file)).performClick()
                pumpUntil(activity.getString(shown))
            }
            // The message to Alice and Bob (whose key has no passphrase) opened only with Alice's
            // passphrase, as her key, tried first, ended the loop on a wrong one or none; it opens with a wrong one as
            // a file and with none as text.
            onNodeWithText("short.txt.asc").performScrollTo().performClick()
            // The text pasted earlier, still held as the tab's input text, is shared as
            // both.txt.asc.
            answerPicker(activity, shared("both.txt.asc", vm(activity).decryptState.value.inputText))
            // Checks the name as well, since the previous file's bytes are also loaded.
            pumpUntil("both.txt.asc loaded") { vm(activity).decryptState.value.run { fileName == "both.txt.asc" && fileBytes != null } }
            onNodeWithText(activity.getString(R.string.decrypt_action_decrypt_file)).performClick()
            // The field still holds "neither", yet the file opens to the long text.
            pumpUntil(long)
            // Text mode, with the passphrase field emptied below.
            onNodeWithText(activity.getString(R.string.decrypt_mode_text)).performClick()
            field.performTextReplacement("")
            onNode(hasText(activity.getString(R.string.decrypt_action_decrypt)) and hasAnyAncestor(hasScrollAction())).performScrollTo().performClick()
            // The pasted message opens with no passphrase too.
            pumpUntil(long)
        }
    }

    @Test
    fun aPasswordOnlyFileSaysIncorrectPassphraseForAWrongPasswordAndDecryptsWithTheRightOne() = runMainActivity(null) { activity, _ ->
        // A wrong password showed Bouncy Castle's "cannot recognise cipher".
        onNodeWithText(activity.getString(R.string.main_tab_encrypt)).performClick()
        // Password mode encrypts to a password rather than to keys.
        onNodeWithText(activity.getString(R.string.encrypt_mode_password)).performClick()
        onNode(hasSetTextAction() and hasText(activity.getString(R.string.encrypt_input_label_message_to_encrypt))).performTextInput("for the password holder")
        onNode(hasSetTextAction() and hasText(activity.getString(R.string.encrypt_password_passphrase_label))).performTextInput("open sesame")
        // The same password in the confirmation field.
        onNode(hasSetTextAction() and hasText(activity.getString(R.string.encrypt_password_confirm_label))).performTextInput("open sesame")
        onNode(hasText(activity.getString(R.string.encrypt_action_encrypt)) and hasAnyAncestor(hasScrollAction())).performScrollTo().performClick()
        pumpUntil("-----BEGIN PGP MESSAGE-----", substring = true)
        // The armored output becomes note.txt.asc for the Decrypt tab.
        val file = shared("note.txt.asc", vm(activity).encryptState.value.outputText)
        onNodeWithText(activity.getString(R.string.main_tab_decrypt)).performClick()
        onNodeWithText(activity.getString(R.string.decrypt_mode_file)).performClick()
        onNodeWithText(activity.getString(R.string.encdec_error_no_file_to_decrypt)).performClick()
        answerPicker(activity, file)
        // Loaded when the view model holds the file's bytes.
        pumpUntil("note.txt.asc loaded") { vm(activity).decryptState.value.fileBytes != null }
        val password = onNode(hasSetTextAction() and hasText(activity.getString(R.string.decrypt_passphrase_optional_label)))
        // "open sesame!" differs from the real password only by the final "!".
        password.performTextInput("open sesame!")
        onNodeWithText(activity.getString(R.string.decrypt_action_decrypt_file)).performClick()
        // The wrong password must show incorrect passphrase.
        pumpUntil(activity.getString(R.string.err_incorrect_passphrase))
        // Replaced, not appended, so the field holds exactly the right password.
        password.performTextReplacement("open sesame")
        onNodeWithText(activity.getString(R.string.decrypt_action_decrypt_file)).performClick()
        // The right password opens the message.
        pumpUntil("for the password holder")
    }
}
