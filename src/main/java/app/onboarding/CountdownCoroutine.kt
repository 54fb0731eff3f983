package app.onboarding

import app.compose.runtime.c1_2
import android.content.Context
import app.dorlelor.DorlelorPeerDaoImpl
import dc.c0_2
import dc.z_2

// Coroutine blocks launched from the onboarding screens.
object CountdownCoroutine {
    @JvmStatic
    fun saveArmorComment(context: Context, enabled: Boolean): suspend (z_2) -> Unit = {
        DorlelorPeerDaoImpl.getInstance(context).saveArmorCommentInclude(enabled)
    }

    /** Resets the counter to 5 and, when [running], counts it down once per second. */
    @JvmStatic
    fun countdown(running: Boolean, remainingSeconds: c1_2<Int>): suspend (z_2) -> Unit = block@{
        // A stopped countdown also resets to 5, so the next start begins from a full count.
        if (!running) {
            remainingSeconds.value = 5
            return@block
        }
        remainingSeconds.value = 5
        // Each pass waits on c0_2.j(1000L) and then subtracts one, so a full run takes five passes
        // from 5 to 0.
        while (remainingSeconds.value > 0) {
            c0_2.j(1000L)
            remainingSeconds.value -= 1
        }
    }
}
