/*
 * Checks KeyringUiState's pure filtering and sorting on three fixed entities: the search query
 * matched against name, e-mail and fingerprint within own keys, public keys and contacts, then
 * manual order and descending alphabetical order.
 */
package app.keydetail

import app.pgp.KeyAlgorithm
import com.zaldavia.android.data.PGPKeyEntity
import org.junit.Assert.assertEquals
import org.junit.Test

class KeyringSearchSortTest {

    /**
     * Builds an entity whose id equals its fingerprint; pair marks a key pair, and contact sets a
     * linked contact id.
     */
    private fun key(fp: String, name: String, email: String, pair: Boolean = false, contact: String? = null) =
        PGPKeyEntity(
            id = fp, fingerprint = fp, userID = "$name <$email>", userName = name, userEmail = email,
            algorithm = KeyAlgorithm.ED25519_CV25519, isKeyPair = pair, createdAt = 0L, contactId = contact,
        )

    private val alice = key("AAAA1111BBBB2222CCCC3333DDDD4444EEEE5555", "Alice", "alice@example.org", pair = true)
    private val bob = key("AB12CD34000000000000000000000000000000FF", "Bob", "bob@example.org")
    private val carol = key("CCCC000000000000000000000000000000000001", "", "carol@example.org", contact = "7")

    @Test
    fun searchMatchesNameEmailAndAFingerprintTypedInGroups() {
        val state = KeyringUiState(allKeys = listOf(alice, bob, carol))
        // The query ab12 cd34 matches a fingerprint beginning AB12CD34, so case and the space
        // between the groups are ignored.
        assertEquals(listOf(bob), state.copy(searchQuery = "ab12 cd34").publicKeys())
        // An upper-case part of an e-mail still matches the contact whose e-mail holds it.
        assertEquals(listOf(carol), state.copy(searchQuery = "CAROL@").contacts())
        // Spaces around the query do not stop the match.
        assertEquals(listOf(alice), state.copy(searchQuery = " alice ").ownKeys())
        assertEquals(emptyList<PGPKeyEntity>(), state.copy(searchQuery = "mallory").publicKeys())
    }

    @Test
    fun manualOrderPutsUnlistedKeysLastAndAlphaUsesTheDisplayNameFallback() {
        val keys = listOf(alice, bob, carol)
        // Manual order names two fingerprints; the unlisted third key must come after them.
        val manual = KeyringUiState(sortMode = SortMode.MANUAL, manualOrder = listOf(carol.fingerprint, alice.fingerprint))
        assertEquals(listOf(carol, alice, bob), manual.sortKeys(keys))
        // Carol has no user name, so she sorts by her e-mail address.
        val desc = KeyringUiState(sortMode = SortMode.ALPHA_DESC)
        assertEquals(listOf(carol, bob, alice), desc.sortKeys(keys))
    }
}
