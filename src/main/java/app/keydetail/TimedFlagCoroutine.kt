/*
 * A suspend block that drives targetState from flagState. The caller launches it in a coroutine
 * scope, and cancelling that scope stops it at its next delay. flagState is read only at entry in
 * kind 0, and at the start of each loop pass otherwise, so clearing the flag stops the loop within
 * about one second.
 */
package app.keydetail

import androidx.compose.runtime.MutableState
import kotlinx.coroutines.CoroutineScope
import settings.ButtonIcon

/**
 * kind 0: если флаг не выставлен, держит targetState = true 2,5 с.
 * Иначе: пока флаг true, раз в секунду пишет в targetState остаток времени кэша PIN в мс.
 */
class TimedFlagCoroutine(
    private val flagState: MutableState<Boolean>,
    private val targetState: MutableState<Any?>,
    private val kind: Int,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        when (kind) {
            0 -> {
                // If the flag is already true, the block returns at once and leaves targetState
                // untouched.
                if (flagState.value) return
                targetState.value = true
                // If the coroutine is cancelled during this delay, the reset below never runs and
                // targetState stays true.
                kotlinx.coroutines.delay(2500L)
                targetState.value = false
            }
            else -> {
                while (flagState.value) {
                    val cached = openpgp.card.OpenPgpCardUtil.cachedPin
                    // With no cached PIN, the remaining time is 0, whatever the unlimited setting
                    // says. Long.MAX_VALUE marks an unlimited cache only when a PIN is actually
                    // present.
                    val remaining = when {
                        cached == null -> 0L
                        ButtonIcon.isPinCacheUnlimited() -> Long.MAX_VALUE
                        else -> {
                            val t0 = openpgp.card.OpenPgpCardUtil.cachedPinTime
                            val mut = ButtonIcon.pinCacheSeconds()
                            // Worked example: cachedPinTime 10_000 with 60 seconds gives an end of
                            // 70_000. At a now of 25_000 the result is 45_000 ms; any time past
                            // the end is clamped to 0.
                            val end = t0 + mut * 1000L
                            val now = System.currentTimeMillis()
                            (end - now).coerceAtLeast(0L)
                        }
                    }
                    // targetState is typed Any?, so the value goes through setLongValue instead of
                    // a direct Long assignment.
                    ui.setLongValue(targetState, remaining)
                    // The one-second pause sets the refresh rate and is also the point where
                    // cancellation takes effect.
                    kotlinx.coroutines.delay(1000)
                }
            }
        }
    }
}
