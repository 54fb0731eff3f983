package app.screens

import android.content.Context
import androidx.compose.ui.test.ExperimentalTestApi
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import androidx.compose.ui.test.v2.runSkikoComposeUiTest
import com.zaldavia.android.MainActivity
import com.zaldavia.android.R
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.swing.Swing
import kotlinx.coroutines.test.resetMain
import kotlinx.coroutines.test.setMain
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import javax.swing.SwingUtilities

/** The routes part 11 joins to AppNavHost, reached from the Settings tab as a user reaches them. */
@RunWith(RobolectricTestRunner::class)
@OptIn(ExperimentalTestApi::class, ExperimentalCoroutinesApi::class)
class SettingsRoutesTest {
    @Test
    fun theSshKeysRowOfTheSettingsTabOpensTheSshKeysScreen() {
        RuntimeEnvironment.getApplication().getSharedPreferences("zaldavia_prefs", Context.MODE_PRIVATE)
            .edit().putBoolean("onboarding_done", true).commit()
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val content = activity.composeContent ?: error("MainActivity set no content")
        Dispatchers.setMain(Dispatchers.Swing)
        try {
            SwingUtilities.invokeAndWait {
                runSkikoComposeUiTest(size = androidx.compose.ui.geometry.Size(1080f, 2340f)) {
                    setContent { content() }
                    waitForIdle()
                    onNodeWithText(activity.getString(R.string.main_tab_settings)).performClick()
                    waitForIdle()
                    onNodeWithText(activity.getString(R.string.settings_category_keys_title)).performClick()
                    waitForIdle()
                    onNode(hasClickAction() and hasText(activity.getString(R.string.ssh_keys_title))).performScrollTo().performClick()
                    waitForIdle()
                    onNodeWithText(activity.getString(R.string.import_screen_title)).assertExists()
                    onNodeWithText(activity.getString(R.string.settings_category_keys_title)).assertDoesNotExist()
                }
            }
        } finally {
            Dispatchers.resetMain()
        }
    }
}
