/*
 * Copies the string passed as the event to the clipboard, then shows the fixed snackbar text from
 * a coroutine launched in the given scope, and returns Unit.
 */
package app.passentry

import android.content.Context
import androidx.compose.material3.SnackbarHostState
import app.batchsave.ClipboardHelper
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

internal class CopyToClipboardAction(
    private val context: Context,
    private val scope: CoroutineScope,
    private val text: String,
    private val snackbarHost: SnackbarHostState,
) :
    Function1<Any?, Any?> {
    override fun invoke(event: Any?): Any? {
        // A non-String event throws ClassCastException before anything is copied or shown.
        ClipboardHelper.copyTextWithDefaultLabel(context, event as String)
        scope.launch {
            snackbarHost.showSnackbar(text)
        }
        return Unit
    }
}
