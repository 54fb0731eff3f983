package app.decrypt2

import android.content.Context
import androidx.compose.runtime.MutableState
import androidx.lifecycle.viewModelScope
import com.zaldavia.android.R
import app.batchsave.ClipboardHelper
import kotlinx.coroutines.launch

/** Copies the result text to the clipboard under a signed or encrypted label and marks it as copied. */
fun copyResultToClipboard(
    context: Context,
    isSigned: Boolean,
    clipboard: String,
    copied: MutableState<Boolean>,
) {
    val label = context.getString(
        if (isSigned) R.string.result_encrypt_clipboard_label_signed
        else R.string.result_encrypt_clipboard_label_encrypted
    )
    ClipboardHelper.copyText(context, clipboard, label)
    // Set only after the copy call returns, so a throwing copy leaves it unchanged.
    copied.value = true
}

/** Starts encrypting or signing the clipboard text with the selected key, if a key is selected. */
class ClipboardCopier(private val vm: KeyDetailViewModel) {
    operator fun invoke(
        keyId: Long?,
        clipboard: String,
        isSigned: Boolean,
    ) {
        val uiState = vm.uiState
        // Without a selected key nothing happens and the state is left as is.
        val key = uiState.value.selectedKey ?: return
        val signerMode = vm.signerModeFor(isSigned)
        // Marks the run and clears the old error before launching, so the UI updates before the
        // encryption starts.
        uiState.value = uiState.value.copy(clipboardRunning = true, clipboardError = null)
        // Tied to viewModelScope, so the work is cancelled when the view model is cleared.
        vm.viewModelScope.launch {
            vm.encryptClipboard(key, keyId, clipboard, signerMode)
        }
    }
}
