/*
 * Checks that ContactsViewModel links device contacts to stored keys, with TestContactsProvider
 * acting as the device's contacts. The first test saves a key whose user ID has Alice's address in
 * mixed case and shows ExportScreen. It expects her in the encrypted section, filters her out with
 * a search, and then reads the view model's state. The second test turns WKD lookup off, uploads a
 * key for her address to a LocalKeyserver, runs discover keys, and expects that key to be the only
 * one stored. Compose runs on the Swing event thread with Main dispatched inline, restored
 * afterwards.
 */
package app.contacts

import android.Manifest
import android.content.ContentProvider
import android.content.ContentValues
import android.database.Cursor
import android.database.MatrixCursor
import android.net.Uri
import android.provider.ContactsContract
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.test.ExperimentalTestApi
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.performTextInput
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.v2.runSkikoComposeUiTest
import app.flow.ContactLookup
import app.keyserver.KeyServerClient
import app.keyserver.KeyServerRepository
import app.keyserver.TestKey
import androidx.compose.ui.test.performClick
import localkeyserver.LocalKeyserver
import app.share.ui.ExportScreen
import javax.swing.SwingUtilities
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.ExperimentalCoroutinesApi
import app.util.resetMain
import app.util.setMain
import com.zaldavia.android.ZaldaViaApp
import com.zaldavia.android.R
import java.security.KeyPairGenerator
import java.util.Date
import kotlinx.coroutines.runBlocking
import org.bouncycastle.bcpg.HashAlgorithmTags
import org.bouncycastle.bcpg.PublicKeyAlgorithmTags
import org.bouncycastle.jce.provider.BouncyCastleProvider
import org.bouncycastle.openpgp.PGPKeyRingGenerator
import org.bouncycastle.openpgp.PGPSignature
import org.bouncycastle.openpgp.operator.jcajce.JcaPGPContentSignerBuilder
import org.bouncycastle.openpgp.operator.jcajce.JcaPGPDigestCalculatorProviderBuilder
import org.bouncycastle.openpgp.operator.jcajce.JcaPGPKeyPair
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** The device's contacts: one contact with one e-mail address. */
class TestContactsProvider : ContentProvider() {
    override fun onCreate() = true
    /**
     * Returns Alice's row when the query has no selection arguments or its first argument is
     * exactly her lower-case address; any other first argument gives an empty cursor. The columns
     * are contact id, display name, data1 holding the address, and a null photo.
     */
    override fun query(uri: Uri, projection: Array<out String>?, selection: String?, selectionArgs: Array<out String>?, sortOrder: String?): Cursor =
        MatrixCursor(arrayOf("contact_id", "display_name", "data1", "photo_uri")).apply {
            if (selectionArgs == null || selectionArgs[0] == "alice@example.org") addRow(arrayOf("7", "Alice", "alice@example.org", null))
        }
    /**
     * Type and write calls are answered with null or 0, so nothing is ever stored.
     */
    override fun getType(uri: Uri): String? = null
    override fun insert(uri: Uri, values: ContentValues?): Uri? = null
    override fun delete(uri: Uri, selection: String?, selectionArgs: Array<out String>?) = 0
    override fun update(uri: Uri, values: ContentValues?, selection: String?, selectionArgs: Array<out String>?) = 0
}

@RunWith(RobolectricTestRunner::class)
@OptIn(ExperimentalTestApi::class, ExperimentalCoroutinesApi::class)
class ContactsMatchTest {

    @Test
    fun aKeyIsShownOnTheDeviceContactWithItsEmailAddress() {
        val app = RuntimeEnvironment.getApplication()
        shadowOf(app).grantPermissions(Manifest.permission.READ_CONTACTS)
        Robolectric.setupContentProvider(TestContactsProvider::class.java, ContactsContract.AUTHORITY)
        val bc = BouncyCastleProvider()
        val pair = JcaPGPKeyPair(PublicKeyAlgorithmTags.RSA_GENERAL, KeyPairGenerator.getInstance("RSA", bc).apply { initialize(2048) }.generateKeyPair(), Date())
        // The user ID's address is in mixed case while the contact's is in lower case, so a
        // successful link shows the match ignores case.
        val ring = PGPKeyRingGenerator(
            PGPSignature.POSITIVE_CERTIFICATION, pair, "Alice <Alice@Example.org>",
            JcaPGPDigestCalculatorProviderBuilder().setProvider(bc).build().get(HashAlgorithmTags.SHA1), null, null,
            JcaPGPContentSignerBuilder(pair.publicKey.algorithm, HashAlgorithmTags.SHA256).setProvider(bc), null,
        )
        val repository = ZaldaViaApp.instance.keyRepository
        // Only the public ring is saved to the app's repository.
        runBlocking { repository.saveRing(ring.generatePublicKeyRing(), null, false) }

        // Mode 0 is MODE_PRIVATE; the view model reads the same preferences file that the other
        // test writes its WKD flag to.
        val vm = ContactsViewModel(app.getSharedPreferences("zaldavia_prefs", 0), ContactLookup(app), repository)
        // The contacts route loads the contacts and lists Alice under the encrypted section's header.
        Dispatchers.setMain(Dispatchers.Unconfined)
        try {
            SwingUtilities.invokeAndWait {
                runSkikoComposeUiTest {
                    setContent { CompositionLocalProvider(LocalContext provides app) { ExportScreen(vm) } }
                    waitUntil(timeoutMillis = 10_000) { onAllNodesWithText("Alice").fetchSemanticsNodes().isNotEmpty() }
                    onNodeWithText(app.getString(R.string.contacts_section_encrypted)).assertExists()
                    // A query matching neither her name nor her address hides her.
                    onNode(hasSetTextAction()).performTextInput("bob")
                    // Waiting until no Alice node remains confirms that the filter took effect on
                    // screen.
                    waitUntil(timeoutMillis = 5_000) { onAllNodesWithText("Alice").fetchSemanticsNodes().isEmpty() }
                }
            }
        } finally {
            Dispatchers.resetMain()
        }
        // After filtering, the state still holds exactly one contact, Alice, so the search narrows
        // only what is displayed.
        val alice = vm.uiState.value.contactsWithKeys.single()
        assertEquals("Alice", alice.displayName)
        // The address is lower-cased because the key keeps the case it was generated with.
        assertEquals(listOf("alice@example.org"), alice.linkedKeys.map { it.userEmail.lowercase() })
    }

    @Test
    fun discoverKeysImportsTheKeyTheKeyserverHoldsForAContactsAddress() {
        val app = RuntimeEnvironment.getApplication()
        shadowOf(app).grantPermissions(Manifest.permission.READ_CONTACTS)
        Robolectric.setupContentProvider(TestContactsProvider::class.java, ContactsContract.AUTHORITY)
        val prefs = app.getSharedPreferences("zaldavia_prefs", 0)
        // Turning WKD lookup off keeps this test from depending on WKD; the expected key has to
        // come from the local keyserver.
        prefs.edit().putBoolean("wkd_lookup_enabled", false).commit()
        val repository = ZaldaViaApp.instance.keyRepository
        LocalKeyserver().use { ks ->
            val key = TestKey("Alice <alice@example.org>")
            // findOrCreateServer registers the local server under the name Local and must not
            // return null. The key is uploaded before the view model exists.
            runBlocking { KeyServerClient.uploadKey(KeyServerRepository.getInstance(app).findOrCreateServer("Local", ks.baseUrl)!!, key.armored) }
            val vm = ContactsViewModel(prefs, ContactLookup(app), repository)
            Dispatchers.setMain(Dispatchers.Unconfined)
            try {
                SwingUtilities.invokeAndWait {
                    runSkikoComposeUiTest {
                        setContent { CompositionLocalProvider(LocalContext provides app) { ExportScreen(vm) } }
                        onNodeWithText(app.getString(R.string.contacts_menu_discover_keys)).performClick()
                        // The wait reads bulkScanFinished from the view model's state, so it ends
                        // when the scan completes, not when the screen changes.
                        waitUntil(timeoutMillis = 10_000) { vm.uiState.value.bulkScanFinished }
                    }
                }
            } finally {
                Dispatchers.resetMain()
            }
            // The repository must hold exactly one key, the uploaded one, with fingerprints
            // compared in upper case. This runs while the keyserver is still open inside use.
            assertEquals(listOf(key.fingerprint), runBlocking { repository.getAllKeys() }.map { it.fingerprint.uppercase() })
        }
    }
}
