/*
 * Wraps a Compose text-input request, lets it build the input connection, then adds the
 * no-personalised-learning flag to the editor attributes it filled.
 */
package app.applock.ui

import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputConnection
import androidx.compose.ui.platform.PlatformTextInputMethodRequest

class ImeStateAdapter(
    private val request: PlatformTextInputMethodRequest,
) : PlatformTextInputMethodRequest {

    override fun createInputConnection(outAttributes: EditorInfo): InputConnection {
        // Delegating first lets the wrapped request fill outAttributes, so the flag is OR-ed onto
        // its options instead of replacing them.
        val connection = request.createInputConnection(outAttributes)
        // Ask the keyboard not to learn from what is typed.
        outAttributes.imeOptions = outAttributes.imeOptions or EditorInfo.IME_FLAG_NO_PERSONALIZED_LEARNING
        return connection
    }
}
