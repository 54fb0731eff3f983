package app.applock.ui

import androidx.compose.ui.platform.PlatformTextInputMethodRequest
import androidx.compose.ui.platform.PlatformTextInputSession

/**
 * Returns Nothing: startInputMethod suspends until the session is cancelled and never returns
 * normally.
 */
object StateCollector {

    /** Starts the input method with the request wrapped so the keyboard does not learn input. */
    suspend fun interceptStartInputMethod(
        request: PlatformTextInputMethodRequest,
        session: PlatformTextInputSession,
    ): Nothing = session.startInputMethod(ImeStateAdapter(request))
}
