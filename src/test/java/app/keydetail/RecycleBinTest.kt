package app.keydetail

import app.flow.ContactLookup
import app.pgp.KeyAlgorithm
import contacts.ContactDirectoryPort
import repository.KeyDetailDataRepository
import com.zaldavia.android.R
import com.zaldavia.android.ZaldaViaApp
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.swing.Swing
import kotlinx.coroutines.test.resetMain
import kotlinx.coroutines.test.setMain
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = ZaldaViaApp::class)
@OptIn(ExperimentalCoroutinesApi::class)
class RecycleBinTest {
    private val app get() = ZaldaViaApp.instance

    @Before
    fun main() = Dispatchers.setMain(Dispatchers.Swing)

    @After
    fun reset() = Dispatchers.resetMain()

    private fun waitFor(check: () -> Boolean) {
        val end = System.currentTimeMillis() + 60_000
        while (!check() && System.currentTimeMillis() < end) Thread.sleep(50)
        assertTrue(check())
    }

    @Test
    fun aKeyDeletedFromItsDetailGoesToTheRecycleBinAndIsRestoredFromIt() {
        val key = runBlocking {
            app.keyRepository.generateNewKey(
                name = "Cy", email = "cy@example.org", algorithm = KeyAlgorithm.ED25519_CV25519,
                validityDuration = ExpirationOption.ONE_YEAR, passphrase = "pw",
                encryptSubkeyTypes = emptyList(), extraSubkeyTypes = emptyList(),
            )
        }
        val vm = KeyGenViewModel(app.keyRepository)
        waitFor { vm.state.value.keys.any { it.fingerprint == key.fingerprint } }
        // The key detail screen's delete confirmation.
        val detail = KeyDetailViewModel(KeyDetailDataRepository(app.keyRepository), ContactDirectoryPort(ContactLookup(app)))
        runBlocking { detail.removeAndDeleteKey(key.fingerprint) }
        vm.loadKeys()
        waitFor { vm.state.value.keys.isEmpty() }
        val binned = runBlocking { app.keyRepository.getDeletedKeys() }.single()
        assertEquals(key.fingerprint, binned.fingerprint)

        runBlocking { RecycleBinRestoreAction(vm, binned, RecycleBinRestoreAction.RESTORE).run(this) }
        waitFor { vm.state.value.keys.any { it.fingerprint == key.fingerprint } }
        assertTrue(vm.state.value.deletedKeys.isEmpty())
        assertEquals(app.getString(R.string.recycle_bin_restored), vm.state.value.successMessage)
    }
}
