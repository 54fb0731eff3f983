package app.keydetail

import androidx.compose.runtime.MutableState
import cardpin.CardPinCache
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import pinsettings.updateRemainingTime
import session.SessionCache

/**
 * Coroutine body behind two effects, chosen by [variant].
 *
 * Variant 0 sets [targetState] to true for 2.5 seconds, unless [enabledState] is
 * already true. Any other variant, while [enabledState] stays true, publishes the
 * remaining lifetime of the cached card PIN into [targetState] once per second.
 */
class RefreshLoop(
    private val enabledState: MutableState<Boolean>,
    /** Boolean flag for variant 0, remaining PIN time for the other variants. */
    private val targetState: MutableState<*>,
    private val variant: Int,
) {
    /** Suspends until the effect ends. */
    suspend fun run(scope: CoroutineScope) {
        // Any variant other than 0 runs the per-second loop.
        when (variant) {
            0 -> runOnce(scope)
            else -> runLoop(scope)
        }
    }

    @Suppress("UNCHECKED_CAST")
    private suspend fun runOnce(scope: CoroutineScope) {
        // If enabledState is already true, the flag is left untouched.
        if (enabledState.value) return
        val flag = targetState as MutableState<Boolean>
        flag.value = true
        // If the scope is cancelled during this delay, the reset below does not run.
        delay(2500)
        flag.value = false
    }

    @Suppress("UNCHECKED_CAST")
    private suspend fun runLoop(scope: CoroutineScope) {
        // The condition is rechecked only after each one-second delay.
        while (enabledState.value) {
            // No cached PIN means nothing remains; a session that never expires counts as endless.
            var rem = 0L
            if (CardPinCache.cachedPin != null) {
                rem = if (SessionCache.isSessionNeverExpires()) {
                    Long.MAX_VALUE
                } else {
                    // Duration is in seconds and cachedPinTime in milliseconds. For example, 300 s
                    // cached at 1,000,000 ms expires at 1,300,000 ms, so at 1,250,000 ms there are
                    // 50,000 ms left.
                    val tick = SessionCache.getSessionCacheDuration() * 1000L + CardPinCache.cachedPinTime
                    // Clamped so a PIN past its expiry reports 0, never a negative time.
                    maxOf(tick - System.currentTimeMillis(), 0L)
                }
            }
            updateRemainingTime(targetState as MutableState<Long>, rem)
            delay(1000)
        }
    }
}
