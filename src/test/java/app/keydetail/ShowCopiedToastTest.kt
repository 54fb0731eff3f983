/*
 * Checks which snackbar message showCopiedToast posts for a copy result, reading the text directly
 * from a SnackbarHostState.
 */
package app.keydetail

import android.app.Application
import androidx.compose.material3.SnackbarHostState
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.yield
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class ShowCopiedToastTest {

    private fun shown(kind: Int, copied: Boolean): String? = runBlocking {
        val host = SnackbarHostState()
        // UNDISPATCHED runs showCopiedToast immediately on this thread up to its first suspension,
        // so the snackbar is already current when it is read.
        val job = launch(start = CoroutineStart.UNDISPATCHED) {
            showCopiedToast(kind, copied, RuntimeEnvironment.getApplication(), host)
        }
        yield()
        val message = host.currentSnackbarData?.visuals?.message
        // Cancelling ends the still-running toast coroutine; without this, runBlocking, which
        // waits for its children, would not return.
        job.cancel()
        message
    }

    @Test
    fun copyResultReadsItsMessageFromTheAppResources() {
        assertEquals("Private key copied", shown(1, true))
        assertEquals(RuntimeEnvironment.getApplication().getString(com.zaldavia.android.R.string.key_detail_status_clip_unavailable), shown(2, false))
    }
}
