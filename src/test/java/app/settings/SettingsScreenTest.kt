package app.settings

import android.app.Activity
import android.content.Context
import android.os.Looper
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.test.ExperimentalTestApi
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import androidx.compose.ui.test.v2.runSkikoComposeUiTest
import androidx.compose.ui.unit.Density
import androidx.fragment.app.FragmentActivity
import androidx.navigation.compose.rememberNavController
import app.keyring.KeyStore2
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.test.resetMain
import kotlinx.coroutines.test.setMain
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
                    onNodeWithText("Security").performClick()
                    onNodeWithText("Allow expired").performScrollTo().performClick()
                }
                runSkikoComposeUiTest(size = Size(1080f, 2340f), density = Density(2.625f)) {
                    setContent {
                        CompositionLocalProvider(LocalContext provides activity) {
                            app.ui2.SettingsScreen(vm, mutableStateOf(true), rememberNavController(), null)
                        }
                    }
                    onNodeWithText("Appearance").performClick()
                    onNodeWithText("Encrypt").performScrollTo().performClick()
                    waitForIdle()
                }
            }
        } finally {
            Dispatchers.resetMain()
        }
        assertTrue(prefs.getBoolean("allow_expired_keys", false))
        assertTrue(SettingsViewModel(KeyStore2(context), prefs).uiState.value.allowExpiredKeys)
        assertEquals("encrypt", prefs.getString("hidden_tabs", null))
        assertFalse(hiddenTabsState().value.contains("decrypt"))
    }

    @Test
    fun goingOfflineTakesTheKeyserverSettingsAway() {
        val prefs = context.getSharedPreferences("zaldavia_prefs", Context.MODE_PRIVATE)
        val vm = SettingsViewModel(KeyStore2(context), prefs).also { shadowOf(Looper.getMainLooper()).idle() }
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        val section = mutableStateOf<SettingsSection?>(SettingsSection.SECURITY)
        val flag = { mutableStateOf(false) }
        val screen = SettingsScreen(
            context, { _, _, store -> store() }, vm, {}, {}, {}, {}, {}, activity, {}, {},
            section, flag(), mutableStateOf(vm.uiState.value), flag(), flag(), flag(), flag(), flag(), flag(), flag(),
        )
        Dispatchers.setMain(Dispatchers.Unconfined)
        try {
            SwingUtilities.invokeAndWait {
                runSkikoComposeUiTest(size = Size(1080f, 2340f), density = Density(2.625f)) {
                    setContent { CompositionLocalProvider(LocalContext provides context) { screen(PaddingValues()) } }
                    section.value = SettingsSection.KEYS
                    assertTrue(onAllNodesWithText("Keyservers").fetchSemanticsNodes().isNotEmpty())
                    section.value = SettingsSection.SECURITY
                    onNodeWithText("Offline toggle").performClick()
                    section.value = SettingsSection.KEYS
                    assertTrue(onAllNodesWithText("Keyservers").fetchSemanticsNodes().isEmpty())
                }
            }
        } finally {
            Dispatchers.resetMain()
        }
        assertTrue(prefs.getBoolean("offline_mode_enabled", false))
    }
    /** The Settings tab as the tab route draws it, on a fragment activity, with [steps] run on it. */
    private fun onSettingsTab(steps: androidx.compose.ui.test.ComposeUiTest.() -> Unit) {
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
                    steps()
                }
            }
        } finally {
            Dispatchers.resetMain()
        }
    }

    @Test
    fun theLanguageRowsPickerSetsTheAppLanguage() {
        onSettingsTab {
            onNodeWithText("Appearance").performClick()
            onNodeWithText("Language").performScrollTo().performClick()
            onNodeWithText("Deutsch").performClick()
            onNodeWithText("Deutsch").performScrollTo().assertExists()
        }
        assertEquals("de", androidx.appcompat.app.AppCompatDelegate.getApplicationLocales().toLanguageTags())
        assertEquals("de", app.locale.LanguagePrefs.language.value)
    }

    @Test
    fun theSupportSecurityRowShowsWhatTheAppDoesNotDo() {
        onSettingsTab {
            onNodeWithText("Help").performClick()
            onNodeWithText("Support security").performScrollTo().performClick()
            assertEquals(6, onAllNodesWithText("Not doing").fetchSemanticsNodes().size)
            onNodeWithContentDescription("Back").performClick()
            onNodeWithText("Support security").assertExists()
        }
    }
}
