package app.keyring.ui2

import app.guard.KeySource
import app.keydetail.DuplicateImportOutcome
import app.keydetail.KeyGenViewModel
import app.scanner.MetricsHolder
import com.zaldavia.android.R
import com.zaldavia.android.ZaldaViaApp
import crypto.errors.ErrorMessages
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Imports one armored key (pasted, read from a file, a URL or a QR code, or fetched from a key
 * server) into the keyring of [viewModel], and reports the outcome in its state: a key that was
 * already in the keyring comes back as a duplicate, anything else as a status message.
 */
class KeyOperationTask(
    private val viewModel: KeyGenViewModel,
    private val armoredText: String,
    private val source: KeySource?,
    private val filename: String?,
    private val url: String?,
    private val metrics: MetricsHolder?,
) {
    suspend fun run() {
        val state = viewModel.state
        state.value = state.value.copy(
            isImporting = true,
            errorMessage = null,
            importLookupSource = source,
            importSourceFilename = filename,
            importSourceUrl = url,
            qrPreviewTiming = metrics,
        )
        try {
            val held = withContext(Dispatchers.IO) { viewModel.repository.getAllKeys() }
            val known = held.map { it.fingerprint }.toSet()
            val pairs = held.filter { it.isKeyPair }.map { it.fingerprint }.toSet()
            val key = withContext(Dispatchers.IO) { viewModel.repository.importKey(armoredText, false) }
            state.value = if (key.fingerprint in known) {
                state.value.copy(
                    isImporting = false,
                    showImportSheet = false,
                    duplicateImportResult = DuplicateImportOutcome(
                        key.fingerprint,
                        key.userName.ifBlank { key.shortFingerprint },
                        key.isKeyPair,
                        key.isKeyPair && key.fingerprint !in pairs,
                    ),
                )
            } else {
                state.value.copy(
                    isImporting = false,
                    showImportSheet = false,
                    successMessage = ZaldaViaApp.instance.getString(
                        if (key.isKeyPair) R.string.keyring_status_key_pair_imported
                        else R.string.keyring_status_public_key_imported,
                    ),
                )
            }
            viewModel.loadKeys()
        } catch (e: Exception) {
            state.value = state.value.copy(
                isImporting = false,
                errorMessage = ZaldaViaApp.instance.getString(
                    R.string.keyring_error_import_failed_format,
                    ErrorMessages.userMessage(e.message) ?: "",
                ),
            )
        }
    }
}
