/*
 * Drives KeyGenViewModel against the app's shared key repository to check key generation, form
 * validation and armored-key import through its state. Dispatchers.Main is swapped for the Swing
 * event thread before each test and restored afterwards. Work the view model launches therefore
 * runs off the test thread, and the tests poll its state with waitFor instead of awaiting it.
 */
package app.keydetail

import androidx.room.Room
import app.keyring.KeyStore2
import app.keyring3.KeyRepository
import app.pgp.KeyAlgorithm
import com.zaldavia.android.R
import com.zaldavia.android.ZaldaViaApp
import com.zaldavia.android.data.PGPDatabase
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.swing.Swing
import app.util.resetMain
import app.util.setMain
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
@OptIn(ExperimentalCoroutinesApi::class)
class KeyringViewModelTest {
    private val app get() = ZaldaViaApp.instance

    @Before
    fun main() = Dispatchers.setMain(Dispatchers.Swing)

    @After
    fun reset() = Dispatchers.resetMain()

    /**
     * Polls every 50 ms for up to 60 seconds; the final assertTrue evaluates the check once more,
     * so a timeout fails the test rather than returning quietly.
     */
    private fun waitFor(check: () -> Boolean) {
        val end = System.currentTimeMillis() + 60_000
        while (!check() && System.currentTimeMillis() < end) Thread.sleep(50)
        assertTrue(check())
    }

    @Test
    fun aKeyGeneratedFromTheFormIsListedInTheKeyring() {
        val vm = KeyGenViewModel(app.keyRepository)
        vm.setName("Ann")
        vm.setEmail("ann@example.org")
        vm.setPassphrase("pw")
        vm.setConfirmPassphrase("pw")
        vm.validateAndGenerate()
        waitFor { vm.state.value.keys.any { it.userEmail == "ann@example.org" } }
        // single() also requires the keyring to hold only this key, so any other stored key would
        // fail the test here.
        assertTrue(vm.state.value.keys.single().isKeyPair)
        assertEquals("", vm.state.value.generateName)
        assertFalse(vm.state.value.isGenerating)
    }

    @Test
    fun mismatchedPassphrasesOrABadEmailStopTheGeneration() {
        val vm = KeyGenViewModel(app.keyRepository)
        vm.setName("Ann")
        // An address without "@" must stop validation at the email check, before any passphrase
        // has been set.
        vm.setEmail("ann.example.org")
        vm.validateAndGenerate()
        assertEquals(app.getString(R.string.keyring_error_email_invalid), vm.state.value.errorMessage)
        vm.setEmail("ann@example.org")
        // Only the passphrase is set, so the confirmation stays unset and the mismatch error
        // replaces the email error.
        vm.setPassphrase("pw")
        vm.validateAndGenerate()
        assertEquals(app.getString(R.string.keyring_error_passphrase_mismatch), vm.state.value.errorMessage)
        assertFalse(vm.state.value.isGenerating)
    }

    @Test
    fun aPastedArmoredKeyIsImportedAndAPastedKeyAgainIsADuplicate() {
        // The key comes from another device's keyring (a second database).
        val db = Room.databaseBuilder(app, PGPDatabase::class.java, "other.db").build()
        // A repository over its own database, so the generated key is stored there and is absent
        // from app.keyRepository until it is imported.
        val other = KeyRepository(db.keyDao(), KeyStore2(app), db.fallbackKeyDao(), db.signingDefaultsDao(), db.recipientGroupDao())
        val key = runBlocking {
            other.generateNewKey(
                name = "Bo", email = "bo@example.org", algorithm = KeyAlgorithm.ED25519_CV25519,
                validityDuration = ExpirationOption.ONE_YEAR, passphrase = "pw",
                encryptSubkeyTypes = emptyList(), extraSubkeyTypes = emptyList(),
            )
        }
        val armored = other.exportPublicKey(key.fingerprint)!!
        db.close()

        val vm = KeyGenViewModel(app.keyRepository)
        // The first load must finish before the import dialog opens.
        waitFor { vm.state.value.hasLoaded }
        vm.openImportDialog()
        // The armored block is wrapped in free text, so the import has to pick it out of the
        // pasted message.
        vm.importArmoredKey("Here is my key:\n$armored\nBo")
        waitFor { vm.state.value.keys.any { it.fingerprint == key.fingerprint } }
        assertEquals(app.getString(R.string.keyring_status_public_key_imported), vm.state.value.successMessage)
        assertFalse(vm.state.value.showImportSheet)

        // Pasting the same key again is expected to report a duplicate through
        // duplicateImportResult instead of importing it a second time.
        vm.importArmoredKey(armored)
        waitFor { vm.state.value.duplicateImportResult != null }
    }
}
