/*
 * Reads the bytes behind a selected URI on the IO dispatcher and stores them in view-model state.
 * Mode 0 writes inputState.selectedFileBytes and launches onFileBytesLoaded, or onFileLoadFailed
 * when the read yields null. Any other mode writes uiState.encryptedFile. Clearing selectedFileUri
 * marks the loaded URI as consumed.
 */
package app.pgp.ui

import android.net.Uri
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class UriDataLoader(
    private val mode: Int,
    private val request: CryptoViewModel,
    private val loader: Uri,
) {
    suspend fun run() {
        if (mode == 0) {
            val loadedBytes = withContext(Dispatchers.IO) { request.readInputFile(loader) }
            val stateFlow = request.inputState
            val state = stateFlow.value
            // The result only applies while the same file is selected and nothing is being processed
            if (state.selectedFileUri == loader && !state.isProcessing) {
                if (loadedBytes != null) {
                    stateFlow.value = state.copy(selectedFileBytes = loadedBytes, selectedFileUri = null)
                    // The callbacks run as separate coroutines in viewModelScope, not inside this
                    // call.
                    request.viewModelScope.launch { request.onFileBytesLoaded(loadedBytes) }
                } else {
                    request.viewModelScope.launch { request.onFileLoadFailed(loader) }
                }
            }
        } else {
            val stateFlow = request.uiState
            val loadedBytes = withContext(Dispatchers.IO) { request.readEncryptedFile(loader) }
            // A failed read here triggers no callback and leaves the URI selected.
            if (loadedBytes != null) {
                val state = stateFlow.value
                if (state.selectedFileUri == loader && !state.isProcessing) {
                    stateFlow.value = state.copy(encryptedFile = loadedBytes, selectedFileUri = null)
                }
            }
        }
    }
}
