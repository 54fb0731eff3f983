/*
 * Drives each sheet of the key detail screen through its visible controls, then checks the stored
 * key, the repository or the view model's state. Each test makes a fresh key with generate and
 * hands it to onDetailScreen. That helper builds a KeyDetailViewModel over the app's key
 * repository, shows KeyDetailContent for the key's fingerprint in a desktop Compose test scene on
 * the AWT thread, and waits for the key's email before running the steps. The tap and type helpers
 * find controls by the resource text they show. Some tests assert on persisted data after
 * onDetailScreen returns; others assert on view model state inside the steps.
 */
package app.details

import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.test.ComposeUiTest
import androidx.compose.ui.test.ExperimentalTestApi
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasContentDescription
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasTestTag
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import androidx.compose.ui.test.performTextInput
import androidx.compose.ui.test.v2.runSkikoComposeUiTest
import app.dorlelor.RevocationReason
import app.flow.ContactLookup
import app.keydetail.ExpirationOption
import app.keydetail.KeyDetailViewModel
import app.pgp.KeyAlgorithm
import app.pgp.PgpSignatures
import com.zaldavia.android.R
import com.zaldavia.android.ZaldaViaApp
import com.zaldavia.android.data.PGPKeyEntity
import contacts.ContactDirectoryPort
import javax.swing.SwingUtilities
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.runBlocking
import app.util.resetMain
import app.util.setMain
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import repository.KeyDetailDataRepository

/** The key detail screen's sheets (expiry, passphrase, certify, notations), driven as a user would. */
@RunWith(RobolectricTestRunner::class)
@OptIn(ExperimentalTestApi::class, ExperimentalCoroutinesApi::class)
class KeyDetailSheetsTest {
    /**
     * The application instance whose keyRepository the screen, the helpers and the assertions all
     * share, so what a sheet saves is what the checks read back.
     */
    private val app = ZaldaViaApp.instance

    private fun generate(name: String, passphrase: String): PGPKeyEntity = runBlocking {
        // The returned entity supplies the fingerprint, userEmail and createdAt that the later
        // waits and assertions use.
        app.keyRepository.generateNewKey(
            name = name, email = "${name.lowercase()}@example.org", algorithm = KeyAlgorithm.ED25519_CV25519,
            validityDuration = ExpirationOption.ONE_YEAR, passphrase = passphrase,
            encryptSubkeyTypes = emptyList(), extraSubkeyTypes = emptyList(),
        )
    }

    /** Opens [key] on the key detail screen and runs [steps] once it is shown. */
    private fun onDetailScreen(key: PGPKeyEntity, steps: ComposeUiTest.(KeyDetailViewModel) -> Unit) {
        // Installs Dispatchers.Unconfined as the main dispatcher, so the view model's
        // main-dispatched work runs at once on the thread that starts it. The finally block
        // restores it even when a step or a wait fails.
        Dispatchers.setMain(Dispatchers.Unconfined)
        try {
            // invokeAndWait runs the whole scene on the AWT event thread and blocks the calling
            // thread until it ends. Assertions written after onDetailScreen therefore see every
            // write the steps caused. A failure inside comes back wrapped in an
            // InvocationTargetException.
            SwingUtilities.invokeAndWait {
                // The scene is 1080 by 2340 pixels; controls outside that area are reached through
                // performScrollTo in tap.
                runSkikoComposeUiTest(size = androidx.compose.ui.geometry.Size(1080f, 2340f)) {
                    // The view model is built here rather than obtained from a provider, so steps,
                    // waits and assertions read exactly the state this screen renders.
                    val vm = KeyDetailViewModel(KeyDetailDataRepository(app.keyRepository), ContactDirectoryPort(ContactLookup(app)))
                    setContent {
                        CompositionLocalProvider(LocalContext provides app) {
                            // The four trailing lambdas do nothing, so any callback the screen
                            // fires through them is ignored.
                            MaterialTheme { KeyDetailContent(key.fingerprint, vm, {}, {}, {}, {}) }
                        }
                    }
                    // The email appears only once the view model has loaded the key, so steps
                    // start on a filled screen. The wait fails after 20 seconds.
                    waitUntil(timeoutMillis = 20_000) { onAllNodes(hasText(key.userEmail)).fetchSemanticsNodes().isNotEmpty() }
                    // The same view model instance goes to the steps, which poll its keyUiState to
                    // learn when a sheet has finished.
                    steps(vm)
                }
            }
        } finally {
            Dispatchers.resetMain()
        }
    }

    /**
     * Matches a node that is clickable and whose text equals the resource string, scrolls it into
     * view and clicks it. onNode fails when no node or more than one node matches, so two
     * clickable controls with the same label would break this lookup.
     */
    private fun ComposeUiTest.tap(res: Int) = onNode(hasClickAction() and hasText(app.getString(res))).performScrollTo().performClick()

    /**
     * Matches an editable node whose text includes the label and appends the text with
     * performTextInput, so anything already in the field stays in front of it.
     */
    private fun ComposeUiTest.type(label: Int, text: String) = onNode(hasSetTextAction() and hasText(app.getString(label))).performTextInput(text)

    @Test
    fun theExpirySheetGivesTheKeyANewExpiry() {
        // The passphrase "pw" is the one typed into the sheet below; the expiry change needs the
        // secret key.
        val key = generate("Ed", "pw")
        onDetailScreen(key) { vm ->
            tap(R.string.key_detail_expiry_sheet_title)
            // The sheet opens on the two-year preset.
            type(R.string.key_detail_passphrase_label, "pw")
            // Saves with the preset the sheet opened on. No expiry option is chosen in between.
            tap(R.string.key_detail_expiry_save)
            // The wait ends once showExpirySheet is false, that is, once the sheet has closed
            // after the save.
            waitUntil(timeoutMillis = 20_000) { !vm.keyUiState.value.showExpirySheet }
        }
        // Reads the stored row back; a missing row or a null expiresAt fails here through the !!
        // operators.
        val expiresAt = runBlocking { app.keyRepository.keyDao.getByFingerprint(key.fingerprint) }!!.expiresAt!!
        // Two 365-day years in milliseconds: 2 × 365 × 86,400,000 = 63,072,000,000.
        val twoYears = 2 * 365L * 86_400_000L
        // Accepts three days either way (259,200,000 ms), i.e. an expiry 62,812,800,000 to
        // 63,331,200,000 ms after creation, so the check does not depend on the exact moment the
        // save computed the new date.
        assertTrue(expiresAt - key.createdAt in twoYears - 3 * 86_400_000L..twoYears + 3 * 86_400_000L)
        val ring = app.keyRepository.getPublicKeyRing(key.fingerprint)!!
        // validSeconds of every key in the ring, primary first, then its subkeys in ring order.
        val validSeconds = ring.publicKeys.asSequence().map { it.validSeconds }.toList()
        // The list must be exactly two equal entries: the primary and its one subkey, both given
        // the new validity. A third key, or a subkey still on its old validity, fails here.
        assertEquals(listOf(validSeconds[0], validSeconds[0]), validSeconds)
        // The primary's creation time plus its validity, in milliseconds, must equal the stored
        // expiresAt, so the database column and the key material agree.
        assertEquals(ring.publicKey.creationTime.time + validSeconds[0] * 1000L, expiresAt)
    }

    @Test
    fun theChangePassphraseSheetReencryptsTheSecretKey() {
        // Created with "old", the passphrase the sheet must replace.
        val key = generate("Flo", "old")
        onDetailScreen(key) { vm ->
            tap(R.string.key_detail_action_change_passphrase)
            // The current passphrase goes in first; the new one and its confirmation follow and
            // must match.
            type(R.string.change_passphrase_current_label, "old")
            type(R.string.change_passphrase_new_label, "new")
            type(R.string.change_passphrase_confirm_label, "new")
            tap(R.string.common_button_done)
            // Passes once the sheet has closed after Done.
            waitUntil(timeoutMillis = 20_000) { !vm.keyUiState.value.showChangePassphraseSheet }
        }
        val repository = KeyDetailDataRepository(app.keyRepository)
        // A fresh repository must export the secret key with "new"; a null result means the new
        // passphrase does not unlock it.
        assertNotNull(repository.exportSecretKey(key.fingerprint, "new"))
        val secretKey = app.keyRepository.getSecretKeyRing(key.fingerprint)!!.secretKey
        // extractPrivateKey with "old" must throw. runCatching turns the throw into isFailure, so
        // a key that still opens with the old passphrase fails the assertion.
        assertTrue(runCatching { PgpSignatures.extractPrivateKey(secretKey, "old") }.isFailure)
    }

    @Test
    fun theCertifySheetCertifiesTheShownKeyWithMine() {
        // Gil's key is the certifier and is unlocked with "mine" below.
        val mine = generate("Gil", "mine")
        // Hal's key is the one shown and certified.
        val theirs = generate("Hal", "theirs")
        onDetailScreen(theirs) { vm ->
            waitUntil(timeoutMillis = 20_000) { vm.keyUiState.value.certifierChoices.isNotEmpty() }
            tap(R.string.key_detail_action_certify)
            // The fingerprint confirmation is matched by text alone, without requiring a click
            // action on the same node as tap does, then scrolled to and clicked.
            onNode(hasText(app.getString(R.string.certify_fingerprint_confirm))).performScrollTo().performClick()
            type(R.string.certify_passphrase_label, "mine")
            // Submits through the control labelled by certify_pick_card_cta.
            tap(R.string.certify_pick_card_cta)
            // The wait ends when the view model lists any certification of the shown key.
            waitUntil(timeoutMillis = 20_000) { vm.keyUiState.value.certifications.isNotEmpty() }
            // single() also requires exactly one certification, and its issuer must be Gil's key.
            assertEquals(mine.fingerprint, vm.keyUiState.value.certifications.single().issuer!!.fingerprint)
        }
    }

    @Test
    fun theNotationsSheetStoresANotationOnTheKey() {
        val key = generate("Ina", "pw")
        onDetailScreen(key) { vm ->
            tap(R.string.key_detail_notations_edit_action)
            // The add control is an icon found by its content description, not by visible text.
            onNode(hasContentDescription(app.getString(R.string.key_detail_notations_add))).performClick()
            type(R.string.key_detail_new_notation_name_label, "proof@example.org")
            type(R.string.key_detail_new_notation_value_label, "https://example.org/ina")
            type(R.string.key_detail_notations_passphrase_label, "pw")
            tap(R.string.common_save)
            // Passes as soon as the view model lists any notation.
            waitUntil(timeoutMillis = 20_000) { vm.keyUiState.value.notations.isNotEmpty() }
        }
        // A fresh repository reads the notations back from storage; single() fails on none or on
        // more than one.
        val stored = KeyDetailDataRepository(app.keyRepository).getNotations(key.fingerprint).single()
        // Name and value are compared as one pair, so a swap of the two fields also fails.
        assertEquals("proof@example.org" to "https://example.org/ina", stored.name to stored.value)
    }

    @Test
    fun theQrSheetShowsTheKeysQrCode() {
        val key = generate("Jo", "pw")
        onDetailScreen(key) { vm ->
            onNode(hasContentDescription(app.getString(R.string.key_detail_show_qr_cd))).performClick()
            // Waits for a node tagged qr_code to appear in the semantics tree.
            waitUntil(timeoutMillis = 20_000) { onAllNodes(hasTestTag("qr_code")).fetchSemanticsNodes().isNotEmpty() }
            // The view model must hold a QR store with at least one text to encode.
            assertTrue(vm.keyUiState.value.qrStore!!.texts.isNotEmpty())
        }
    }

    @Test
    fun theRevokeSheetRevokesTheKeyForTheChosenReason() {
        val key = generate("Kai", "pw")
        onDetailScreen(key) { vm ->
            tap(R.string.key_detail_action_revoke_key)
            // Picks the superseded reason before the passphrase is typed.
            tap(R.string.revocation_reason_superseded_name)
            // The comment field, then the passphrase field.
            onAllNodes(hasSetTextAction())[1].performTextInput("pw")
            // The submit control carries the sheet's title text. tap finds it because it requires
            // a click action, which rules out the title itself.
            tap(R.string.revoke_sheet_title)
            // Compared with == true, so a null key keeps the wait going instead of throwing.
            waitUntil(timeoutMillis = 20_000) { vm.keyUiState.value.key?.isRevoked == true }
        }
        val stored = runBlocking { app.keyRepository.keyDao.getByFingerprint(key.fingerprint) }!!
        // The stored reason is compared by ordinal, so it must sit at the same position in its
        // enum as KEY_SUPERSEDED.
        assertEquals(RevocationReason.KEY_SUPERSEDED.ordinal, stored.revocationReason!!.ordinal)
    }

    @Test
    fun theExportSheetCopiesTheSecretKey() {
        val key = generate("Lia", "pw")
        // The steps ignore the view model and wait on a status text instead.
        onDetailScreen(key) { _ ->
            tap(R.string.key_detail_action_export_private_key)
            tap(R.string.export_private_copy_button)
            // The status line confirming the private-key copy must appear before the clipboard is
            // read.
            waitUntil(timeoutMillis = 20_000) { onAllNodes(hasText(app.getString(R.string.key_detail_status_priv_copied))).fetchSemanticsNodes().isNotEmpty() }
        }
        // The platform clipboard service; under Robolectric it keeps what the screen copied within
        // this test.
        val clipboard = app.getSystemService(android.content.ClipboardManager::class.java)!!
        // The first clip item must contain the armor header of a private key block.
        assertTrue(clipboard.primaryClip!!.getItemAt(0).text.toString().contains("BEGIN PGP PRIVATE KEY BLOCK"))
    }

    @Test
    fun theAddUserIdSheetAddsAUserIdToTheKey() {
        val key = generate("Mia", "pw")
        onDetailScreen(key) { vm ->
            tap(R.string.key_detail_userids_add_action)
            // Name and email are typed into separate fields; the assertion below expects them
            // joined as "Name <email>".
            type(R.string.key_detail_add_userid_name_label, "Mia Work")
            type(R.string.key_detail_add_userid_email_label, "mia@work.example")
            type(R.string.key_detail_add_userid_passphrase_label, "pw")
            tap(R.string.key_detail_add_userid_confirm)
            // The key starts with one user ID, so a count of two means the new one was added.
            waitUntil(timeoutMillis = 20_000) { vm.keyUiState.value.userIds.size == 2 }
        }
        val ring = KeyDetailDataRepository(app.keyRepository).getPublicKeyRing(key.fingerprint)!!
        // Reads the key ring from storage, not from the view model, and looks for the exact
        // combined user ID.
        assertTrue(ring.publicKey.userIDs.asSequence().contains("Mia Work <mia@work.example>"))
    }

    @Test
    fun theAddSubkeySheetAddsTheUseTheKeyLacks() {
        // The key has an encryption subkey but no signing subkey, so the sheet adds a signing one.
        val key = generate("Noa", "pw")
        // Steps use the shown key's subkey count as the baseline for the wait below.
        onDetailScreen(key) { vm ->
            val before = vm.keyUiState.value.subkeys.size
            tap(R.string.key_detail_subkeys_add_action)
            // The algorithm option is found by its display name rather than a resource string.
            onNode(hasClickAction() and hasText(KeyAlgorithm.ED25519_CV25519.displayName)).performClick()
            type(R.string.key_detail_add_subkey_passphrase_label, "pw")
            tap(R.string.key_detail_advanced_subkey_submit)
            // The wait ends when exactly one subkey has been added.
            waitUntil(timeoutMillis = 20_000) { vm.keyUiState.value.subkeys.size == before + 1 }
            // The newest subkey must have exactly the SIGN capability.
            assertEquals(crypto.KeyUsage.SIGN, vm.keyUiState.value.subkeys.last().capabilities)
        }
    }

    @Test
    fun theShareSheetCopiesThePublicKey() {
        val key = generate("Oli", "pw")
        onDetailScreen(key) { _ ->
            tap(R.string.key_detail_action_share_public_key)
            tap(R.string.action_copy)
            // The public-key copy status must appear before the clipboard is read.
            waitUntil(timeoutMillis = 20_000) { onAllNodes(hasText(app.getString(R.string.key_detail_status_pub_copied))).fetchSemanticsNodes().isNotEmpty() }
        }
        val clipboard = app.getSystemService(android.content.ClipboardManager::class.java)!!
        // The copied text must be an armored public key block.
        assertTrue(clipboard.primaryClip!!.getItemAt(0).text.toString().contains("BEGIN PGP PUBLIC KEY BLOCK"))
    }

    @Test
    fun theUserIdActionSheetMakesAnotherUserIdPrimary() {
        val key = generate("Pia", "pw")
        // The second user ID is added as not primary (false) before the screen opens, so the
        // screen loads with two user IDs.
        runBlocking { app.keyRepository.addUserId(key.fingerprint, "Pia Two <pia2@example.org>", false, "pw") }
        onDetailScreen(key) { vm ->
            // Only the user ID that is not primary offers "make primary".
            tap(R.string.key_detail_userids_make_primary)
            type(R.string.key_detail_passphrase_label, "pw")
            tap(R.string.key_detail_userid_make_primary_action)
            // singleOrNull gives null when no user ID or several are primary, so the wait needs
            // exactly one primary with the new email.
            waitUntil(timeoutMillis = 20_000) { vm.keyUiState.value.userIds.singleOrNull { it.isPrimary }?.email == "pia2@example.org" }
            // After the change the view model clears userIdAction, which closes the action sheet.
            assertEquals(null, vm.keyUiState.value.userIdAction)
        }
    }
}
