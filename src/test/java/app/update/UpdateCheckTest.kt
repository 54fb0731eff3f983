package app.update

import android.app.Application
import kotlinx.coroutines.runBlocking
import localkeyserver.LocalKeyserver
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class UpdateCheckTest {
    @Test
    fun updateCheckReadsTheReleaseFeed() = runBlocking {
        val app = RuntimeEnvironment.getApplication()
        LocalKeyserver().use { ks ->
            ks.latestRelease = "9.1.0"
            app.getSharedPreferences("zaldavia_prefs", 0).edit()
                .putString("update_check_url", ks.baseUrl + "/repos/sample-dev/sample-app/releases/latest").commit()
            assertTrue(UpdateChecker.isAvailable(app))
            assertEquals(UpdateAvailable("9.1.0"), UpdateChecker.check(app, true))
            ks.failNext = 503
            assertEquals(UpdateCheckFailed("HTTP 503"), UpdateChecker.check(app, true))
        }
    }
}
