/*
 * Builds a password store folder on disk in the layout `pass` uses and drives the pass store
 * screens over it. addStore makes an RSA OpenPGP key locked with "pw" and imports it through the
 * key repository. It writes .gpg-id and two encrypted entries, registers the folder with
 * PassStoreReader and saves the reference with PassStoreRefs. show hosts one composable in a Skiko
 * test on the Swing thread, with the application as LocalContext and Unconfined as Main. The tests
 * cover the browser listing and the path it reports, removing a store, and decrypting an entry and
 * then copying its password.
 */
package app.screens

import android.content.Context
import android.net.Uri
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.test.ComposeUiTest
import androidx.compose.ui.test.ExperimentalTestApi
import androidx.compose.ui.test.assertIsDisplayed
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextInput
import androidx.compose.ui.test.v2.runSkikoComposeUiTest
import androidx.compose.runtime.Composable
import app.pass.PassBrowserRoute
import app.pass.PassStoreRoute
import app.pass.PassEntryRoute
import app.store.model.PassStoreReader
import app.store.model.PassStoreRefs
import com.zaldavia.android.ZaldaViaApp
import com.zaldavia.android.R
import java.io.ByteArrayOutputStream
import java.io.File
import java.security.KeyPairGenerator
import java.security.SecureRandom
import java.util.Date
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.runBlocking
import app.util.resetMain
import app.util.setMain
import org.bouncycastle.bcpg.ArmoredOutputStream
import org.bouncycastle.bcpg.HashAlgorithmTags
import org.bouncycastle.bcpg.PublicKeyAlgorithmTags
import org.bouncycastle.bcpg.SymmetricKeyAlgorithmTags
import org.bouncycastle.jce.provider.BouncyCastleProvider
import org.bouncycastle.openpgp.PGPEncryptedDataGenerator
import org.bouncycastle.openpgp.PGPKeyRingGenerator
import org.bouncycastle.openpgp.PGPLiteralData
import org.bouncycastle.openpgp.PGPLiteralDataGenerator
import org.bouncycastle.openpgp.PGPPublicKey
import org.bouncycastle.openpgp.PGPSignature
import org.bouncycastle.openpgp.operator.jcajce.JcaPGPContentSignerBuilder
import org.bouncycastle.openpgp.operator.jcajce.JcaPGPDigestCalculatorProviderBuilder
import org.bouncycastle.openpgp.operator.jcajce.JcaPGPKeyPair
import org.bouncycastle.openpgp.operator.jcajce.JcePBESecretKeyEncryptorBuilder
import org.bouncycastle.openpgp.operator.jcajce.JcePGPDataEncryptorBuilder
import org.bouncycastle.openpgp.operator.jcajce.JcePublicKeyKeyEncryptionMethodGenerator
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import javax.swing.SwingUtilities

@RunWith(RobolectricTestRunner::class)
@OptIn(ExperimentalTestApi::class, ExperimentalCoroutinesApi::class)
class PassStoreRoutesTest {
    /**
     * One provider instance is handed to every builder below instead of being registered globally.
     */
    private val bc = BouncyCastleProvider()
    /**
     * A getter, so each use reads the application instance current at that time.
     */
    private val app get() = ZaldaViaApp.instance

    /** A store folder as `pass init` and `pass insert` make it, encrypted to a key held with passphrase "pw"; its store id. */
    private fun addStore(): String = runBlocking {
        // RSA_GENERAL lets the one 2048-bit key both certify its user id and receive the encrypted
        // entries.
        val pair = JcaPGPKeyPair(PublicKeyAlgorithmTags.RSA_GENERAL,
            KeyPairGenerator.getInstance("RSA", bc).apply { initialize(2048) }.generateKeyPair(), Date())
        // This SHA-1 calculator serves as the secret key checksum and as the hash for deriving the
        // key from the passphrase.
        val sha1 = JcaPGPDigestCalculatorProviderBuilder().setProvider(bc).build().get(HashAlgorithmTags.SHA1)
        // The two nulls leave the certification without hashed or unhashed subpackets.
        val ring = PGPKeyRingGenerator(
            PGPSignature.POSITIVE_CERTIFICATION, pair, "Pass <pass@example.org>", sha1, null, null,
            JcaPGPContentSignerBuilder(pair.publicKey.algorithm, HashAlgorithmTags.SHA256).setProvider(bc),
            JcePBESecretKeyEncryptorBuilder(SymmetricKeyAlgorithmTags.AES_256, sha1).setProvider(bc).build("pw".toCharArray()),
        ).generateSecretKeyRing()
        // The armored stream is closed by use before the bytes are read, so the armor footer is
        // written; importKey takes the text.
        val armored = ByteArrayOutputStream().also { out -> ArmoredOutputStream(out).use { ring.encode(it) } }.toString("UTF-8")
        val stored = app.keyRepository.importKey(armored, false)
        val root = File(app.filesDir, "password-store").apply { mkdirs() }
        // .gpg-id names the recipient by fingerprint, one per line.
        File(root, ".gpg-id").writeText(stored.fingerprint + "\n")
        File(root, "web").mkdirs()
        // The nested folder gives the browser a folder row and an entry beneath it; the entry's
        // first line is the password and its second line extra data.
        File(root, "web/mail.gpg").writeBytes(encryptTo(ring.publicKey, "s3cret\nuser: ada\n"))
        File(root, "bank.gpg").writeBytes(encryptTo(ring.publicKey, "hunter2\n"))
        // The folder is registered by its file URI, and the returned store carries the id the
        // routes take.
        val store = PassStoreReader(app).createStore(Uri.fromFile(root))
        PassStoreRefs.save(app.getSharedPreferences("zaldavia_prefs", Context.MODE_PRIVATE), listOf(store))
        store.id
    }

    private fun encryptTo(key: PGPPublicKey, text: String): ByteArray {
        val out = ByteArrayOutputStream()
        val generator = PGPEncryptedDataGenerator(
            JcePGPDataEncryptorBuilder(SymmetricKeyAlgorithmTags.AES_256).setWithIntegrityPacket(true).setSecureRandom(SecureRandom()).setProvider(bc)
        ).apply { addMethod(JcePublicKeyKeyEncryptionMethodGenerator(key).setProvider(bc)) }
        // The 4096-byte buffer makes the generator write partial-length packets; closing the
        // literal stream and then the encrypted stream, in that order, finishes both before out is
        // read.
        generator.open(out, ByteArray(4096)).use { encrypted ->
            PGPLiteralDataGenerator().open(encrypted, PGPLiteralData.BINARY, "", text.length.toLong(), Date()).use { it.write(text.toByteArray()) }
        }
        return out.toByteArray()
    }

    private fun show(content: @Composable () -> Unit, steps: ComposeUiTest.() -> Unit) {
        Dispatchers.setMain(Dispatchers.Unconfined)
        try {
            SwingUtilities.invokeAndWait {
                runSkikoComposeUiTest {
                    setContent { CompositionLocalProvider(LocalContext provides app) { content() } }
                    steps()
                }
            }
        } finally {
            Dispatchers.resetMain()
        }
    }

    @Test
    fun thePassBrowserListsTheEntriesOfAStoreFolder() {
        val storeId = addStore()
        var opened: Pair<String, String>? = null
        // The trailing lambda records the store id and relative path the browser reports when an
        // entry is opened.
        show({ PassBrowserRoute(storeId, {}) { id, relPath -> opened = id to relPath } }) {
            // The store shows under its folder name, the folder with a trailing slash, and entries
            // without their .gpg suffix.
            onNodeWithText("password-store").assertIsDisplayed()
            onNodeWithText("web/").assertIsDisplayed()
            onNodeWithText("bank").assertIsDisplayed()
            onNodeWithText("mail").performClick()
        }
        // The path arrives encoded, with "web/mail" reported as "web%2Fmail".
        assertEquals(storeId to "web%2Fmail", opened)
    }

    @Test
    fun aRemovedStoreIsForgotten() {
        addStore()
        // PassStoreRoute lists the store saved by addStore.
        show({ PassStoreRoute({}) {} }) {
            onNodeWithText("password-store").assertIsDisplayed()
            onNodeWithContentDescription(app.getString(R.string.pass_store_remove_title)).performClick()
            onNodeWithText(app.getString(R.string.pass_store_remove_confirm)).performClick()
            // Waits for the row to disappear before the stored references are read back.
            waitUntil(timeoutMillis = 5_000) { onAllNodesWithText("password-store").fetchSemanticsNodes().isEmpty() }
        }
        // Removal must also clear the saved reference, not just the row on screen.
        assertEquals(0, PassStoreRefs.load(app.getSharedPreferences("zaldavia_prefs", Context.MODE_PRIVATE)).size)
    }

    @Test
    fun aPassEntryDecryptsWithThePassphraseOfItsKey() {
        val storeId = addStore()
        // The entry route takes the plain relative path, unlike the encoded form the browser
        // reports.
        show({ PassEntryRoute(storeId, "web/mail") {} }) {
            onNode(hasSetTextAction()).performTextInput("pw")
            onNodeWithText("Decrypt").performClick()
            // Polls for up to twenty seconds for the decrypted first line to show.
            waitUntil(timeoutMillis = 20_000) { onAllNodesWithText("s3cret").fetchSemanticsNodes().isNotEmpty() }
            onNodeWithText("user: ada").assertIsDisplayed()
            onNodeWithContentDescription("Copy").performClick()
        }
        val clipboard = app.getSystemService(android.content.ClipboardManager::class.java)
        // The clipboard is read after the UI block; Copy must have placed exactly the first line
        // there, without the extra data.
        assertEquals("s3cret", clipboard!!.primaryClip?.getItemAt(0)?.text?.toString())
    }
}
