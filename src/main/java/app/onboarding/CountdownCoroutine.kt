package app.onboarding

import androidx.compose.runtime.MutableState
import android.content.Context
import app.dorlelor.DorlelorPeerDaoImpl
import kotlinx.coroutines.delay
import kotlinx.coroutines.CoroutineScope

// Coroutine blocks launched from the onboarding screens.
object CountdownCoroutine {
    @JvmStatic
    fun saveArmorComment(context: Context, enabled: Boolean): suspend (CoroutineScope) -> Unit = {
        DorlelorPeerDaoImpl.getInstance(context).saveArmorCommentInclude(enabled)
    }

    /** Resets the counter to 5 and, when [running], counts it down once per second. */
    @JvmStatic
    fun countdown(running: Boolean, remainingSeconds: MutableState<Int>): suspend (CoroutineScope) -> Unit = block@{
        // A stopped countdown also resets to 5, so the next start begins from a full count.
        if (!running) {
            remainingSeconds.value = 5
            return@block
        }
        remainingSeconds.value = 5
        // Each pass waits on c0_2.j(1000L) and then subtracts one, so a full run takes five passes
        // from 5 to 0.
        while (remainingSeconds.value > 0) {
            delay(1000L)
            remainingSeconds.value -= 1
        }
    }
}
