/*
 * Exercises KeyDetailViewModel on keys generated into the app's key repository: opening a key, a
 * failed user-ID addition, storing a trust level, showing the revocation certificate, and
 * certifying another key. Main is set to Swing before each test and reset after it, so the view
 * model's coroutines write state on the Swing event thread. Plain actions go through onMain and
 * suspending ones through runBlocking(Dispatchers.Main). From the test thread, waitFor polls until
 * asynchronous results appear in keyUiState.
 */
package app.keydetail

import app.flow.ContactLookup
import app.keyring.TrustLevel
import app.pgp.KeyAlgorithm
import com.zaldavia.android.R
import com.zaldavia.android.ZaldaViaApp
import contacts.ContactDirectoryPort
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
import javax.swing.SwingUtilities
import repository.KeyDetailDataRepository

@RunWith(RobolectricTestRunner::class)
@OptIn(ExperimentalCoroutinesApi::class)
class KeyDetailViewModelTest {
    private val app get() = ZaldaViaApp.instance

    @Before
    fun main() = Dispatchers.setMain(Dispatchers.Swing)

    @After
    fun reset() = Dispatchers.resetMain()

    /**
     * Polls every 50 ms for up to 60 s, then asserts the check, so a timeout fails the test.
     */
    private fun waitFor(check: () -> Boolean) {
        val end = System.currentTimeMillis() + 60_000
        while (!check() && System.currentTimeMillis() < end) Thread.sleep(50)
        assertTrue(check())
    }

    /**
     * The view model's state is written on the main thread (Swing) by its coroutines (refreshExtras'
     * loads still land after the key shows). Actions run there too, as the UI runs them (suspending
     * ones in runBlocking(Dispatchers.Main)), so no write of the test thread races one of the main
     * thread and loses a busy flag or a loaded field.
     */
    private fun onMain(action: () -> Unit) = SwingUtilities.invokeAndWait(action)

    /**
     * Generates an Ed25519/Curve25519 key pair with empty subkey type lists, opens it in a new
     * view model and waits until the key is in state; returns the view model with the fingerprint.
     */
    private fun openGeneratedKey(passphrase: String): Pair<KeyDetailViewModel, String> {
        val key = runBlocking {
            app.keyRepository.generateNewKey(
                name = "Di", email = "di@example.org", algorithm = KeyAlgorithm.ED25519_CV25519,
                validityDuration = ExpirationOption.ONE_YEAR, passphrase = passphrase,
                encryptSubkeyTypes = emptyList(), extraSubkeyTypes = emptyList(),
            )
        }
        // The view model takes a detail repository over the app's key repository and a contact
        // directory port over a ContactLookup of the app.
        val vm = KeyDetailViewModel(KeyDetailDataRepository(app.keyRepository), ContactDirectoryPort(ContactLookup(app)))
        vm.load(key.fingerprint)
        waitFor { vm.keyUiState.value.key != null }
        return vm to key.fingerprint
    }

    @Test
    fun aStoredKeyOpensWithItsFingerprintUserIdAndSubkey() {
        val (vm, fingerprint) = openGeneratedKey("pw")
        val state = vm.keyUiState.value
        assertEquals(fingerprint, state.key!!.fingerprint)
        assertEquals(listOf("Di <di@example.org>"), state.userIds.map { it.raw })
        assertTrue(state.userIds.single().isPrimary)
        // The key has exactly one subkey even though both subkey type lists were empty, and the
        // next line shows it is for encryption.
        assertEquals(1, state.subkeys.size)
        assertEquals(crypto.KeyUsage.ENCRYPT, state.subkeys.single().capabilities)
        // A freshly opened key has its secret part stored but not unlocked.
        assertTrue(state.secretKeyAvailable)
        assertFalse(state.secretKeyUnlocked)
    }

    @Test
    fun aWrongPassphraseLeavesTheUserIdsAndShowsAnError() {
        val (vm, _) = openGeneratedKey("pw")
        // The passphrase given does not match the key's, so the addition must fail.
        onMain { vm.addUserId("Di Work <di@work.example>", false, "nope") }
        waitFor { vm.keyUiState.value.addUserIdError != null }
        // After the failure the key still has only its original user ID.
        assertEquals(1, vm.keyUiState.value.userIds.size)
    }

    @Test
    fun aTrustLevelSetOnTheKeyIsStored() {
        val (vm, fingerprint) = openGeneratedKey("pw")
        onMain { vm.setTrustLevel(TrustLevel.DONT_USE) }
        waitFor { vm.keyUiState.value.key!!.trustLevel == TrustLevel.DONT_USE }
        // The trust level is read back from the repository, not only from view-model state, to
        // show that it was stored.
        assertEquals(TrustLevel.DONT_USE, runBlocking { app.keyRepository.keyByFingerprint(fingerprint) }!!.trustLevel)
    }

    @Test
    fun theRevocationCertificateMadeWithTheKeyIsShown() {
        val (vm, _) = openGeneratedKey("pw")
        // The suspending call runs on Main, as the UI would call it, and its Boolean result must
        // be true.
        assertTrue(runBlocking(Dispatchers.Main) { vm.loadRevocationText() })
        assertTrue(vm.keyUiState.value.showRevocationResultSheet)
        // The certificate is ASCII-armored, so its text holds a BEGIN PGP header.
        assertTrue(vm.keyUiState.value.pendingRevocationCert!!.contains("BEGIN PGP"))
    }

    @Test
    fun certifyingAnotherKeyStoresACertificationThatVerifiesWithMyKey() {
        // A second key pair, protected by the passphrase mine, acts as the certifier.
        val mine = runBlocking {
            app.keyRepository.generateNewKey(
                name = "Me", email = "me@example.org", algorithm = KeyAlgorithm.ED25519_CV25519,
                validityDuration = ExpirationOption.ONE_YEAR, passphrase = "mine",
                encryptSubkeyTypes = emptyList(), extraSubkeyTypes = emptyList(),
            )
        }
        val (vm, _) = openGeneratedKey("pw")
        val shown = vm.keyUiState.value.key!!
        // First try with a wrong passphrase for the certifying key: it must set certifyError and
        // store no certification.
        runBlocking(Dispatchers.Main) { vm.certifyKey(shown, mine.fingerprint, "wrong", listOf("Di <di@example.org>"), TrustLevel.VERIFIED, null, true) }
        assertTrue(vm.keyUiState.value.certifyError != null)
        assertTrue(vm.keyUiState.value.certifications.isEmpty())
        // The same call with the right passphrase must add exactly one certification row.
        runBlocking(Dispatchers.Main) { vm.certifyKey(shown, mine.fingerprint, "mine", listOf("Di <di@example.org>"), TrustLevel.VERIFIED, null, true) }
        val row = vm.keyUiState.value.certifications.single()
        // The row's issuer is the certifying key, matched by fingerprint.
        assertEquals(mine.fingerprint, row.issuer!!.fingerprint)
        assertEquals("VERIFIED", row.certification.status.name)
        // The in-flight flag is cleared again once the call has returned.
        assertFalse(vm.keyUiState.value.certifyInFlight)
    }
}
