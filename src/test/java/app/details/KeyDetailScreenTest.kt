package app.details

import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.test.ExperimentalTestApi
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.runSkikoComposeUiTest
import app.flow.ContactLookup
import app.keydetail.ExpirationOption
import app.keydetail.KeyDetailViewModel
import app.pgp.KeyAlgorithm
import com.zaldavia.android.ZaldaViaApp
import contacts.ContactDirectoryPort
import javax.swing.SwingUtilities
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.test.resetMain
import kotlinx.coroutines.test.setMain
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import repository.KeyDetailDataRepository

@RunWith(RobolectricTestRunner::class)
@OptIn(ExperimentalTestApi::class, ExperimentalCoroutinesApi::class)
class KeyDetailScreenTest {

    @Test
    fun theKeyDetailScreenShowsTheFingerprintAndUserId() {
        val app = ZaldaViaApp.instance
        val key = runBlocking {
            app.keyRepository.generateNewKey(
                name = "Eve", email = "eve@example.org", algorithm = KeyAlgorithm.ED25519_CV25519,
                validityDuration = ExpirationOption.ONE_YEAR, passphrase = "pw",
                encryptSubkeyTypes = emptyList(), extraSubkeyTypes = emptyList(),
            )
        }
        // The view model's own scope (Dispatchers.Main) must not wait for the event thread
        // that the UI test holds while it waits for the screen.
        Dispatchers.setMain(Dispatchers.Unconfined)
        try {
            SwingUtilities.invokeAndWait {
                runSkikoComposeUiTest {
                    val vm = KeyDetailViewModel(KeyDetailDataRepository(app.keyRepository), ContactDirectoryPort(ContactLookup(app)))
                    setContent {
                        CompositionLocalProvider(LocalContext provides app) {
                            MaterialTheme { KeyDetailContent(key.fingerprint, vm, {}, {}, {}, {}) }
                        }
                    }
                    val grouped = key.fingerprint.chunked(4).joinToString(" ")
                    waitUntil(timeoutMillis = 20_000) { onAllNodes(hasText(grouped)).fetchSemanticsNodes().isNotEmpty() }
                    assertTrue(onAllNodes(hasText("eve@example.org")).fetchSemanticsNodes().isNotEmpty())
                }
            }
        } finally {
            Dispatchers.resetMain()
        }
    }
}
