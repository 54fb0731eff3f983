/*
 * Generates two keys with the same name and address in the shared repository. It then shows
 * PhoneKeysScreen with a KeyGenViewModel and seven no-op callbacks. It waits up to 20 seconds for
 * the hint saying that the address is carried by 2 own keys. The wait is the test's only check and
 * fails on timeout. Main is Unconfined during the scene and reset in a finally block.
 */
package app.ui2

import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.test.ExperimentalTestApi
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.v2.runSkikoComposeUiTest
import app.keydetail.ExpirationOption
import app.keydetail.KeyGenViewModel
import app.pgp.KeyAlgorithm
import com.zaldavia.android.ZaldaViaApp
import javax.swing.SwingUtilities
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.runBlocking
import app.util.resetMain
import app.util.setMain
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
@OptIn(ExperimentalTestApi::class, ExperimentalCoroutinesApi::class)
class PhoneKeysScreenTest {

    @Test
    fun theKeyringTabHintsAtAnAddressTwoOwnKeysCarry() {
        val app = ZaldaViaApp.instance
        runBlocking {
            // Both keys carry the same address, so the hint's count is 2.
            repeat(2) {
                app.keyRepository.generateNewKey(
                    name = "Cy", email = "cy@example.org", algorithm = KeyAlgorithm.ED25519_CV25519,
                    validityDuration = ExpirationOption.ONE_YEAR, passphrase = "pw",
                    encryptSubkeyTypes = emptyList(), extraSubkeyTypes = emptyList(),
                )
            }
        }
        Dispatchers.setMain(Dispatchers.Unconfined)
        try {
            SwingUtilities.invokeAndWait {
                runSkikoComposeUiTest {
                    val vm = KeyGenViewModel(app.keyRepository)
                    setContent {
                        CompositionLocalProvider(LocalContext provides app) {
                            MaterialTheme { PhoneKeysScreen(vm, {}, {}, {}, {}, {}, {}, {}) }
                        }
                    }
                    // Matched as the whole text of a node, so both the wording and the count must
                    // be exact.
                    waitUntil(timeoutMillis = 20_000) { onAllNodes(hasText("cy@example.org has 2 own keys")).fetchSemanticsNodes().isNotEmpty() }
                }
            }
        } finally {
            Dispatchers.resetMain()
        }
    }
}
