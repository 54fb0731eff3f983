package app.decrypt2

import android.net.Uri
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

internal class UriPreviewLoader(
    private val viewModel: DecryptViewModel,
    private val uri: Uri,
    private val variant: Int,
) {
    /**
     * Read the selected input Uri on IO. [variant] 0 stores the bytes in the decrypt state, any
     * other value in the encrypt state. If a different file has been picked or an operation is
     * running by the time the read finishes, the result is dropped instead of clobbering that state.
     */
    suspend operator fun invoke() {
        // The read runs on the IO dispatcher; the state checks below run back on the caller's
        // context after it returns.
        val bytes =
            withContext(Dispatchers.IO) {
                viewModel.readUriBytes(uri)
            }
        if (variant == 0) {
            val state = viewModel._decryptState.value
            if (state.selectedFileUri == uri && !state.isProcessing) {
                if (bytes != null) {
                    // Clearing selectedFileUri makes any other pending read of the same Uri fail
                    // the check above and drop its result.
                    viewModel._decryptState.value =
                        state.copy(decryptedFileBytes = bytes, selectedFileUri = null)
                    // Processing runs as its own coroutine, so invoke returns without waiting for
                    // it.
                    viewModel.viewModelScope.launch {
                        viewModel.processFileBytes(bytes)
                    }
                } else {
                    // When no bytes could be read, the Uri is handed to the key loader, and the
                    // selection is left as it was.
                    viewModel.viewModelScope.launch {
                        viewModel.loadPgpKeyFromUri(uri)
                    }
                }
            }
        } else {
            if (bytes != null) {
                val state = viewModel._encryptState.value
                if (state.selectedFileUri == uri && !state.isProcessing) {
                    // Any earlier fileResult is cleared along with the new bytes. A failed read
                    // leaves the encrypt state untouched.
                    viewModel._encryptState.value = state.copy(outputData = bytes, fileResult = null)
                }
            }
        }
    }
}
