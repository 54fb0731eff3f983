package app.keydetail

import android.content.Context
import androidx.compose.material3.SnackbarHostState
import androidx.compose.ui.platform.ClipboardManager
import androidx.compose.ui.text.AnnotatedString
import com.zaldavia.android.R
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

// Copies the e-mail to the clipboard and confirms it with a snackbar.
internal fun copyEmailAction(
    clipboardManager: ClipboardManager,
    scope: CoroutineScope,
    snackbarHostState: SnackbarHostState,
    context: Context,
): (String) -> Unit = { email ->
    clipboardManager.setText(AnnotatedString(email))
    scope.launch {
        // showSnackbar suspends until the snackbar goes away, so it runs in scope. The clipboard
        // is already set before it starts.
        snackbarHostState.showSnackbar(context.getString(R.string.key_detail_email_copied))
    }
}

// Copies the key id to the clipboard and confirms it with a snackbar.
internal fun copyIdAction(
    clipboardManager: ClipboardManager,
    scope: CoroutineScope,
    snackbarHostState: SnackbarHostState,
    context: Context,
): (String) -> Unit = { id ->
    clipboardManager.setText(AnnotatedString(id))
    scope.launch {
        // Same pattern as the e-mail copy: the clipboard is set first, then the suspending
        // snackbar is launched.
        snackbarHostState.showSnackbar(context.getString(R.string.key_detail_id_copied))
    }
}
