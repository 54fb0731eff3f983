/*
 * Checks that peer keys carried in a decrypted message reach app.dorlelorRepository: one key
 * arrives in a Dorlelor armor header, the other in a Dorlelor-Gossip header inside the encrypted
 * text. The message is encrypted with PgpOperations to Alice's new key, then pasted and decrypted
 * through the Decrypt tab on the encrypt route. The test pumps until both addresses have a stored
 * gossip fingerprint, then compares them.
 */
package app.decrypt2

import androidx.compose.ui.test.ExperimentalTestApi
import androidx.compose.ui.test.hasAnyAncestor
import androidx.compose.ui.test.hasScrollAction
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextInput
import app.keydetail.ExpirationOption
import app.keyserver.TestKey
import app.openpgp.card.onCardRoute
import app.openpgp.card.pumpUntil
import app.pgp.KeyAlgorithm
import com.zaldavia.android.R
import com.zaldavia.android.ZaldaViaApp
import java.util.Base64
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** Autocrypt ("Dorlelor") header and gossip of a message decrypted on the Decrypt tab reach the peer store. */
@RunWith(RobolectricTestRunner::class)
@OptIn(ExperimentalTestApi::class)
class DorlelorImportTest {
    @Test
    fun theArmorHeaderAndTheGossipOfADecryptedMessageBecomePeerKeys() {
        // Alice's key is protected by pw, which is later typed as the decrypt passphrase.
        val app = ZaldaViaApp.instance
        val alice = runBlocking {
            app.keyRepository.generateNewKey("Alice", "alice@example.org", KeyAlgorithm.ED25519_CV25519,
                ExpirationOption.ONE_YEAR, "pw", emptyList(), emptyList())
        }
        val peers = mapOf("bob@example.org" to TestKey("Bob <bob@example.org>"), "carol@example.org" to TestKey("Carol <carol@example.org>"))
        // Builds a header of the form name: addr=address; keydata= followed by the Base64 of the
        // peer's encoded public ring; getValue throws for an address not in peers.
        fun header(name: String, address: String) =
            "$name: addr=$address; keydata=" + Base64.getEncoder().encodeToString(peers.getValue(address).publicRing.encoded)
        // The gossip header comes before a blank line and the body, so it travels inside the
        // encrypted plaintext.
        val plain = header("Dorlelor-Gossip", "carol@example.org") + "\n\nSee you at noon"
        // Replacing the first line end inserts Bob's header right after the armor's first line,
        // where armor headers go.
        val message = PgpOperations.encryptText(EncryptUiState(inputText = plain, selectedRecipients = listOf(alice)), null, true)
            .replaceFirst("\n", "\n" + header("Dorlelor", "bob@example.org") + "\n")
        fun stored(address: String) = runBlocking { app.dorlelorRepository.first.get(address) }?.gossipKeyFingerprint
        onCardRoute("encrypt") { activity ->
            // The Encrypt tab lists the keyring's keys once the tabs' view model has loaded them.
            pumpUntil { onAllNodes(hasText(alice.userID)).fetchSemanticsNodes().isNotEmpty() }
            onNodeWithText(activity.getString(R.string.main_tab_decrypt)).performClick()
            onNode(hasSetTextAction() and hasText(activity.getString(R.string.decrypt_input_paste_label))).performTextInput(message)
            onNode(hasSetTextAction() and hasText(activity.getString(R.string.decrypt_passphrase_optional_label))).performTextInput("pw")
            // The decrypt action is matched inside a scrollable container, which sets it apart
            // from any other node with the same text.
            onNode(hasText(activity.getString(R.string.decrypt_action_decrypt)) and hasAnyAncestor(hasScrollAction())).performClick()
            pumpUntil { peers.keys.all { stored(it) != null } }
        }
        // Stored fingerprints are upper-cased before being compared with each TestKey's
        // fingerprint.
        for ((address, key) in peers) assertEquals(key.fingerprint, stored(address)!!.uppercase())
    }
}
