package app.details

import android.Manifest
import android.app.Activity
import android.content.ClipboardManager
import android.content.ContentProvider
import android.content.ContentValues
import android.database.MatrixCursor
import android.provider.ContactsContract
import android.content.Intent
import android.net.Uri
import android.os.Handler
import android.os.Looper
import androidx.biometric.BiometricManager
import androidx.biometric.BiometricPrompt
import androidx.compose.ui.test.ComposeUiTest
import androidx.compose.ui.test.ExperimentalTestApi
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasAnyAncestor
import androidx.compose.ui.test.hasContentDescription
import androidx.compose.ui.test.hasScrollAction
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.isRoot
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import androidx.compose.ui.test.performTextInput
import androidx.compose.ui.test.performTextReplacement
import androidx.compose.ui.test.performTouchInput
import androidx.compose.ui.test.click
import app.keydetail.ExpirationOption
import app.keyserver.KeyServerCapabilityUpdater
import app.keyserver.KeyServerRepository
import app.keyring.appLabel
import app.openpgp.card.onCardRoute
import app.openpgp.card.pumpUntil
import app.openpgp.card.StandInIsoDep
import app.openpgp.card.tapCard
import app.pgp.KeyAlgorithm
import app.pgp.PgpSignatures
import app.ui2.KeyringRoute
import com.zaldavia.android.MainActivity
import com.zaldavia.android.R
import com.zaldavia.android.ZaldaViaApp
import com.zaldavia.android.data.PGPKeyEntity
import com.zaldavia.android.ui.share.ShareTargetActivityTest
import java.io.File
import kotlinx.coroutines.runBlocking
import localkeyserver.LocalKeyserver
import org.bouncycastle.openpgp.PGPPublicKeyRing
import org.bouncycastle.openpgp.PGPSecretKeyRing
import org.bouncycastle.openpgp.PGPSignature
import org.bouncycastle.openpgp.PGPUtil
import org.bouncycastle.openpgp.operator.bc.BcKeyFingerprintCalculator
import org.bouncycastle.openpgp.operator.bc.BcPGPContentVerifierBuilderProvider
import org.bouncycastle.util.encoders.Hex
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import standincard.StandInOpenPgpCard
import java.util.Locale

/** The device's contacts: Ada and Bo, each with the address of one of [KeyDetailFromMainActivityTest]'s keys. */
class TwoContactsProvider : ContentProvider() {
    override fun onCreate() = true
    /**
     * Ignores the uri, projection, selection and order, and always returns the same two rows, so
     * any contacts query sees both people.
     */
    override fun query(uri: Uri, projection: Array<out String>?, selection: String?, args: Array<out String>?, order: String?) =
        MatrixCursor(arrayOf("contact_id", "display_name", "data1", "photo_uri")).apply {
            addRow(arrayOf("1", "Ada Lovelace", "ada@example.org", "content://photos/1"))
            addRow(arrayOf("2", "Bo Diddley", "bo@example.org", "content://photos/2"))
        }
    /**
     * Read-only: every write is refused, with null or zero rows changed.
     */
    override fun getType(uri: Uri): String? = null
    override fun insert(uri: Uri, values: ContentValues?): Uri? = null
    override fun delete(uri: Uri, selection: String?, args: Array<out String>?) = 0
    override fun update(uri: Uri, values: ContentValues?, selection: String?, args: Array<out String>?) = 0
}

/** Key detail from MainActivity's Keyring tab: subkey revoke and add, revocation certificate save, key exports, contact and notes; the keyserver check. */
@RunWith(RobolectricTestRunner::class)
@OptIn(ExperimentalTestApi::class)
class KeyDetailFromMainActivityTest {
    private val app = ZaldaViaApp.instance

    @After
    fun noBiometrics() {
        BiometricManager.status = BiometricManager.BIOMETRIC_ERROR_NO_HARDWARE
        BiometricPrompt.answer = { BiometricPrompt.ERROR_USER_CANCELED }
    }

    /** Two keys of my own ([first], else Ed25519, and RSA 2048), stored with [passphrase]. */
    private fun twoKeys(passphrase: String, first: KeyAlgorithm = KeyAlgorithm.ED25519_CV25519): List<PGPKeyEntity> = listOf("Ada" to first, "Bo" to KeyAlgorithm.RSA_2048).map { (name, algorithm) ->
        runBlocking {
            // No encryption or extra subkey types are asked for, so each ring holds only what the
            // generator adds by default.
            app.keyRepository.generateNewKey(
                name = name, email = "${name.lowercase()}@example.org", algorithm = algorithm,
                validityDuration = ExpirationOption.ONE_YEAR, passphrase = passphrase,
                encryptSubkeyTypes = emptyList(), extraSubkeyTypes = emptyList(),
            )
        }
    }

    /** On MainActivity's Keyring tab, taps each of [keys] and runs [steps] on its detail screen, then goes back. */
    private fun onEachDetail(keys: List<PGPKeyEntity>, steps: ComposeUiTest.(MainActivity, PGPKeyEntity) -> Unit) = onCardRoute("") { activity ->
        eachDetail(activity, keys, steps)
    }

    /**
     * Each pass waits for the key's name in the list, opens it, and waits for the share action
     * that marks the detail as loaded. It then runs the steps and taps back, so the list is
     * showing again for the next key.
     */
    private fun ComposeUiTest.eachDetail(activity: MainActivity, keys: List<PGPKeyEntity>, steps: ComposeUiTest.(MainActivity, PGPKeyEntity) -> Unit) {
        for (key in keys) {
            await { onAllNodes(hasText(key.userName)).fetchSemanticsNodes().isNotEmpty() }
            onNodeWithText(key.userName).performClick()
            await { shown(R.string.key_detail_action_share_public_key) }
            steps(activity, key)
            onNode(hasClickAction() and hasContentDescription(app.getString(R.string.key_detail_back_cd))).performClick()
        }
    }

    /**
     * Polls through pumpUntil, which keeps the UI clock moving while it waits.
     */
    private fun ComposeUiTest.await(done: () -> Boolean) = pumpUntil(done)

    /**
     * Scrolls before clicking, because the control may be below the visible part of a scrolling
     * screen. Requiring a click action skips plain labels with the same text.
     */
    private fun ComposeUiTest.tap(res: Int) = onNode(hasClickAction() and hasText(app.getString(res))).performScrollTo().performClick()

    /**
     * A text field is found by its label text.
     */
    private fun ComposeUiTest.type(label: Int, text: String) = onNode(hasSetTextAction() and hasText(app.getString(label))).performTextInput(text)

    private fun ComposeUiTest.shown(res: Int) = onAllNodes(hasText(app.getString(res))).fetchSemanticsNodes().isNotEmpty()

    /**
     * The decoder stream accepts armored input, so clipboard text parses straight into a secret
     * ring.
     */
    private fun secretRing(armored: String) = PGPSecretKeyRing(PGPUtil.getDecoderStream(armored.byteInputStream()), BcKeyFingerprintCalculator())

    @Test
    fun hideDeleteActionsInSettingsTakesDeleteKeyOffEachKeyDetail() {
        // Empty passphrase: no passphrase step appears anywhere in this test.
        val keys = twoKeys("")
        onCardRoute("") { activity ->
            eachDetail(activity, keys) { _, _ -> assertTrue(shown(R.string.key_detail_action_delete_key)) }
            onNodeWithText(app.getString(R.string.main_tab_settings)).performClick()
            onNodeWithText(app.getString(R.string.settings_category_security_title)).performClick()
            onNodeWithText(app.getString(R.string.settings_disable_destructive_title)).performScrollTo().performClick()
            // Waits until the switch has stored the preference before going back to the Keyring
            // tab.
            await { activity.getSharedPreferences("zaldavia_prefs", 0).getBoolean("disable_destructive_actions", false) }
            onNodeWithText(app.getString(R.string.main_tab_keyring)).performClick()
            eachDetail(activity, keys) { _, _ -> assertFalse(shown(R.string.key_detail_action_delete_key)) }
        }
    }

    /** The Move to card sheet names an RSA key by its strength, as the key's rows do. */
    @Test
    fun theMoveToCardSheetNamesEachRsaKeyByItsStrength() {
        // The first key is RSA 3072 and the second RSA 2048, so the sheet must tell the two
        // strengths apart.
        onEachDetail(twoKeys("", KeyAlgorithm.RSA_3072)) { _, key ->
            tap(R.string.move_to_card_action)
            // The row text contains the last 16 fingerprint characters in upper case, a space, and
            // the algorithm's display name.
            await { onAllNodes(hasText(key.fingerprint.takeLast(16).uppercase() + " " + key.algorithm.displayName, substring = true)).fetchSemanticsNodes().isNotEmpty() }
            // A tap above the sheet closes it.
            onAllNodes(isRoot())[1].performTouchInput { click(topCenter) }
            // One root left means the sheet's window has closed.
            await { onAllNodes(isRoot()).fetchSemanticsNodes().size == 1 }
        }
    }

    /** Each key pair (Ed25519, RSA) moved whole to its own card with the remove box ticked then decrypts through that card. */
    @Test
    @Config(shadows = [StandInIsoDep::class])
    fun eachKeyMovedToTheCardAndRemovedFromThePhoneDecryptsThroughTheCard() {
        // The test looks for the card-backed badge in upper case, using the root locale so the
        // device language cannot change the letters.
        val badge = app.getString(R.string.key_detail_subkeys_card_backed_badge).uppercase(Locale.ROOT)
        val keys = twoKeys("pw")
        val cards = List(keys.size) { StandInOpenPgpCard(it + 1) }
        // The finally clears the presented card even when a step fails.
        try {
            onEachDetail(keys) { activity, key ->
                StandInOpenPgpCard.presented = cards[keys.indexOf(key)]
                // Every key id in the ring, primary included, as 16 upper-case hex digits; for
                // example key id 0x1A becomes "000000000000001A".
                val ids = app.keyRepository.findPublicKeyRing(key.fingerprint)!!.publicKeys.asSequence().map { String.format("%016X", it.keyID) }.toList()
                // No badge yet: before the move, no key of the pair is shown as card-backed.
                assertFalse(onAllNodes(hasText(badge)).fetchSemanticsNodes().isNotEmpty())
                tap(R.string.move_to_card_action)
                // Ticks the first clickable row containing each id, which selects the whole pair
                // for the move.
                for (id in ids) onAllNodes(hasClickAction() and hasText(id, substring = true))[0].performScrollTo().performClick()
                // The sheet's confirmations are tapped in this order: backup, remove from phone,
                // replace what is on the card, then the passphrase and admin PIN, then the final
                // confirm.
                tap(R.string.move_to_card_backup_confirm)
                tap(R.string.move_to_card_remove_label)
                tap(R.string.move_to_card_replace_confirm)
                type(R.string.key_detail_add_userid_passphrase_label, "pw")
                type(R.string.move_to_card_admin_pin, StandInOpenPgpCard.DEFAULT_PW3)
                tap(R.string.move_to_card_confirm)
                // Lets the confirm settle before the card is presented, so the tap meets the
                // waiting screen.
                waitForIdle()
                tapCard(activity)
                await { shown(R.string.move_to_card_done_title) }
                // The removed count in the message equals the number of keys moved.
                onNodeWithText(app.resources.getQuantityString(R.plurals.move_to_card_done_removed, ids.size, ids.size)).assertExists()
                onNode(hasClickAction() and hasText(app.getString(R.string.common_button_ok))).performClick()
                await { !shown(R.string.move_to_card_done_title) }
                // After the dialog, the detail marks keys as card-backed.
                await { onAllNodes(hasText(badge)).fetchSemanticsNodes().isNotEmpty() }
            }
            // On the Decrypt tab a message to each key asks for the card's PIN and is opened on its card.
            onCardRoute(KeyringRoute.DECRYPT.route) { activity ->
                for (key in keys) {
                    // Each message must be opened on the card that holds its own key.
                    StandInOpenPgpCard.presented = cards[keys.indexOf(key)]
                    // Encrypts to the ring as now stored, which is what the Decrypt tab must open.
                    val sealed = ShareTargetActivityTest().encryptTo(app.keyRepository.findSecretKeyRing(key.fingerprint)!!, "for ${key.userName}")
                    onNode(hasSetTextAction() and hasText(app.getString(R.string.decrypt_input_paste_label))).performTextReplacement(sealed)
                    // A card PIN field appearing shows that the app found the secret on a card,
                    // not on the phone.
                    await { onAllNodes(hasSetTextAction() and hasText(app.getString(R.string.card_pin_label))).fetchSemanticsNodes().isNotEmpty() }
                    onNode(hasSetTextAction() and hasText(app.getString(R.string.card_pin_label))).performTextReplacement(StandInOpenPgpCard.DEFAULT_PW1)
                    // Only the Decrypt control inside the scrolling content is meant; other nodes
                    // may carry the same text.
                    onNode(hasText(app.getString(R.string.decrypt_action_decrypt)) and hasAnyAncestor(hasScrollAction())).performClick()
                    await { shown(R.string.card_decrypt_hold_card) }
                    tapCard(activity)
                    await { onAllNodes(hasText("for ${key.userName}")).fetchSemanticsNodes().isNotEmpty() }
                }
            }
        } finally {
            // Cleared so no later test sees a card held to the phone.
            StandInOpenPgpCard.presented = null
        }
    }

    @Test
    fun eachSubkeyRowRevokesItsSubkeyWithThePassphrase() {
        onEachDetail(twoKeys("pw")) { _, key ->
            tap(R.string.key_detail_subkey_revoke_action)
            // The passphrase the keys were stored with; the revocation has to sign with it.
            type(R.string.key_detail_passphrase_label, "pw")
            // The sheet's confirm is the last control of that label (the row's lies below the sheet).
            onAllNodes(hasClickAction() and hasText(app.getString(R.string.key_detail_subkey_revoke_action))).let { it[it.fetchSemanticsNodes().size - 1] }.performClick()
            // Skips the primary key and waits until every subkey in the stored ring carries a
            // revocation.
            await { app.keyRepository.getPublicKeyRing(key.fingerprint)!!.publicKeys.asSequence().drop(1).all { it.hasRevocation() } }
        }
    }

    @Test
    fun theRevocationCertificateIsSavedToThePickedDocument() {
        onEachDetail(twoKeys("pw")) { activity, key ->
            tap(R.string.key_detail_action_export_revocation_cert)
            onNode(hasClickAction() and hasText(app.getString(R.string.action_save))).performClick()
            // The picked document is a file in the cache directory named after the short
            // fingerprint.
            val out = File(app.cacheDir, "${key.shortFingerprint}-revocation.asc")
            // Posted to the main looper so it runs after the save has started its document picker;
            // the result then hands back the file's Uri.
            Handler(Looper.getMainLooper()).post {
                val asked = shadowOf(activity).nextStartedActivityForResult
                shadowOf(activity).receiveResult(asked.intent, Activity.RESULT_OK, Intent().setData(Uri.fromFile(out)))
            }
            // Waits for bytes to reach the file, since the write happens after the result arrives.
            await { out.length() > 0 }
            // The saved text must be exactly the stored revocation certificate.
            assertEquals(key.revocationCertificate, out.readText())
        }
    }

    @Test
    fun aKeyStoredWithoutAPassphraseIsExportedUnderTheExportPassphrase() {
        // Keys stored with no passphrase, so the export has to add one.
        onEachDetail(twoKeys("")) { activity, _ ->
            tap(R.string.key_detail_action_export_private_key)
            type(R.string.export_passphrase_label, "export pw")
            type(R.string.export_passphrase_confirm_label, "export pw")
            // No clipboard-clear timer is left running into the next test's dispatchers.
            activity.getSharedPreferences("zaldavia_prefs", 0).edit().putBoolean("clipboard_auto_clear", false).commit()
            tap(R.string.export_private_copy_button)
            await { shown(R.string.key_detail_status_priv_copied) }
            val copied = activity.getSystemService(ClipboardManager::class.java)!!.primaryClip!!.getItemAt(0).text.toString()
            for (secret in secretRing(copied).secretKeys) {
                // Algorithm 0 means an unprotected secret key, so each exported key must be
                // encrypted.
                assertTrue(secret.keyEncryptionAlgorithm != 0)
                // Each secret key has to open under the export passphrase.
                PgpSignatures.extractPrivateKey(secret, "export pw")
            }
        }
    }

    @Test
    fun theSecretExportOpensBehindTheBiometricPromptWhenBiometricsAreAvailable() {
        BiometricManager.status = BiometricManager.BIOMETRIC_SUCCESS
        BiometricPrompt.answer = { null }
        onEachDetail(twoKeys("pw")) { _, _ ->
            BiometricPrompt.lastPromptInfo = null
            tap(R.string.key_detail_action_export_private_key)
            await { shown(R.string.export_private_copy_button) }
            assertEquals(app.getString(R.string.key_detail_export_biometric_title), BiometricPrompt.lastPromptInfo!!.title)
            // Cancel closes the export sheet so the back control can be reached.
            onNodeWithText(app.getString(android.R.string.cancel)).performScrollTo().performClick()
        }
    }

    @Test
    fun aSubkeyAddedToAV6KeyIsAV6SubkeyBoundToIt() {
        // Two version 6 keys stored with "pw", built through the positional form of
        // generateNewKey.
        val keys = listOf("Cy", "Di").map { name ->
            runBlocking { app.keyRepository.generateNewKey(name, "${name.lowercase()}@example.org", KeyAlgorithm.V6_ED25519, ExpirationOption.ONE_YEAR, "pw", emptyList(), emptyList()) }
        }
        onEachDetail(keys) { _, key ->
            fun ring() = app.keyRepository.getPublicKeyRing(key.fingerprint)!!
            // Counts every key in the ring, primary included, so the new subkey shows as exactly
            // one more.
            val before = ring().publicKeys.asSequence().count()
            tap(R.string.key_detail_subkeys_add_action)
            // Chooses the Ed25519 subkey type in the add sheet.
            onNode(hasClickAction() and hasText(KeyAlgorithm.ED25519_CV25519.displayName)).performClick()
            type(R.string.key_detail_add_subkey_passphrase_label, "pw")
            tap(R.string.key_detail_advanced_subkey_submit)
            // Until the closed sheet's layer is gone too.
            await { ring().publicKeys.asSequence().count() == before + 1 && onAllNodes(isRoot()).fetchSemanticsNodes().size == 1 }
            // The new subkey is expected at the end of the ring.
            val added = ring().publicKeys.asSequence().last()
            assertEquals(6, added.version)
            // The first binding signature on the new subkey must verify against the primary key
            // and the subkey.
            val binding = added.getSignaturesOfType(PGPSignature.SUBKEY_BINDING).next()
            binding.init(BcPGPContentVerifierBuilderProvider(), ring().publicKey)
            assertTrue(binding.verifyCertification(ring().publicKey, added))
        }
    }

    @Test
    fun aCopiedPublicKeyCarriesTheArmorCommentOfTheSettings() {
        onEachDetail(twoKeys("pw")) { activity, key ->
            await { appLabel != null }
            tap(R.string.key_detail_action_share_public_key)
            tap(R.string.action_copy)
            await { shown(R.string.key_detail_status_pub_copied) }
            val copied = activity.getSystemService(ClipboardManager::class.java)!!.primaryClip!!.getItemAt(0).text.toString()
            // The armor carries a header line "Comment: " followed by the label; on failure the
            // whole copied text is shown.
            assertTrue(copied, copied.lines().contains("Comment: ${appLabel}"))
            val ring = PGPPublicKeyRing(PGPUtil.getDecoderStream(copied.byteInputStream()), BcKeyFingerprintCalculator())
            // The copied armor must decode to this key: its primary fingerprint, as upper-case
            // hex, matches the stored one.
            assertEquals(key.fingerprint, Hex.toHexString(ring.publicKey.fingerprint).uppercase())
        }
    }

    @Test
    fun checkKeyserverNamesTheServerInWords() {
        // Only one key is needed, and it never expires.
        val key = listOf(runBlocking { app.keyRepository.generateNewKey("Jo", "jo@example.org", KeyAlgorithm.ED25519_CV25519, ExpirationOption.NEVER, "pw", emptyList(), emptyList()) })
        // Clears the cached repository so getInstance builds one that sees the local server added
        // below.
        KeyServerRepository.instance = null
        LocalKeyserver().use { ks ->
            ks.put(app.keyRepository.findPublicKeyRing(key[0].fingerprint)!!.encoded)
            runBlocking {
                val servers = KeyServerRepository.getInstance(app)
                servers.findOrCreateServer("Local", ks.baseUrl)
                // Updates the capabilities of each server, the local one included, before the
                // screen uses them.
                servers.mapServers(KeyServerCapabilityUpdater("keys.vendor.example", false, 1))
            }
            onEachDetail(key) { _, _ ->
                tap(R.string.key_detail_action_check_key_server)
                // The import preview names its source as the keyserver, in words.
                await { shown(R.string.import_preview_source_keyserver) }
            }
        }
    }

    @Test
    fun eachKeyIsLinkedToItsContactByAddressUnlinkedLinkedByHandAndGetsNotes() {
        Robolectric.setupContentProvider(TwoContactsProvider::class.java, ContactsContract.AUTHORITY)
        val keys = twoKeys("")
        // The stored contact id, name and photo each key is expected to end up with.
        val contacts = mapOf("Ada" to listOf("1", "Ada Lovelace", "content://photos/1"), "Bo" to listOf("2", "Bo Diddley", "content://photos/2"))
        onEachDetail(keys) { activity, key ->
            val stored = { runBlocking { app.keyRepository.keyDao.getByFingerprint(key.fingerprint) }!! }
            val contact = { stored().let { listOf(it.contactId, it.contactName, it.contactPhotoUri) } }
            // Only the first key goes through the denied path; later keys run with the permission
            // already granted.
            if (key == keys[0]) {
                // Contacts refused at first: the red error, which the match that follows clears.
                tap(R.string.key_detail_action_auto_match_email)
                // Answers the permission request with -1, which is a denial.
                activity.onRequestPermissionsResult(shadowOf(activity).lastRequestedPermission.requestCode, arrayOf(Manifest.permission.READ_CONTACTS), intArrayOf(-1))
                await { shown(R.string.kd_vm_error_contacts_permission_needed) }
                shadowOf(app).grantPermissions(Manifest.permission.READ_CONTACTS)
            }
            tap(R.string.key_detail_action_auto_match_email)
            // Waits until the match has linked a contact and the permission error is gone.
            await { shown(R.string.key_detail_action_unlink_contact) && !shown(R.string.kd_vm_error_contacts_permission_needed) }
            // Matching by address links Ada's key to Ada and Bo's key to Bo.
            assertEquals(contacts[key.userName], contact())
            tap(R.string.key_detail_action_unlink_contact)
            onNode(hasClickAction() and hasText(app.getString(R.string.key_detail_unlink_dialog_confirm))).performClick()
            await { shown(R.string.key_detail_action_link_contact) }
            // Unlinking clears the id, name and photo together.
            assertEquals(listOf(null, null, null), contact())
            // Links each key by hand to the other person, so a manual link is not mistaken for the
            // address match.
            val other = contacts.getValue(if (key.userName == "Ada") "Bo" else "Ada")
            tap(R.string.key_detail_action_link_contact)
            await { onAllNodes(hasText(other[1]!!)).fetchSemanticsNodes().isNotEmpty() }
            onNode(hasClickAction() and hasText(other[1]!!)).performClick()
            await { shown(R.string.key_detail_action_unlink_contact) }
            assertEquals(other, contact())
            tap(R.string.key_detail_action_add_notes)
            onNode(hasSetTextAction()).performTextInput("Met at the fair")
            onNode(hasClickAction() and hasText(app.getString(R.string.common_save))).performClick()
            await { shown(R.string.kd_vm_status_notes_saved) }
            assertEquals("Met at the fair", stored().notes)
        }
    }
}
