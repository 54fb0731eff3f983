/*
 * Moves keys onto an OpenPGP card from the key detail screen and checks which card slot
 * fingerprints are stored. Each test instance places a fresh card in StandInOpenPgpCard.presented
 * and clears it after, with the IsoDep shadow from @Config installed. The first test composes
 * KeyDetailContent by hand with MainActivity as context, sets NFC present and enabled, and
 * dispatches an ISO-DEP tag itself. The second goes through onCardRoute, pumpUntil and tapCard for
 * a primary key and its subkey. Both follow the same order: pick keys, tick the backup and replace
 * confirmations, type passphrase and admin PIN, confirm, then tap the card.
 */
package app.details

import android.content.pm.PackageManager
import android.nfc.NfcAdapter
import android.nfc.Tag
import android.nfc.tech.TagTechnology
import android.os.Bundle
import android.os.Looper
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.test.ExperimentalTestApi
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import androidx.compose.ui.test.performTextInput
import androidx.compose.ui.test.v2.runSkikoComposeUiTest
import app.flow.ContactLookup
import app.keydetail.ExpirationOption
import app.keydetail.KeyDetailViewModel
import app.openpgp.card.StandInIsoDep
import app.pgp.KeyAlgorithm
import app.pgp.PgpSignatures
import com.zaldavia.android.MainActivity
import com.zaldavia.android.R
import com.zaldavia.android.ZaldaViaApp
import contacts.ContactDirectoryPort
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.runBlocking
import app.util.resetMain
import app.util.setMain
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import repository.KeyDetailDataRepository
import standincard.StandInOpenPgpCard
import app.openpgp.card.onCardRoute
import app.openpgp.card.tapCard
import org.bouncycastle.util.encoders.Hex
import app.openpgp.card.pumpUntil

/** Move a key to a card from the key detail screen (job 36): the primary key into the signature slot of a tapped card. */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [StandInIsoDep::class])
@OptIn(ExperimentalTestApi::class, ExperimentalCoroutinesApi::class)
class MoveToCardSheetTest {
    /**
     * The application whose key repository generates the key and later holds the stored card
     * fingerprints.
     */
    private val app = ZaldaViaApp.instance
    /**
     * JUnit makes a new instance for each test, so each test starts with a newly made card. The
     * admin PIN typed later is that card's DEFAULT_PW3.
     */
    init { StandInOpenPgpCard.presented = StandInOpenPgpCard() }

    /**
     * Clears the presented card after each test, so no later test finds one left over.
     */
    @After
    fun takeAway() { StandInOpenPgpCard.presented = null }

    @Test
    fun thePrimaryKeyMovesToTheCardsSignatureSlot() {
        // An RSA 2048 key with passphrase "pw", which is typed into the move sheet below.
        val key = runBlocking {
            app.keyRepository.generateNewKey(
                name = "Max", email = "max@example.org", algorithm = KeyAlgorithm.RSA_2048,
                validityDuration = ExpirationOption.ONE_YEAR, passphrase = "pw",
                encryptSubkeyTypes = emptyList(), extraSubkeyTypes = emptyList(),
            )
        }
        // A MainActivity built and set up through Robolectric. It is the composition's context,
        // and the NFC adapter below is looked up for it.
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        // The package manager reports NFC as present.
        shadowOf(activity.packageManager).setSystemFeature(PackageManager.FEATURE_NFC, true)
        // The adapter is marked enabled; the tag dispatched later goes through this adapter's
        // shadow.
        shadowOf(NfcAdapter.getDefaultAdapter(activity)).setEnabled(true)
        // Main-dispatched view model work runs at once on the calling thread; the finally block
        // restores the main dispatcher.
        Dispatchers.setMain(Dispatchers.Unconfined)
        try {
            runSkikoComposeUiTest(size = androidx.compose.ui.geometry.Size(1080f, 2340f)) {
                val vm = KeyDetailViewModel(KeyDetailDataRepository(app.keyRepository), ContactDirectoryPort(ContactLookup(app)))
                setContent {
                    CompositionLocalProvider(LocalContext provides activity) {
                        MaterialTheme { KeyDetailContent(key.fingerprint, vm, {}, {}, {}, {}) }
                    }
                }
                // The email appears once the key has loaded, so the move action exists before it
                // is clicked.
                waitUntil(timeoutMillis = 20_000) { onAllNodes(hasText(key.userEmail)).fetchSemanticsNodes().isNotEmpty() }
                onNode(hasClickAction() and hasText(app.getString(R.string.move_to_card_action))).performScrollTo().performClick()
                // A key ID is the last 16 hex digits of the fingerprint, uppercased here because
                // the lookup below matches case-sensitively.
                val primaryId = key.fingerprint.takeLast(16).uppercase()
                // Matched as a substring of a clickable row's text; [0] takes the first such row
                // if the ID shows more than once.
                onAllNodes(hasClickAction() and hasText(primaryId, substring = true))[0].performScrollTo().performClick()
                // Both confirmations, backup first and replace second, are ticked before the
                // passphrase and PIN are typed.
                onNode(hasClickAction() and hasText(app.getString(R.string.move_to_card_backup_confirm))).performScrollTo().performClick()
                onNode(hasClickAction() and hasText(app.getString(R.string.move_to_card_replace_confirm))).performScrollTo().performClick()
                // The passphrase field is found by the label string shared with the add-user-ID
                // sheet.
                onNode(hasSetTextAction() and hasText(app.getString(R.string.key_detail_add_userid_passphrase_label))).performTextInput("pw")
                onNode(hasSetTextAction() and hasText(app.getString(R.string.move_to_card_admin_pin))).performTextInput(StandInOpenPgpCard.DEFAULT_PW3)
                // Confirming starts the move, which then waits for a card.
                onNode(hasClickAction() and hasText(app.getString(R.string.move_to_card_confirm))).performScrollTo().performClick()
                // Lets the screen settle into waiting for the card before the tag arrives.
                waitForIdle()
                // A mock tag with a one-byte ID and only the ISO-DEP technology, with an empty
                // extras bundle for it.
                shadowOf(NfcAdapter.getDefaultAdapter(activity)).dispatchTagDiscovered(
                    Tag.createMockTag(byteArrayOf(1), intArrayOf(TagTechnology.ISO_DEP), arrayOf(Bundle()), 0L)
                )
                // Runs the work the tag dispatch posted to the main looper.
                shadowOf(Looper.getMainLooper()).idle()
                waitUntil(timeoutMillis = 20_000) { vm.keyUiState.value.moveToCardDone != null }
                // Exactly one key moved, the primary alone.
                assertEquals(1, vm.keyUiState.value.moveToCardDone!!.moved)
            }
        } finally {
            // Runs even when the scene fails, so later tests keep the normal main dispatcher.
            Dispatchers.resetMain()
        }
        val stored = runBlocking { app.keyRepository.keyDao.getByFingerprint(key.fingerprint) }!!
        // The stored signature-slot fingerprint is compared without whitespace and without regard
        // to case, so any spacing or letter case the store uses still matches the key's
        // fingerprint.
        assertEquals(key.fingerprint.uppercase(), stored.cardSigFingerprint!!.filterNot { it.isWhitespace() }.uppercase())
    }

    @Test
    fun anEd25519KeyAndItsCurve25519SubkeyMoveToTheCard() {
        // Positional arguments in the same order as the named ones above: name, email, algorithm,
        // validity, passphrase, then the two empty subkey lists.
        val key = runBlocking {
            app.keyRepository.generateNewKey("Eve", "eve@example.org", KeyAlgorithm.ED25519_CV25519, ExpirationOption.ONE_YEAR, "pw", emptyList(), emptyList())
        }
        // The last key in the public ring, the Curve25519 subkey, whose ID and fingerprint are
        // used below.
        val sub = app.keyRepository.findPublicKeyRing(key.fingerprint)!!.publicKeys.asSequence().last()
        // Opens the key's detail route; the lambda gets the activity that tapCard needs later.
        onCardRoute("keyring/${key.fingerprint}") { activity ->
            pumpUntil { onAllNodes(hasText(key.userEmail)).fetchSemanticsNodes().isNotEmpty() }
            onNode(hasClickAction() and hasText(app.getString(R.string.move_to_card_action))).performScrollTo().performClick()
            // Both keys are ticked. The subkey's ID is its keyID as 16 uppercase, zero-padded hex
            // digits, e.g. a keyID of 0x1A becomes 000000000000001A.
            for (id in listOf(key.fingerprint.takeLast(16).uppercase(), String.format("%016X", sub.keyID))) {
                onAllNodes(hasClickAction() and hasText(id, substring = true))[0].performScrollTo().performClick()
            }
            onNode(hasClickAction() and hasText(app.getString(R.string.move_to_card_backup_confirm))).performScrollTo().performClick()
            onNode(hasClickAction() and hasText(app.getString(R.string.move_to_card_replace_confirm))).performScrollTo().performClick()
            onNode(hasSetTextAction() and hasText(app.getString(R.string.key_detail_add_userid_passphrase_label))).performTextInput("pw")
            onNode(hasSetTextAction() and hasText(app.getString(R.string.move_to_card_admin_pin))).performTextInput(StandInOpenPgpCard.DEFAULT_PW3)
            onNode(hasClickAction() and hasText(app.getString(R.string.move_to_card_confirm))).performScrollTo().performClick()
            waitForIdle()
            // tapCard delivers the card tap to the activity, in place of the adapter-shadow calls
            // of the first test.
            tapCard(activity)
            // Polls storage until a decryption-slot fingerprint is recorded, which means the
            // subkey reached the card.
            pumpUntil { runBlocking { app.keyRepository.keyDao.getByFingerprint(key.fingerprint) }!!.cardDecFingerprint != null }
        }
        val stored = runBlocking { app.keyRepository.keyDao.getByFingerprint(key.fingerprint) }!!
        // Stored with whitespace and any case; compared in lowercase against the hex of the
        // subkey's fingerprint.
        assertEquals(Hex.toHexString(sub.fingerprint), stored.cardDecFingerprint!!.filterNot { it.isWhitespace() }.lowercase())
        // The remove box left unticked, the subkey's secret key stays on the phone.
        PgpSignatures.extractPrivateKey(app.keyRepository.findSecretKeyRing(key.fingerprint)!!.getSecretKey(sub.keyID), "pw")
    }
}
