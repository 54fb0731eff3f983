/*
 * Robolectric tests that drive the Compose settings UI and then check how keyserver lookups and
 * the stored server list behave. The first test loads a generated key into a local HTTPS keyserver
 * and shows that a lookup first resolves through WKD. It then turns WKD off on the Keyservers page
 * and shows that the same lookup now comes from the keyserver. The second test draws
 * SettingsScreen in a Skiko Compose test on the Swing thread, adds a server through the dialog,
 * moves it up and reads the saved list back from KeyServerRepository. The repository singleton is
 * cleared before each test, so each test builds its own server list.
 */
package app.settings

import android.content.Context
import android.os.Looper
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.test.ExperimentalTestApi
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.isToggleable
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onAllNodesWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import androidx.compose.ui.test.performTextInput
import androidx.compose.ui.test.v2.runSkikoComposeUiTest
import androidx.compose.ui.unit.Density
import androidx.fragment.app.FragmentActivity
import androidx.navigation.compose.rememberNavController
import app.guard.KeyServerClient
import app.guard.KeySource
import app.keyring.KeyStore2
import app.keyserver.KeyServerRepository
import app.keyserver.TestKey
import app.openpgp.card.onCardRoute
import app.openpgp.card.pumpUntil
import com.zaldavia.android.R
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import app.util.resetMain
import app.util.setMain
import localkeyserver.LocalKeyserver
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import javax.swing.SwingUtilities

@RunWith(RobolectricTestRunner::class)
@OptIn(ExperimentalTestApi::class, ExperimentalCoroutinesApi::class)
class KeyserverSettingsTest {
    /**
     * A getter rather than a stored value, so each access returns the application of the
     * Robolectric run in progress.
     */
    private val context: Context get() = RuntimeEnvironment.getApplication()

    @Before
    fun freshList() {
        // With the cached instance gone, getInstance builds a new repository for this test instead
        // of reusing one left over from an earlier test.
        KeyServerRepository.instance = null
    }

    /** The local server holds Carol's key for WKD and as the only lookup keyserver; WKD is turned off on the Keyservers page. */
    @Test
    fun wkdTurnedOffOnTheKeyserverPageLeavesTheLookupToTheKeyservers() = LocalKeyserver(https = true).use { ks ->
        val email = "carol@127.0.0.1:${ks.port}"
        // The email's domain part is the local server's host and port, which is what lets the WKD
        // lookup below reach this server.
        ks.put(TestKey("Carol <$email>").armored.toByteArray())
        runBlocking {
            // findOrCreateServer registers the local server under the label "Local". mapServers
            // then enables lookup only where baseUrl matches it, so every other server gets
            // lookupEnabled false.
            KeyServerRepository.getInstance(context).findOrCreateServer("Local", ks.baseUrl)
            KeyServerRepository.getInstance(context).mapServers { it.copy(lookupEnabled = it.baseUrl == ks.baseUrl) }
        }
        // This is the baseline with WKD still on: the source is WKD_DIRECT. A KEYSERVER result
        // later can therefore only come from the toggle.
        assertEquals(KeySource.WKD_DIRECT, runBlocking { KeyServerClient.lookupKeyWithFallbacks(email) }!!.source)
        onCardRoute("settings") { activity ->
            val wkdRow = hasText(activity.getString(R.string.keyservers_lookup)) and isToggleable()
            onNodeWithText(activity.getString(R.string.settings_category_keys_title)).performClick()
            // hasClickAction picks the clickable row among the nodes with this title, and
            // performScrollTo brings it on screen before the click.
            onNode(hasText(activity.getString(R.string.settings_keyservers_title)) and hasClickAction()).performScrollTo().performClick()
            // This waits until the WKD description is in the tree, so the toggle is only looked up
            // once the Keyservers page is drawn.
            pumpUntil { onAllNodesWithText(activity.getString(R.string.keyservers_wkd_desc)).fetchSemanticsNodes().isNotEmpty() }
            onNode(wkdRow).performClick()
        }
        // The email is the same, but with WKD off the lookup falls through to the one server that
        // has lookup enabled.
        assertEquals(KeySource.KEYSERVER, runBlocking { KeyServerClient.lookupKeyWithFallbacks(email) }!!.source)
    }

    @Test
    fun keyserverAddedOnTheSettingsTabIsListedAndStored() {
        // This is the preferences file that SettingsViewModel reads and writes.
        val prefs = context.getSharedPreferences("zaldavia_prefs", Context.MODE_PRIVATE)
        // Idling the main looper runs any work the view model posted at construction before the UI
        // reads its state.
        val vm = SettingsViewModel(KeyStore2(context), prefs).also { shadowOf(Looper.getMainLooper()).idle() }
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        // Main becomes Unconfined, so coroutines sent to Main run at once on the calling thread.
        // The finally block restores Main even if a UI step throws.
        Dispatchers.setMain(Dispatchers.Unconfined)
        try {
            // The Compose test runs on the Swing event thread. invokeAndWait blocks until it ends,
            // so the assertions below see what it did.
            SwingUtilities.invokeAndWait {
                runSkikoComposeUiTest(size = Size(1080f, 2340f), density = Density(2.625f)) {
                    setContent {
                        CompositionLocalProvider(LocalContext provides activity) {
                            // The FragmentActivity is supplied as LocalContext, so composables
                            // that ask for the context get an activity.
                            app.ui2.SettingsScreen(vm, mutableStateOf(true), rememberNavController(), null)
                        }
                    }
                    onNodeWithText("Keys").performClick()
                    onNode(hasText(context.getString(R.string.settings_keyservers_title)) and hasClickAction()).performScrollTo().performClick()
                    // This waits up to 5 s for a server already in the list to appear, so the list
                    // has loaded before the add dialog is used.
                    waitUntil(timeoutMillis = 5_000) { onAllNodesWithText("https://keys.openpgp.org").fetchSemanticsNodes().isNotEmpty() }
                    onNodeWithText(context.getString(R.string.keyservers_add_title)).performClick()
                    // The URL is typed with the hkps scheme, but the wait below looks for it
                    // listed as https.
                    onNode(hasSetTextAction() and hasText(context.getString(R.string.keyservers_add_url))).performTextInput("hkps://keys.example.org")
                    onNodeWithText("OK").performClick()
                    waitUntil(timeoutMillis = 5_000) { onAllNodesWithText("https://keys.example.org").fetchSemanticsNodes().isNotEmpty() }
                    // The new server is third in the list, so its button is the third "Move up".
                    // One click moves it to index 1, which stored[1] checks.
                    onAllNodesWithContentDescription("Move up")[2].performClick()
                    waitForIdle()
                }
            }
        } finally {
            Dispatchers.resetMain()
        }
        // The list is read from the repository's flow after the UI has closed, so the check is on
        // what was saved, not on what was drawn.
        val stored = runBlocking { KeyServerRepository.getInstance(context).serversFlow.first() }
        assertEquals("keys.example.org", stored[1].label)
        // The two other servers plus the added one make three, so adding it created exactly one
        // entry.
        assertEquals(3, stored.size)
    }
}
