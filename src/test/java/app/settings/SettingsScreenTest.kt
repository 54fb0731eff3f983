/*
 * Robolectric tests for the Settings tab. Each test draws a settings screen in a Skiko Compose
 * test on the Swing thread, clicks through it, and then checks what the clicks left behind: values
 * in "zaldavia_prefs", the app locale, started intents, proxy routing, promo requests and the
 * cached card PIN. Most tests go through onSettingsTab, which builds a view model, a
 * FragmentActivity and the screen, runs the given steps, restores Dispatchers.Main and returns the
 * activity so that its started intents can be read. One test draws the screen twice to show that a
 * toggle outlives a new composition. Another builds the inner SettingsScreen directly and drives
 * its section state without clicks. Local keyserver, promo and SOCKS servers live inside use
 * blocks, so they close when their test ends.
 */
package app.settings

import android.app.Activity
import android.content.Context
import android.content.ComponentName
import android.content.Intent
import android.content.IntentFilter
import android.os.Looper
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.compose.ui.test.ExperimentalTestApi
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import androidx.compose.ui.test.performTextInput
import androidx.compose.ui.test.performTextReplacement
import androidx.compose.ui.test.v2.runSkikoComposeUiTest
import androidx.compose.ui.unit.Density
import androidx.fragment.app.FragmentActivity
import androidx.navigation.compose.rememberNavController
import app.guard.ClientManager
import app.keyring.KeyStore2
import app.openpgp.card.OpenPgpCardHelper
import app.keyserver.KeyServer
import app.keyserver.KeyServerClient
import app.keyserver.TestKey
import com.zaldavia.android.R
import com.zaldavia.android.billing.PromoCodeService
import java.net.InetAddress
import java.net.InetSocketAddress
import kotlinx.coroutines.runBlocking
import localkeyserver.LocalKeyserver
import localpromoserver.LocalPromoServer
import localsocksproxy.LocalSocksProxy
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.ExperimentalCoroutinesApi
import app.util.resetMain
import app.util.setMain
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import javax.swing.SwingUtilities

@RunWith(RobolectricTestRunner::class)
@OptIn(ExperimentalTestApi::class, ExperimentalCoroutinesApi::class)
class SettingsScreenTest {
    private val context: Context get() = RuntimeEnvironment.getApplication()

    @Test
    fun togglingSettingsOnTheSettingsTabKeepsThemInZaldaviaPrefs() {
        val prefs = context.getSharedPreferences("zaldavia_prefs", Context.MODE_PRIVATE)
        // Idling the main looper lets the view model's startup work finish before the screen reads
        // uiState.
        val vm = SettingsViewModel(KeyStore2(context), prefs).also { shadowOf(Looper.getMainLooper()).idle() }
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        Dispatchers.setMain(Dispatchers.Unconfined)
        try {
            SwingUtilities.invokeAndWait {
                runSkikoComposeUiTest(size = Size(1080f, 2340f), density = Density(2.625f)) {
                    setContent {
                        CompositionLocalProvider(LocalContext provides activity) {
                            app.ui2.SettingsScreen(vm, mutableStateOf(true), rememberNavController(), null)
                        }
                    }
                    // The Security category has to be opened before its rows can be found.
                    onNodeWithText("Security").performClick()
                    onNodeWithText(context.getString(R.string.settings_allow_expired_title)).performScrollTo().performClick()
                }
                // A second composition over the same view model and prefs. The expired-keys toggle
                // from the first run must still be stored after it.
                runSkikoComposeUiTest(size = Size(1080f, 2340f), density = Density(2.625f)) {
                    setContent {
                        CompositionLocalProvider(LocalContext provides activity) {
                            app.ui2.SettingsScreen(vm, mutableStateOf(true), rememberNavController(), null)
                        }
                    }
                    onNodeWithText("Appearance").performClick()
                    // Clicking the Encrypt chip under Appearance hides that tab, and the prefs
                    // then hold "encrypt" under hidden_tabs.
                    onNodeWithText("Encrypt").performScrollTo().performClick()
                    waitForIdle()
                }
            }
        } finally {
            Dispatchers.resetMain()
        }
        assertTrue(prefs.getBoolean("allow_expired_keys", false))
        // A new SettingsViewModel over the same prefs reads allowExpiredKeys back, as it would
        // after a restart.
        assertTrue(SettingsViewModel(KeyStore2(context), prefs).uiState.value.allowExpiredKeys)
        assertEquals("encrypt", prefs.getString("hidden_tabs", null))
        // Only the clicked tab is hidden, so decrypt is not in the set.
        assertFalse(hiddenTabsState().value.contains("decrypt"))
    }

    @Test
    fun goingOfflineTakesTheKeyserverSettingsAway() {
        val prefs = context.getSharedPreferences("zaldavia_prefs", Context.MODE_PRIVATE)
        val vm = SettingsViewModel(KeyStore2(context), prefs).also { shadowOf(Looper.getMainLooper()).idle() }
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        // The section is plain state that the test writes directly, so changing category needs no
        // click.
        val section = mutableStateOf<SettingsSection?>(SettingsSection.SECURITY)
        // Each call makes a new false state, so every parameter gets its own state and none share
        // one.
        val flag = { mutableStateOf(false) }
        // The second argument's lambda calls its third parameter at once, so whatever the screen
        // passes in that position runs immediately.
        val screen = SettingsScreen(
            context, { _, _, store -> store() }, vm, {}, {}, {}, {}, {}, activity, {}, {},
            section, flag(), mutableStateOf(vm.uiState.value), flag(), flag(), flag(), flag(), flag(), flag(), flag(), {}, {},
        )
        Dispatchers.setMain(Dispatchers.Unconfined)
        try {
            SwingUtilities.invokeAndWait {
                runSkikoComposeUiTest(size = Size(1080f, 2340f), density = Density(2.625f)) {
                    // Here LocalContext is the application, not the activity.
                    setContent { CompositionLocalProvider(LocalContext provides context) { screen(PaddingValues()) } }
                    section.value = SettingsSection.KEYS
                    // While online, the Keys section lists the Keyservers row.
                    assertTrue(onAllNodesWithText("Keyservers").fetchSemanticsNodes().isNotEmpty())
                    section.value = SettingsSection.SECURITY
                    // The offline toggle lives in the Security section, so the section is switched
                    // back before the click.
                    onNodeWithText(context.getString(R.string.settings_offline_toggle_title)).performClick()
                    section.value = SettingsSection.KEYS
                    // After going offline, the same Keys section no longer has a Keyservers row.
                    assertTrue(onAllNodesWithText("Keyservers").fetchSemanticsNodes().isEmpty())
                }
            }
        } finally {
            Dispatchers.resetMain()
        }
        assertTrue(prefs.getBoolean("offline_mode_enabled", false))
    }
    /** The Settings tab as the tab route draws it, on a fragment activity, with [steps] run on it. */
    private fun onSettingsTab(steps: androidx.compose.ui.test.ComposeUiTest.() -> Unit): FragmentActivity {
        // Each call builds a new view model and activity but reuses the same prefs file. A value
        // written by one call in a test is therefore read back by the next call.
        val prefs = context.getSharedPreferences("zaldavia_prefs", Context.MODE_PRIVATE)
        val vm = SettingsViewModel(KeyStore2(context), prefs).also { shadowOf(Looper.getMainLooper()).idle() }
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        Dispatchers.setMain(Dispatchers.Unconfined)
        try {
            SwingUtilities.invokeAndWait {
                runSkikoComposeUiTest(size = Size(1080f, 2340f), density = Density(2.625f)) {
                    setContent {
                        CompositionLocalProvider(LocalContext provides activity) {
                            app.ui2.SettingsScreen(vm, mutableStateOf(true), rememberNavController(), null)
                        }
                    }
                    // The steps run after the content is set, inside the Compose test on the Swing
                    // thread.
                    steps()
                }
            }
        } finally {
            Dispatchers.resetMain()
        }
        // The activity is returned after the Compose test has ended, so callers can read its
        // started intents with shadowOf.
        return activity
    }

    @Test
    fun noSettingsRowRepeatsItsTitleAndNoTwoControlsOfAPageReadAlike() {
        // null stands for the tab as it first shows, with no category clicked.
        val categories = listOf(null, R.string.settings_category_security_title, R.string.settings_category_encryption_title,
            R.string.settings_category_keys_title, R.string.settings_category_appearance_title,
            R.string.settings_category_backup_title, R.string.settings_category_help_title)
        // Each category gets a fresh onSettingsTab, so a click made on one page does not carry
        // over into the next.
        for (category in categories) onSettingsTab {
            if (category != null) onNodeWithText(context.getString(category)).performClick()
            // Each control's words: a row's title and subtitle, a chip's or button's label.
            val controls = onAllNodes(hasClickAction()).fetchSemanticsNodes()
                .map { node -> node.config.getOrNull(SemanticsProperties.Text).orEmpty().map { it.text } }.filter { it.isNotEmpty() }
            // No text repeats within one control. For example, a row with title and subtitle both
            // "Language" gives ["Language", "Language"]; its distinct() is ["Language"], so the
            // assertion fails.
            controls.forEach { assertEquals(it.distinct(), it) }
            // Across one page, no two controls have the same list of texts.
            assertEquals(controls.distinct(), controls)
        }
    }

    /** Keys -> key refresh shows the 1-day interval as settings_key_refresh_days gives it, and a tap keeps it. */
    @Test
    fun theKeyRefreshIntervalChipReadsAsItsResourceGivesIt() {
        onSettingsTab {
            onNodeWithText(context.getString(R.string.settings_category_keys_title)).performClick()
            onNodeWithText(context.getString(R.string.settings_key_refresh_title)).performScrollTo().performClick()
            // settings_key_refresh_days formatted with 1 gives the chip's label, and clicking the
            // chip should store 1.
            onNodeWithText(context.getString(R.string.settings_key_refresh_days, 1)).performScrollTo().performClick()
        }
        // The default of 0 makes a missing key fail the check instead of passing by chance.
        assertEquals(1, context.getSharedPreferences("zaldavia_prefs", Context.MODE_PRIVATE).getInt("key_refresh_interval_days", 0))
    }

    @Test
    fun theLanguageRowsPickerSetsTheAppLanguage() {
        onSettingsTab {
            onNodeWithText("Appearance").performClick()
            onNodeWithText("Language").performScrollTo().performClick()
            onNodeWithText("Deutsch").performClick()
            // After the pick, the Language row shows Deutsch as its value.
            onNodeWithText("Deutsch").performScrollTo().assertExists()
        }
        // The choice is applied through AppCompatDelegate and is also kept in LanguagePrefs. Both
        // must read "de".
        assertEquals("de", androidx.appcompat.app.AppCompatDelegate.getApplicationLocales().toLanguageTags())
        assertEquals("de", app.locale.LanguagePrefs.language.value)
    }

    @Test
    fun theSupportSecurityRowShowsWhatTheAppDoesNotDo() {
        onSettingsTab {
            onNodeWithText("Help").performClick()
            onNodeWithText(context.getString(R.string.settings_support_security_title)).performScrollTo().performClick()
            // The title and all five bullets must be on the opened page.
            listOf(R.string.security_info_not_doing_title, R.string.security_info_not_doing_bullet_1, R.string.security_info_not_doing_bullet_2,
                R.string.security_info_not_doing_bullet_3, R.string.security_info_not_doing_bullet_4, R.string.security_info_not_doing_bullet_5)
                .forEach { onNodeWithText(context.getString(it)).assertExists() }
            // Back returns to the Help list, where the same row shows again.
            onNodeWithContentDescription("Back").performClick()
            onNodeWithText(context.getString(R.string.settings_support_security_title)).assertExists()
        }
    }

    @Test
    fun theUpdateRowFindsANewReleaseAndItsLineOpensTheReleasePage() {
        LocalKeyserver().use { ks ->
            ks.latestRelease = "9.1.0"
            // update_check_url sends the update check to the local server, which answers with
            // latestRelease.
            context.getSharedPreferences("zaldavia_prefs", 0).edit()
                .putString("update_check_url", ks.baseUrl + "/repos/sample-dev/sample-app/releases/latest").commit()
            val activity = onSettingsTab {
                onNodeWithText("Help").performClick()
                onNodeWithText("Check for updates").performScrollTo().performClick()
                // This waits up to 10 s for the check to return and show the version set on the
                // server.
                waitUntil(timeoutMillis = 10_000) { onAllNodesWithText("Update available: 9.1.0").fetchSemanticsNodes().isNotEmpty() }
                onNodeWithText("Update available: 9.1.0").performScrollTo().performClick()
            }
            // Clicking the update line starts a VIEW intent. Its URL differs from
            // update_check_url, so the screen builds the page address itself.
            val opened = shadowOf(activity).nextStartedActivity
            assertEquals(Intent.ACTION_VIEW, opened.action)
            assertEquals("https://github.com/sample-dev/sample-app/releases/latest", opened.dataString)
        }
    }

    @Test
    fun theSupportRowsOpenTheFeedbackMailTheStorePageAndASiblingApp() {
        // A launcher activity is registered for the companion package, so the sibling-app row has
        // something to start.
        val companion = ComponentName("com.example.companion", "com.example.companion.Main")
        shadowOf(context.packageManager).addActivityIfNotPresent(companion)
        shadowOf(context.packageManager).addIntentFilterForActivity(
            companion, IntentFilter(Intent.ACTION_MAIN).apply { addCategory(Intent.CATEGORY_LAUNCHER) },
        )
        val activity = onSettingsTab {
            onNodeWithText("Help").performClick()
            onNodeWithText(context.getString(R.string.settings_support_feedback_title)).performScrollTo().performClick()
            onNodeWithText(context.getString(R.string.settings_support_rate_title)).performScrollTo().performClick()
            onNodeWithText(context.getString(R.string.settings_more_ponyfamily_title)).performScrollTo().performClick()
            // The desktop title shows up more than once, and [0] clicks the first node with it.
            onAllNodesWithText(context.getString(R.string.settings_desktop_title))[0].performScrollTo().performClick()
        }
        // Robolectric hands the started intents back newest first.
        val started = generateSequence { shadowOf(activity).nextStartedActivity }.toList().reversed()
        // Four intents in click order: the feedback mail, the store page, the web page and the
        // companion launch.
        assertEquals(listOf(Intent.ACTION_SENDTO, Intent.ACTION_VIEW, Intent.ACTION_VIEW, Intent.ACTION_MAIN), started.map { it.action })
        // The intent may name the companion by package or by component, and either one must match.
        assertEquals("com.example.companion", started[3].`package` ?: started[3].component?.packageName)
        assertTrue(started[0].dataString!!.startsWith("mailto:feedback@mail.example?subject="))
        assertEquals("market://details?id=" + context.packageName, started[1].dataString)
        assertEquals("https://apps.example", started[2].dataString)
    }

    @Test
    fun sevenTapsOnTheVersionOpenThePromoSheetAndTheServerRefusesTheCode() {
        LocalPromoServer().use { server ->
            context.getSharedPreferences("zaldavia_prefs", 0).edit()
                .putString(PromoCodeService.API_URL_KEY, server.redeemUrl).commit()
            onSettingsTab {
                onNodeWithText("Help").performClick()
                val version = onNodeWithText(context.getString(R.string.settings_about_version_label)).performScrollTo()
                // Six taps are not enough, so no promo dialog is shown yet.
                repeat(6) { version.performClick() }
                assertTrue(onAllNodesWithText("Enter Promo Code").fetchSemanticsNodes().isEmpty())
                // The seventh tap opens the promo sheet.
                version.performClick()
                onNodeWithText("Promo Code").performTextInput("abcdefgh2345")
                onNodeWithText("Redeem Code").performClick()
                waitUntil(timeoutMillis = 10_000) { onAllNodesWithText("Invalid promo code").fetchSemanticsNodes().isNotEmpty() }
            }
            // Exactly one redeem request reached the server, so the "Invalid promo code" text came
            // from its answer.
            assertEquals(1, server.requests.size)
        }
    }

    @Test
    fun theCustomProxyRowsSendKeyserverTrafficThroughTheSocksProxy() = LocalKeyserver().use { ks ->
        LocalSocksProxy("u", "p").use { proxy ->
            val onion = "keyserverabcdefgh.onion"
            // The proxy maps the onion name to the local keyserver, so the name only resolves when
            // traffic goes through the proxy.
            proxy.route(onion, InetSocketAddress(InetAddress.getLoopbackAddress(), ks.port))
            val key = TestKey("Dana <dana@example.org>")
            ks.put(key.armored.toByteArray())
            onSettingsTab {
                onNodeWithText("Keys").performClick()
                onNodeWithText(context.getString(R.string.settings_proxy_mode_custom)).performScrollTo().performClick()
                // The port field already holds a value, so it is replaced. The host and credential
                // fields are typed into.
                onNodeWithText(context.getString(R.string.settings_proxy_custom_port)).performScrollTo().performTextReplacement(proxy.port.toString())
                onNodeWithText(context.getString(R.string.settings_proxy_custom_host)).performScrollTo().performTextInput("127.0.0.1")
                onNodeWithText(context.getString(R.string.settings_proxy_socks_pass)).performScrollTo().performTextInput("p")
                onNodeWithText(context.getString(R.string.settings_proxy_socks_user)).performScrollTo().performTextInput("u")
            }
            try {
                val url = "http://$onion:${ks.port}"
                // All three URL fields of KeyServer take the same onion URL, so the fetch has to
                // travel through the proxy.
                val armored = runBlocking { KeyServerClient.fetchKey(key.fingerprint, KeyServer(url, url, url, false, true, true, true)) }
                assertTrue(armored!!.contains("BEGIN PGP PUBLIC KEY BLOCK"))
                // The proxy saw user "u", which shows that the fetch used the proxy with the
                // credentials entered on the tab.
                assertEquals(listOf("u"), proxy.users)
            } finally {
                // reset runs in finally, so it happens even when an assertion above fails.
                ClientManager.reset()
            }
        }
    }

    @Test
    fun theCardPinToggleKeepsTheTypedPinAndTurningItOffDropsIt() {
        onSettingsTab {
            onNodeWithText("Security").performClick()
            // The first click turns PIN caching on.
            onNodeWithText("Remember the card PIN").performScrollTo().performClick()
        }
        assertTrue(context.getSharedPreferences("zaldavia_prefs", 0).getBoolean("card_pin_cache_enabled", false))
        // The PIN is set directly with the current time, so getCachedPin returns it before the
        // toggle is switched off.
        OpenPgpCardHelper.cachedPin = "123456"
        OpenPgpCardHelper.cachedPinTime = System.currentTimeMillis()
        assertEquals("123456", OpenPgpCardHelper.getCachedPin())
        // This second run reads the enabled setting from the same prefs, so the same click now
        // turns caching off.
        onSettingsTab {
            onNodeWithText("Security").performClick()
            onNodeWithText("Remember the card PIN").performScrollTo().performClick()
        }
        // Turning caching off clears the stored PIN, and getCachedPin returns null as well.
        assertEquals(null, OpenPgpCardHelper.cachedPin)
        assertEquals(null, OpenPgpCardHelper.getCachedPin())
    }
}
