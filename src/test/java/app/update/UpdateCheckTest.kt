/*
 * Tests the update check against a local server's release endpoint, which is set through the
 * update_check_url preference. The first test calls UpdateChecker directly. It checks that the
 * checker is available, that it reports UpdateAvailable for the served release, and that it
 * reports UpdateCheckFailed with the status when the next request fails. The second test taps the
 * check on the Settings help page and waits for the up-to-date or found text as the served release
 * changes.
 */
package app.update

import android.app.Application
import androidx.compose.ui.test.ExperimentalTestApi
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import app.openpgp.card.onCardRoute
import app.openpgp.card.pumpUntil
import com.zaldavia.android.R
import kotlinx.coroutines.runBlocking
import localkeyserver.LocalKeyserver
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
@OptIn(ExperimentalTestApi::class)
class UpdateCheckTest {
    @Test
    fun updateCheckReadsTheReleaseFeed() = runBlocking {
        val app = RuntimeEnvironment.getApplication()
        LocalKeyserver().use { ks ->
            ks.latestRelease = "9.1.0"
            // commit writes synchronously, so the URL is stored before UpdateChecker reads it.
            app.getSharedPreferences("zaldavia_prefs", 0).edit()
                .putString("update_check_url", ks.baseUrl + "/repos/sample-dev/sample-app/releases/latest").commit()
            assertTrue(UpdateChecker.isAvailable(app))
            assertEquals(UpdateAvailable("9.1.0"), UpdateChecker.check(app, true))
            // The next request gets status 503, which check turns into an UpdateCheckFailed
            // carrying HTTP 503.
            ks.failNext = 503
            assertEquals(UpdateCheckFailed("HTTP 503"), UpdateChecker.check(app, true))
        }
    }

    @Test
    fun theSettingsCheckComparesTheFeedWithTheManifestsVersion() = LocalKeyserver().use { ks ->
        val app = RuntimeEnvironment.getApplication()
        app.getSharedPreferences("zaldavia_prefs", 0).edit()
            .putString("update_check_url", ks.baseUrl + "/repos/sample-dev/sample-app/releases/latest").commit()
        onCardRoute("settings") { activity ->
            fun checkAndSee(release: String, answer: String) {
                // Each check first sets the release that the server reports. It then taps the
                // check and pumps until the expected answer text appears.
                ks.latestRelease = release
                onNodeWithText(activity.getString(R.string.settings_updates_check)).performScrollTo().performClick()
                pumpUntil { onAllNodesWithText(answer).fetchSemanticsNodes().isNotEmpty() }
            }
            onNodeWithText(activity.getString(R.string.settings_category_help_title)).performClick()
            // A served 4.8.4 is reported as up to date and 4.8.5 as found, each compared against
            // the version in the app's manifest.
            checkAndSee("4.8.4", activity.getString(R.string.settings_updates_uptodate))
            checkAndSee("4.8.5", activity.getString(R.string.settings_updates_found, "4.8.5"))
        }
    }
}
