/*
 * Runs MainActivity under Robolectric and drives its composed content in a Skiko compose UI test:
 * sorting, dragging and collapsing on the Keyring tab, merging a key already held, the generate
 * sheet's SSH switch, the key detail header, a pasted two-key import followed through Settings,
 * and onboarding's privacy toggles. onMainActivity builds the activity, passes its content to a UI
 * test on the Swing event thread, and meanwhile idles the Robolectric main looper on the test
 * thread until that test ends, then rethrows any failure. Keys go into the app's repository before
 * the activity starts, either generated by ownKey or imported as armored text built from TestKey
 * or from Bouncy Castle key rings.
 */
package app.keydetail

import app.openpgp.card.pumpUntil
import android.content.Context
import android.content.Intent
import android.os.Looper
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.test.ComposeUiTest
import androidx.compose.ui.test.ExperimentalTestApi
import androidx.compose.ui.test.SemanticsMatcher
import androidx.compose.ui.test.hasContentDescription
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.performTextInput
import androidx.compose.ui.test.onAllNodesWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import androidx.compose.ui.test.performTouchInput
import androidx.compose.ui.test.v2.runSkikoComposeUiTest
import app.keyring.KeyServerCheckStore
import app.keyserver.TestKey
import app.pgp.KeyAlgorithm
import com.zaldavia.android.MainActivity
import com.zaldavia.android.R
import com.zaldavia.android.ZaldaViaApp
import java.io.ByteArrayOutputStream
import java.security.SecureRandom
import java.util.Date
import java.util.concurrent.CountDownLatch
import java.util.concurrent.TimeUnit
import javax.swing.SwingUtilities
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.swing.Swing
import app.util.resetMain
import app.util.setMain
import org.bouncycastle.bcpg.ArmoredOutputStream
import org.bouncycastle.bcpg.HashAlgorithmTags
import org.bouncycastle.bcpg.PublicKeyAlgorithmTags
import org.bouncycastle.bcpg.SymmetricKeyAlgorithmTags
import org.bouncycastle.crypto.generators.Ed25519KeyPairGenerator
import org.bouncycastle.crypto.params.Ed25519KeyGenerationParameters
import org.bouncycastle.openpgp.PGPKeyRingGenerator
import org.bouncycastle.openpgp.PGPPublicKey
import org.bouncycastle.openpgp.PGPPublicKeyRing
import org.bouncycastle.openpgp.PGPSignature
import org.bouncycastle.openpgp.PGPSignatureGenerator
import org.bouncycastle.openpgp.operator.bc.BcPBESecretKeyDecryptorBuilder
import org.bouncycastle.openpgp.operator.bc.BcPBESecretKeyEncryptorBuilder
import org.bouncycastle.openpgp.operator.bc.BcPGPContentSignerBuilder
import org.bouncycastle.openpgp.operator.bc.BcPGPDigestCalculatorProvider
import org.bouncycastle.openpgp.operator.bc.BcPGPKeyPair
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The Keyring tab and what it leads to, by taps on MainActivity (onboarding done) with several keys. */
@RunWith(RobolectricTestRunner::class)
@OptIn(ExperimentalTestApi::class, ExperimentalCoroutinesApi::class)
class KeyringTabTest {
    private val app get() = ZaldaViaApp.instance

    /**
     * Generates an own key pair with passphrase pw, whose e-mail is the name in lower case at
     * example.org.
     */
    private fun ownKey(name: String) = runBlocking {
        app.keyRepository.generateNewKey(
            name = name, email = "${name.lowercase()}@example.org", algorithm = KeyAlgorithm.ED25519_CV25519,
            validityDuration = ExpirationOption.ONE_YEAR, passphrase = "pw", encryptSubkeyTypes = emptyList(), extraSubkeyTypes = emptyList(),
        )
    }

    /** Starts MainActivity (with [intent]) and runs [steps] on its content; this thread runs the main looper meanwhile. */
    private fun onMainActivity(intent: Intent? = null, onboarded: Boolean = true, steps: ComposeUiTest.(MainActivity) -> Unit) {
        // The onboarding flag is committed before the activity is built, so MainActivity starts
        // with onboarding done or not, as asked.
        app.getSharedPreferences("zaldavia_prefs", Context.MODE_PRIVATE).edit().putBoolean("onboarding_done", onboarded).commit()
        val activity = Robolectric.buildActivity(MainActivity::class.java, intent).setup().get()
        // composeContent is the activity's content lambda; without it there is nothing to set in
        // the UI test.
        val content = activity.composeContent ?: error("MainActivity set no content")
        // The latch and failure carry the UI test's end, and anything it throws, from the Swing
        // thread back to this one.
        val done = CountDownLatch(1)
        var failure: Throwable? = null
        // With Main on Swing, coroutines on Main run on the same event thread as the UI test.
        Dispatchers.setMain(Dispatchers.Swing)
        // invokeLater, unlike invokeAndWait, leaves this thread free to run the Robolectric main
        // looper while the UI test runs.
        SwingUtilities.invokeLater {
            try {
                runSkikoComposeUiTest(size = androidx.compose.ui.geometry.Size(1080f, 2340f)) {
                    setContent { content() }
                    steps(activity)
                }
            } catch (t: Throwable) {
                // Assertion errors are caught here too and kept, so they are not lost on the event
                // thread.
                failure = t
            } finally {
                // Counting down in finally ends the wait below on success and failure alike.
                done.countDown()
            }
        }
        try {
            // While the latch is not yet down, every 10 ms the main looper runs its pending tasks;
            // without this, work posted to it would not run while this thread waits.
            while (!done.await(10, TimeUnit.MILLISECONDS)) shadowOf(Looper.getMainLooper()).idle()
        } finally {
            // Main is restored even if waiting throws.
            Dispatchers.resetMain()
        }
        // Rethrown on the test thread, so JUnit reports the UI test's failure.
        failure?.let { throw it }
    }

    /**
     * True when at least one node carries the text.
     */
    private fun ComposeUiTest.shown(text: String) = onAllNodes(hasText(text)).fetchSemanticsNodes().isNotEmpty()

    /** The listed [names], top to bottom. */
    private fun ComposeUiTest.order(names: List<String>) =
        names.filter { shown(it) }.sortedBy { onNodeWithText(it).fetchSemanticsNode().boundsInRoot.top }

    @Test
    fun theKeyringTabSortsCollapsesAndReordersItsSections() {
        // Four own key pairs, plus the imported key below, which the collapse check shows stays
        // outside the own-keys section.
        val names = listOf("Ann", "Bea", "Cal", "Dan")
        names.forEach { ownKey(it) }
        runBlocking { app.keyRepository.importKey(TestKey("Eve <eve@example.org>").armored, false) }
        onMainActivity { activity ->
            pumpUntil { shown("Eve") && names.all { shown(it) } }
            // The sort menu button is found by its content description.
            val sort = activity.getString(R.string.keyring_sort_cd)
            onNode(hasContentDescription(sort)).performClick()
            onNodeWithText(activity.getString(R.string.keyring_sort_alpha_desc)).performClick()
            // Descending alphabetical order puts the four own names in reverse.
            pumpUntil { order(names) == names.reversed() }
            onNode(hasContentDescription(sort)).performClick()
            onNodeWithText(activity.getString(R.string.keyring_sort_alpha_asc)).performClick()
            pumpUntil { order(names) == names }
            onNode(hasContentDescription(sort)).performClick()
            onNodeWithText(activity.getString(R.string.keyring_sort_manual)).performClick()
            waitForIdle()
            // Manual order: Ann's drag handle pulled below Bea moves Ann there.
            val handle = activity.getString(R.string.keyring_drag_handle_cd)
            // The order before the drag; first is the top row.
            val before = order(names)
            val first = before.first()
            // The row height is the vertical distance between the tops of the first two rows.
            val rowHeight = onNodeWithText(before[1]).fetchSemanticsNode().boundsInRoot.top - onNodeWithText(first).fetchSemanticsNode().boundsInRoot.top
            // The first handle found is dragged; the expected order below takes it to be the top
            // row's.
            onAllNodesWithContentDescription(handle, useUnmergedTree = true)[0].performTouchInput {
                down(center)
                // Moves 1.2 row heights in 15 steps 50 ms apart, so the row passes the second row;
                // with rows 200 px apart, each step moves 16 px.
                repeat(15) { advanceEventTime(50); moveBy(Offset(0f, rowHeight * 1.2f / 15)) }
                // A 300 ms pause before release.
                advanceEventTime(300)
                up()
            }
            // Expected: the top two rows swapped and the rest unchanged.
            pumpUntil { order(names) == listOf(before[1], first) + before.drop(2) }
            // The order is kept in the preferences, by fingerprint.
            val keys = runBlocking { app.keyRepository.getAllKeys() }
            // keyring_manual_order holds fingerprints joined by newlines.
            val saved = app.getSharedPreferences("zaldavia_prefs", 0).getString("keyring_manual_order", "")!!.split("\n")
            // Each saved fingerprint is mapped to its key's user name, keeping only the four own
            // names, and the result must match the order on screen.
            assertEquals(order(names), saved.mapNotNull { fp -> keys.first { it.fingerprint == fp }.userName.takeIf { it in names } })
            // Collapsing "My keys" hides the own keys and keeps the other section.
            onNodeWithText(activity.getString(R.string.keyring_section_my_keys)).performClick()
            // All own names are gone while the other key still shows.
            pumpUntil { names.none { shown(it) } && shown("Eve") }
            onNodeWithText(activity.getString(R.string.keyring_section_my_keys)).performClick()
            pumpUntil { names.all { shown(it) } }
            // The Settings switch turns manual ordering off.
            onNodeWithText(activity.getString(R.string.main_tab_settings)).performClick()
            waitForIdle()
            onNodeWithText(activity.getString(R.string.settings_category_keys_title)).performClick()
            waitForIdle()
            // The drag setting row may lie below the visible area, so it is scrolled to before the
            // tap.
            onNodeWithText(activity.getString(R.string.settings_keyring_drag_title)).performScrollTo().performClick()
            waitForIdle()
            onNodeWithText(activity.getString(R.string.main_tab_keyring)).performClick()
            // Back on the Keyring tab, every key still shows and no drag handle remains.
            pumpUntil { names.all { shown(it) } && onAllNodesWithContentDescription(handle).fetchSemanticsNodes().isEmpty() }
        }
    }

    /**
     * Writes the given encoding through an armor stream that use closes, which writes the armor's
     * end, and returns the text decoded as UTF-8.
     */
    private fun armor(encode: (java.io.OutputStream) -> Unit) =
        ByteArrayOutputStream().also { out -> ArmoredOutputStream(out).use(encode) }.toString("UTF-8")

    /**
     * A text/plain ACTION_SEND intent carrying the text, as a share into the app would deliver it.
     */
    private fun send(text: String) = Intent(Intent.ACTION_SEND).setType("text/plain").putExtra(Intent.EXTRA_TEXT, text)

    @Test
    fun importingAKeyAlreadyHeldMergesItAndSaysSo() {
        ownKey("Ann")
        // Fay's secret key and public key with one user ID; the newer public copy has a second one.
        val pair = BcPGPKeyPair(PublicKeyAlgorithmTags.EDDSA_LEGACY,
            Ed25519KeyPairGenerator().apply { init(Ed25519KeyGenerationParameters(SecureRandom())) }.generateKeyPair(), Date())
        // SHA-1 serves both as the ring's checksum calculator and in the encryptor that protects
        // the secret key with AES-256 under pw.
        val sha1 = BcPGPDigestCalculatorProvider().get(HashAlgorithmTags.SHA1)
        val gen = PGPKeyRingGenerator(PGPSignature.POSITIVE_CERTIFICATION, pair, "Fay <fay@example.org>", sha1, null, null,
            BcPGPContentSignerBuilder(pair.publicKey.algorithm, HashAlgorithmTags.SHA256),
            BcPBESecretKeyEncryptorBuilder(SymmetricKeyAlgorithmTags.AES_256, sha1).build("pw".toCharArray()))
        // The secret and public rings come from one generator, so they share the primary key and
        // the first user ID.
        val secret = gen.generateSecretKeyRing()
        val older = gen.generatePublicKeyRing()
        val signer = PGPSignatureGenerator(BcPGPContentSignerBuilder(pair.publicKey.algorithm, HashAlgorithmTags.SHA256))
        // The signer holds the primary private key, unlocked with pw, so it can self-certify a
        // second user ID.
        signer.init(PGPSignature.POSITIVE_CERTIFICATION, secret.secretKey.extractPrivateKey(BcPBESecretKeyDecryptorBuilder(BcPGPDigestCalculatorProvider()).build("pw".toCharArray())))
        val second = "Fay <fay@work.example>"
        // newer is the public ring with the second user ID certified and added; it is imported
        // first, so the store holds both IDs before the shares.
        val newer = PGPPublicKeyRing.insertPublicKey(older,
            PGPPublicKey.addCertification(older.publicKey, second, signer.generateCertification(second, older.publicKey)))
        runBlocking { app.keyRepository.importKey(armor { newer.encode(it) }, false) }
        // The fingerprint as upper-case hex, the form used for lookups below.
        val fingerprint = org.bouncycastle.util.encoders.Hex.toHexString(older.publicKey.fingerprint).uppercase()
        // Reads the stored ring's primary-key user IDs in stored order.
        fun storedUserIds() = app.keyRepository.findKeyRing(fingerprint)!!.publicKey.userIDs.asSequence().toList()
        // The older copy, then the secret key, each shared to the app.
        for ((text, notice) in listOf(armor { older.encode(it) } to R.string.import_duplicate_will_merge,
            armor { secret.encode(it) } to R.string.import_duplicate_will_upgrade)) {
            // Each armored copy is shared into a freshly started MainActivity.
            onMainActivity(send(text)) { activity ->
                pumpUntil { shown(activity.getString(R.string.import_duplicate_alert_title)) }
                // The duplicate dialog names the key by its user name.
                onNodeWithText(activity.getString(R.string.import_duplicate_alert_body_format, "Fay")).assertExists()
                // The older public copy must bring the merge notice, and the secret key the
                // upgrade notice.
                onNodeWithText(activity.getString(notice)).assertExists()
                onNodeWithText(activity.getString(android.R.string.ok)).performClick()
                waitForIdle()
            }
            runBlocking { app.keyRepository.refresh() }
            // After each import both user IDs remain, the original first: the older copy with one
            // ID does not drop the second.
            assertEquals(listOf("Fay <fay@example.org>", second), storedUserIds())
        }
        // Importing the secret ring turned the stored entry into a key pair.
        assertTrue(runBlocking { app.keyRepository.loadKey(fingerprint) }!!.isKeyPair)
        val storedSecret = app.keyRepository.findSecretKeyRing(fingerprint)!!
        // The stored secret ring's primary key has both user IDs, though the imported secret ring
        // had only one.
        assertEquals(2, storedSecret.publicKey.userIDs.asSequence().count())
    }

    @Test
    fun theGenerateSheetsSshSwitchAddsAnAuthenticationSubkey() {
        ownKey("Ann")
        onMainActivity { activity ->
            pumpUntil { shown("Ann") }
            // The keyring's add button is the only unlabeled clickable at the bottom right.
            val fab = onAllNodes(hasClickAction()).fetchSemanticsNodes()
                .filter { androidx.compose.ui.semantics.SemanticsProperties.Text !in it.config && androidx.compose.ui.semantics.SemanticsProperties.ContentDescription !in it.config }
                .maxBy { it.boundsInRoot.bottom }
            // The matcher compares semantics ids, so exactly the node found above is clicked.
            onNode(androidx.compose.ui.test.SemanticsMatcher("add") { it.id == fab.id }).performClick()
            waitForIdle()
            // The clickable generate button, used both to generate and to tell when the sheet is
            // ready for the next pass.
            val generate = hasClickAction() and hasText(activity.getString(R.string.keyring_generate_button))
            // With the SSH switch on: the default kind, then a v6 key, whose authentication subkey is a v6 one.
            for ((name, tap) in listOf("Gus" to activity.getString(R.string.keyring_generate_ssh_auth_toggle), "Hal" to KeyAlgorithm.V6_ED25519.displayName)) {
                // The first pass taps the SSH toggle; the second taps the v6 Ed25519 algorithm
                // option.
                onNode(hasSetTextAction() and hasText(activity.getString(R.string.keyring_generate_name_label))).performTextInput(name)
                onNodeWithText(tap).performClick()
                onNode(generate).performClick()
                // Waits for a key of that name in the repository and for the generate button to be
                // present again.
                pumpUntil { runBlocking { app.keyRepository.getAllKeys() }.any { it.userName == name } && onAllNodes(generate).fetchSemanticsNodes().isNotEmpty() }
            }
        }
        for (name in listOf("Gus", "Hal")) {
            val made = runBlocking { app.keyRepository.getAllKeys() }.first { it.userName == name }
            // drop(1) skips the primary key; for each subkey, the key flags in its signatures'
            // hashed subpackets are summed, with a missing subpacket counting as 0.
            val flags = app.keyRepository.findKeyRing(made.fingerprint)!!.publicKeys.asSequence().drop(1)
                .map { key -> key.signatures.asSequence().sumOf { it.hashedSubPackets?.keyFlags ?: 0 } }.toList()
            // At least one subkey must carry the authentication flag; the list of flags is the
            // failure message.
            assertTrue(flags.toString(), flags.any { it and org.bouncycastle.bcpg.sig.KeyFlags.AUTHENTICATION != 0 })
        }
    }

    @Test
    fun keyDetailShowsThePrimaryKeysOwnAlgorithmAndSize() {
        val bea = ownKey("Bea")
        val eve = TestKey("Eve <eve@example.org>")
        runBlocking { app.keyRepository.importKey(eve.armored, false) }
        onMainActivity { activity ->
            // The primary row beside the subkeys' rows: Bea's Ed25519 (certify, sign), Eve's RSA of the size Bouncy Castle reads.
            for ((name, label) in listOf("Bea" to "Ed25519", "Eve" to "RSA ${eve.publicRing.publicKey.bitStrength}")) {
                // Each key's row is awaited before it is tapped, since its detail opens from the
                // keyring list.
                pumpUntil { shown(name) }
                onNodeWithText(name).performClick()
                // For the own key, the wait also needs the capability labels CS and E and its long
                // key ID; for the imported RSA key the label alone is enough.
                pumpUntil { shown(label) && (name == "Eve" || shown("CS") && shown("E") && shown(bea.longKeyId)) }
                // Goes back to the list through the back button before the next key.
                onNode(hasClickAction() and hasContentDescription(activity.getString(R.string.key_detail_back_cd))).performClick()
            }
        }
    }

    /** The text drawn right under [label] (a Settings row's value). */
    private fun ComposeUiTest.under(label: String) = onNodeWithText(label).fetchSemanticsNode().boundsInRoot.bottom.let { y ->
        onAllNodes(SemanticsMatcher("under") { it.boundsInRoot.top == y }).fetchSemanticsNodes().single().config[SemanticsProperties.Text].single().text
    }

    /** Settings' two key menus and its totals then follow the import and a key deleted on the Keyring tab. */
    @Test
    fun importingPastedTextWithTwoKeysImportsBothAndSaysSo() {
        val ann = ownKey("Ann")
        val bea = ownKey("Bea")
        val eve = TestKey("Eve <eve@example.org>")
        // The first own key is pinned as the default recipient, so the Settings menu starts on its
        // fingerprint.
        app.getSharedPreferences("zaldavia_prefs", Context.MODE_PRIVATE).edit().putString("default_recipient_fp", ann.fingerprint).commit()
        onMainActivity { activity ->
            pumpUntil { shown("Ann") }
            // The import screen opens from a node found by its content description.
            onNode(hasContentDescription(activity.getString(R.string.import_screen_title))).performClick()
            waitForIdle()
            // Ann's key, held already, and Eve's, new, as the keyring's own export writes them.
            onNode(hasSetTextAction() and hasText(activity.getString(R.string.import_text_label))).performTextInput(ann.armoredPublicKey + "\n" + eve.armored)
            onNodeWithText(activity.getString(R.string.import_preview)).performClick()
            // Waits for the result line formatted with the counts 2, 1, 0 and 1, and for the new
            // key's name in the list.
            pumpUntil { shown(activity.getString(R.string.import_multi_result_format, 2, 1, 0, 1)) && shown("Eve") }
            onNodeWithText(activity.getString(R.string.main_tab_keyring)).performClick()
            pumpUntil { shown("Bea") }
            onNodeWithText("Bea").performClick()
            pumpUntil { shown(activity.getString(R.string.key_detail_action_delete_key)) }
            // The delete action may be below the visible area, so it is scrolled to; a dialog then
            // asks for confirmation.
            onNode(hasClickAction() and hasText(activity.getString(R.string.key_detail_action_delete_key))).performScrollTo().performClick()
            onNodeWithText(activity.getString(R.string.key_detail_delete_dialog_confirm)).performClick()
            // The deleted key's row must leave the list.
            pumpUntil { !shown("Bea") }
            onNodeWithText(activity.getString(R.string.main_tab_settings)).performClick()
            onNodeWithText(activity.getString(R.string.settings_category_encryption_title)).performClick()
            // Opens the pinned default-recipient row in the encryption category.
            onNodeWithText(activity.getString(R.string.settings_default_recipient_pinned)).performScrollTo().performClick()
            // The current choice shows as the first key's fingerprint; tapping it opens the list
            // of candidates.
            onNodeWithText(ann.fingerprint).performScrollTo().performClick()
            // The candidates include the imported key, and the deleted key is gone.
            pumpUntil { shown(eve.fingerprint) && !shown(bea.fingerprint) }
            // Picks the imported key as the new default recipient.
            onNodeWithText(eve.fingerprint).performClick()
            onNodeWithText(activity.getString(R.string.main_tab_keyring)).performClick()
            onNodeWithText(activity.getString(R.string.main_tab_settings)).performClick()
            onNodeWithText(activity.getString(R.string.settings_category_keys_title)).performClick()
            onNodeWithText(ann.fingerprint).performScrollTo().performClick()
            pumpUntil { onAllNodes(hasText(ann.fingerprint)).fetchSemanticsNodes().size == 2 && !shown(bea.fingerprint) }
            // under reads the value drawn just below each total label: two keys, one of them a
            // pair, after the import and the delete.
            assertEquals(listOf("2", "1"), listOf(R.string.settings_key_total_keys_label, R.string.settings_key_total_pairs_label).map { under(activity.getString(it)) })
        }
        // The new key was stored with its single user ID.
        assertEquals(listOf("Eve <eve@example.org>"), app.keyRepository.findKeyRing(eve.fingerprint)!!.publicKey.userIDs.asSequence().toList())
        // Importing the first key's public part again left it a key pair.
        assertTrue(runBlocking { app.keyRepository.loadKey(ann.fingerprint) }!!.isKeyPair)
    }

    @Test
    fun onboardingsPrivacySlideDrawsAndKeepsAllItsToggles() {
        ownKey("Ann")
        ownKey("Bea")
        // The biometric status is forced to success so the biometric toggle is offered; the
        // finally block sets a no-hardware status afterwards.
        androidx.biometric.BiometricManager.status = androidx.biometric.BiometricManager.BIOMETRIC_SUCCESS
        try {
            onMainActivity(onboarded = false) { activity ->
                val privacy = activity.getString(R.string.onboarding_slide_privacy_title)
                // Taps Next at most five times, only while the privacy slide is not shown;
                // waitForIdle runs after every round, with or without a tap.
                repeat(5) { if (!shown(privacy)) onNodeWithText("Next").performClick(); waitForIdle() }
                val rows = listOf(R.string.onboarding_page_biometric_toggle_title, R.string.onboarding_page_offline_toggle_title,
                    R.string.onboarding_page_comment_toggle_title, R.string.onboarding_page_destructive_toggle_title).map { activity.getString(it) }
                pumpUntil { rows.all { shown(it) } }
                // Taps the first toggle, then the third; both rows are scrolled into view first.
                onNodeWithText(rows[0]).performScrollTo().performClick()
                onNodeWithText(rows[2]).performScrollTo().performClick()
                // peerFlows is cast to a Boolean flow, whose first value is read below.
                @Suppress("UNCHECKED_CAST") val comment = KeyServerCheckStore.getInstance(app).peerFlows as Flow<Boolean>
                // Waits until that flow's first value is false after the third toggle's tap.
                pumpUntil { !runBlocking { comment.first() } }
            }
        } finally {
            androidx.biometric.BiometricManager.status = androidx.biometric.BiometricManager.BIOMETRIC_ERROR_NO_HARDWARE
        }
        // The first toggle's tap was saved as biometric_lock true.
        assertTrue(app.getSharedPreferences("zaldavia_prefs", 0).getBoolean("biometric_lock", false))
    }
}
