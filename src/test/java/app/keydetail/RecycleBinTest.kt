/*
 * Runs a Compose UI test on the Swing event thread in which a freshly generated key is deleted
 * from KeyDetailContent and then restored from RecentlyDeletedScreen. One composition switches
 * between the two screens through binOpen, which a detail-screen callback sets. KeyGenViewModel
 * backs the bin screen and is read again after the UI test returns, to confirm that the bin is
 * empty and the restore message is set. Dispatchers.Main is replaced for the whole run and reset
 * in finally, even when an assertion fails.
 */
package app.keydetail

import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.test.ExperimentalTestApi
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.performScrollTo
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.runSkikoComposeUiTest
import androidx.navigation.compose.rememberNavController
import app.details.KeyDetailContent
import app.flow.ContactLookup
import app.pgp.KeyAlgorithm
import app.ui2.RecentlyDeletedScreen
import com.zaldavia.android.R
import com.zaldavia.android.ZaldaViaApp
import contacts.ContactDirectoryPort
import javax.swing.SwingUtilities
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.runBlocking
import app.util.resetMain
import app.util.setMain
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import repository.KeyDetailDataRepository

@RunWith(RobolectricTestRunner::class)
@OptIn(ExperimentalTestApi::class, ExperimentalCoroutinesApi::class)
class RecycleBinTest {
    private val app get() = ZaldaViaApp.instance

    @Test
    fun aKeyDeletedFromItsDetailScreenIsRestoredFromTheRecycleBinScreen() {
        val key = runBlocking {
            app.keyRepository.generateNewKey(
                name = "Cy", email = "cy@example.org", algorithm = KeyAlgorithm.ED25519_CV25519,
                validityDuration = ExpirationOption.ONE_YEAR, passphrase = "pw",
                encryptSubkeyTypes = emptyList(), extraSubkeyTypes = emptyList(),
            )
        }
        // The view model's own scope (Dispatchers.Main) must not wait for the event thread
        // that the UI test holds.
        Dispatchers.setMain(Dispatchers.Unconfined)
        // Assigned inside the UI-test block and read after it returns, so it cannot be a val
        // initialised where it is declared.
        lateinit var vm: KeyGenViewModel
        try {
            // invokeAndWait blocks the test thread until the whole UI test has finished on the
            // event thread; an exception thrown inside is rethrown here, wrapped.
            SwingUtilities.invokeAndWait {
                runSkikoComposeUiTest(size = androidx.compose.ui.geometry.Size(1080f, 2340f)) {
                    vm = KeyGenViewModel(app.keyRepository)
                    val detail = KeyDetailViewModel(KeyDetailDataRepository(app.keyRepository), ContactDirectoryPort(ContactLookup(app)))
                    var binOpen by mutableStateOf(false)
                    setContent {
                        CompositionLocalProvider(LocalContext provides app) {
                            // The key detail screen closes once the key is in the bin; then the recently-deleted route.
                            MaterialTheme {
                                // Only the second callback does anything: it flips binOpen, which
                                // recomposes into the bin screen.
                                if (!binOpen) KeyDetailContent(key.fingerprint, detail, {}, { binOpen = true }, {}, {})
                                else RecentlyDeletedScreen(vm, rememberNavController())
                            }
                        }
                    }
                    // The detail screen counts as ready once the key's email is displayed.
                    waitUntil(timeoutMillis = 20_000) { onAllNodes(hasText("cy@example.org")).fetchSemanticsNodes().isNotEmpty() }
                    // The screen is scrolled first because the delete action may sit below the
                    // visible area.
                    onNode(hasClickAction() and hasText(app.getString(R.string.key_detail_action_delete_key))).performScrollTo().performClick()
                    onNodeWithText(app.getString(R.string.key_detail_delete_dialog_confirm)).performClick()
                    waitUntil(timeoutMillis = 20_000) { binOpen }
                    // The repository must list exactly this one deleted key, so any other key
                    // already in the bin fails the check.
                    assertEquals(listOf(key.fingerprint), runBlocking { app.keyRepository.getDeletedKeys() }.map { it.fingerprint })
                    waitUntil(timeoutMillis = 20_000) { onAllNodes(hasText("Cy")).fetchSemanticsNodes().isNotEmpty() }
                    onNodeWithText(app.getString(R.string.recycle_bin_restore)).performClick()
                    waitUntil(timeoutMillis = 20_000) { vm.state.value.keys.any { it.fingerprint == key.fingerprint } }
                    // The restore counts as complete only when the key is back in the view model's
                    // list and its name has left the bin screen.
                    waitUntil(timeoutMillis = 20_000) { onAllNodes(hasText("Cy")).fetchSemanticsNodes().isEmpty() }
                }
            }
        } finally {
            Dispatchers.resetMain()
        }
        assertTrue(vm.state.value.deletedKeys.isEmpty())
        assertEquals(app.getString(R.string.recycle_bin_restored), vm.state.value.successMessage)
    }
}
