package app.onboarding

import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.currentComposer
import androidx.compose.runtime.internal.ComposableLambda
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.test.ExperimentalTestApi
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.assertIsDisplayed
import androidx.compose.ui.test.runSkikoComposeUiTest
import com.zaldavia.android.R
import com.zaldavia.android.ZaldaViaApp
import javax.swing.SwingUtilities
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The first commit's onboarding lambdas, mended from shrunk names, render through their key holders. */
@RunWith(RobolectricTestRunner::class)
@OptIn(ExperimentalTestApi::class)
class OnboardingLambdasTest {
    private val app get() = ZaldaViaApp.instance

    @Test
    fun migrationPageShowsItsTitleAndBody() {
        SwingUtilities.invokeAndWait {
            runSkikoComposeUiTest {
                setContent {
                    CompositionLocalProvider(LocalContext provides app) {
                        MaterialTheme { (ThemeKeys.KEY_THEME_FONT as Any as ComposableLambda).invoke(currentComposer, 0) }
                    }
                }
                onNodeWithText(app.getString(R.string.okc_migration_title)).assertIsDisplayed()
                onNodeWithText(app.getString(R.string.okc_migration_onboarding_body)).assertIsDisplayed()
            }
        }
    }
}
