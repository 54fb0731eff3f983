/*
 * Renders KeyringScreen with a KeyGenViewModel in a Skiko compose UI test and checks that stored
 * keys are listed and open on tap, that a key made in the generate sheet is listed, and that
 * search narrows the list. Each test sets Dispatchers.Main to Unconfined and restores it in a
 * finally block, so Main is reset even when the UI test throws. The UI test runs inside
 * SwingUtilities.invokeAndWait, on the Swing event thread, and the assertions after it read what
 * it left behind. Keys are generated beforehand with runBlocking, except in the test that makes
 * one through the sheet.
 */
package app.keydetail

import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.test.ExperimentalTestApi
import androidx.compose.ui.test.hasContentDescription
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextInput
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.v2.runSkikoComposeUiTest
import app.pgp.KeyAlgorithm
import com.zaldavia.android.ZaldaViaApp
import com.zaldavia.android.data.PGPKeyEntity
import javax.swing.SwingUtilities
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.runBlocking
import app.util.resetMain
import app.util.setMain
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
@OptIn(ExperimentalTestApi::class, ExperimentalCoroutinesApi::class)
class KeyringScreenTest {

    @Test
    fun theKeyringTabListsAStoredKeyAndATapOpensIt() {
        val app = ZaldaViaApp.instance
        val key = runBlocking {
            app.keyRepository.generateNewKey(
                name = "Cy", email = "cy@example.org", algorithm = KeyAlgorithm.ED25519_CV25519,
                validityDuration = ExpirationOption.ONE_YEAR, passphrase = "pw",
                encryptSubkeyTypes = emptyList(), extraSubkeyTypes = emptyList(),
            )
        }
        // Collects every entity passed to the open callback, which is the first lambda handed to
        // KeyringScreen.
        val opened = mutableListOf<PGPKeyEntity>()
        // The view model's own scope (Dispatchers.Main) must not wait for the event thread
        // that the UI test holds while it waits for the list.
        Dispatchers.setMain(Dispatchers.Unconfined)
        try {
            SwingUtilities.invokeAndWait {
                runSkikoComposeUiTest {
                    val vm = KeyGenViewModel(app.keyRepository)
                    setContent {
                        CompositionLocalProvider(LocalContext provides app) {
                            // Only the first callback records anything; the other seven lambdas do
                            // nothing.
                            MaterialTheme { KeyringScreen(vm, { opened += it }, {}, {}, {}, {}, {}, {}) }
                        }
                    }
                    // The list loads asynchronously, so the test polls for the user name and fails
                    // after 20 s.
                    waitUntil(timeoutMillis = 20_000) { onAllNodes(hasText(key.userName)).fetchSemanticsNodes().isNotEmpty() }
                    // The row also shows the key's short fingerprint.
                    onNodeWithText(key.shortFingerprint).assertExists()
                    onNodeWithText(key.userName).performClick()
                    // waitForIdle lets the click's effects settle before the UI test block ends.
                    waitForIdle()
                }
            }
        } finally {
            Dispatchers.resetMain()
        }
        // Exactly one open happened, and it was for the generated key.
        assertEquals(listOf(key.fingerprint), opened.map { it.fingerprint })
    }

    @Test
    fun aKeyGeneratedInTheGenerateSheetIsListed() {
        val app = ZaldaViaApp.instance
        Dispatchers.setMain(Dispatchers.Unconfined)
        try {
            SwingUtilities.invokeAndWait {
                // This test alone gives the UI a 1080 by 2340 surface, within which the sheet's
                // name field and button are found.
                runSkikoComposeUiTest(size = androidx.compose.ui.geometry.Size(1080f, 2340f)) {
                    val vm = KeyGenViewModel(app.keyRepository)
                    // The host opens the sheet (the screen's add action is the host's).
                    vm.state.value = vm.state.value.copy(showGenerateSheet = true)
                    setContent {
                        CompositionLocalProvider(LocalContext provides app) {
                            MaterialTheme { KeyringScreen(vm, {}, {}, {}, {}, {}, {}, {}) }
                        }
                    }
                    // Only the name field is filled; every other field of the sheet keeps its
                    // default.
                    onNode(hasSetTextAction() and hasText(app.getString(com.zaldavia.android.R.string.keyring_generate_name_label))).performTextInput("Dee")
                    onNode(hasClickAction() and hasText(app.getString(com.zaldavia.android.R.string.keyring_generate_button))).performClick()
                    // Both conditions must hold within 30 s: the typed name is drawn, and the view
                    // model's list is non-empty.
                    waitUntil(timeoutMillis = 30_000) { onAllNodes(hasText("Dee")).fetchSemanticsNodes().isNotEmpty() && vm.state.value.keys.isNotEmpty() }
                }
            }
        } finally {
            Dispatchers.resetMain()
        }
        // The repository is read after the UI has ended, and it must hold exactly one key, with
        // the typed name, so no other key exists in this test.
        assertEquals(listOf("Dee"), runBlocking { app.keyRepository.getAllKeys() }.map { it.userName })
    }

    @Test
    fun theSearchFieldNarrowsTheListToTheMatchingKeys() {
        val app = ZaldaViaApp.instance
        // Two keys are generated in turn, and destructuring takes the first and the second of the
        // resulting list.
        val (kim, lou) = listOf("Kim", "Lou").map { name ->
            runBlocking {
                app.keyRepository.generateNewKey(
                    name = name, email = "${name.lowercase()}@example.org", algorithm = KeyAlgorithm.ED25519_CV25519,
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
                            MaterialTheme { KeyringScreen(vm, {}, {}, {}, {}, {}, {}, {}) }
                        }
                    }
                    // The second key's short fingerprint appearing shows that the list has loaded.
                    waitUntil(timeoutMillis = 20_000) { onAllNodes(hasText(lou.shortFingerprint)).fetchSemanticsNodes().isNotEmpty() }
                    val search = app.getString(com.zaldavia.android.R.string.keyring_search_placeholder)
                    // The search opens from a clickable node whose content description is the
                    // placeholder text.
                    onNode(hasContentDescription(search) and hasClickAction()).performClick()
                    // A fingerprint typed in groups of four finds its key.
                    onNode(hasSetTextAction()).performTextInput(kim.fingerprint.take(8).chunked(4).joinToString(" "))
                    // The other key's row must disappear within 5 s once the filter applies.
                    waitUntil(timeoutMillis = 5_000) { onAllNodes(hasText(lou.shortFingerprint)).fetchSemanticsNodes().isEmpty() }
                    onNodeWithText(kim.shortFingerprint).assertExists()
                }
            }
        } finally {
            Dispatchers.resetMain()
        }
    }
}
