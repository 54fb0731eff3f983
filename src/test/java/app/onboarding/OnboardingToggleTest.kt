/*
 * Renders OnboardingToggleContent around a shared MutableState and clicks the row that carries the
 * offline toggle title. The first click must set the state to true and the second must set it back
 * to false. Composition runs under runSkikoComposeUiTest on the Swing event thread. Robolectric
 * supplies the Application used both as LocalContext and for the string lookup.
 */
package app.onboarding

import android.app.Application
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.test.ExperimentalTestApi
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.v2.runSkikoComposeUiTest
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.swing.Swing
import app.util.resetMain
import app.util.setMain
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import theme.ThemeColors
import javax.swing.SwingUtilities

@RunWith(RobolectricTestRunner::class)
@OptIn(ExperimentalTestApi::class, ExperimentalCoroutinesApi::class)
class OnboardingToggleTest {

    @Test
    fun tappingTheOfflineRowTurnsTheChoiceOnAndOffAgain() {
        val app = RuntimeEnvironment.getApplication()
        val offline = mutableStateOf(false)
        // Set before composing, so coroutines the content launches on Dispatchers.Main run on the
        // same Swing thread as the UI test. The finally below restores it even when an assertion
        // fails.
        Dispatchers.setMain(Dispatchers.Swing)
        try {
            // invokeAndWait blocks this thread until the whole UI test, assertions included, has
            // run on the Swing thread. A failure there is rethrown here wrapped in
            // InvocationTargetException.
            SwingUtilities.invokeAndWait {
                runSkikoComposeUiTest {
                    setContent {
                        CompositionLocalProvider(LocalContext provides app) {
                            MaterialTheme(colorScheme = ThemeColors.lightScheme) {
                                OnboardingToggleContent(app, offline, 1)
                            }
                        }
                    }
                    val row = onNodeWithText(app.getString(com.zaldavia.android.R.string.onboarding_page_offline_toggle_title))
                    row.performClick()
                    waitForIdle()
                    assertEquals(true, offline.value)
                    row.performClick()
                    waitForIdle()
                    assertEquals(false, offline.value)
                }
            }
        } finally {
            Dispatchers.resetMain()
        }
    }
}
