/*
 * Runs one key-exchange action for a key and reports the outcome only by copying new values into
 * the BatchCallback's MutableStateFlow of ExchangeUiState. run picks the branch from mode. Each
 * branch loads the key inside withContext off the main thread, then writes results, progress flags
 * and messages built from app string resources.
 */
package app.exchange

import app.keys3.EmptyState
import app.keys3.NeedsRepair
import app.keys3.Ready
import app.scanner.KeyRingEntry
import com.zaldavia.android.ZaldaViaApp
import com.zaldavia.android.R
import com.zaldavia.android.data.PGPKeyEntity
import crypto.errors.ErrorMessages
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.withContext

// Mode 0 builds the QR frames for the key's public key; any other mode uploads the key to keys.openpgp.org.
internal class ExchangeUploadJob(
    private val mode: Int,
    private val viewModel: BatchCallback,
    private val key: PGPKeyEntity,
) {
    suspend fun run() {
        val state = viewModel.state
        if (mode == 0) runQr(state) else runUpload(state)
    }

    private suspend fun runQr(state: MutableStateFlow<ExchangeUiState>) {
        // A null public key returns early, leaving the state unchanged and showing no error.
        val publicKey = withContext(Dispatchers.IO) { viewModel.loadPublicAscii(key) } ?: return
        // The armored text is stored and qrTooLarge reset before frames are built, so the text
        // stays set even if sizing fails or throws.
        state.value = state.value.copy(armoredPublicKey = publicKey, qrTooLarge = false)
        try {
            // The key text is encoded as UTF-8 by toByteArray before sizing on
            // Dispatchers.Default.
            val frames = withContext(Dispatchers.Default) { QrSizing(KeyRingEntry.BASELINE, publicKey.toByteArray()).frames() }
            // A null or empty frame list is treated as too large: the UI gets no frames, index 0
            // and qrTooLarge true.
            if (frames.isNullOrEmpty()) {
                state.value = state.value.copy(qrFrames = emptyList(), qrIndex = 0, qrTooLarge = true)
            } else {
                state.value = state.value.copy(qrFrames = frames, qrIndex = 0)
            }
        } catch (e: Exception) {
            // Any exception clears the frames, and a null user message becomes an empty string
            // inside the formatted error.
            state.value = state.value.copy(
                qrFrames = emptyList(),
                qrIndex = 0,
                errorMessage = ZaldaViaApp.appContext.getString(
                    R.string.exchange_vm_error_qr_failed_format,
                    ErrorMessages.toUserMessage(e.message) ?: "",
                ),
            )
        }
    }

    private suspend fun runUpload(state: MutableStateFlow<ExchangeUiState>) {
        // Any earlier error is cleared, and every branch below, the catch included, sets
        // isUploading back to false.
        state.value = state.value.copy(isUploading = true, errorMessage = null)
        try {
            when (val result = withContext(Dispatchers.IO) { viewModel.loadPgpSha1(key) }) {
                is Ready -> {
                    // The publish record is written only if upload returns without throwing;
                    // otherwise the catch reports the failure and nothing is recorded.
                    viewModel.keyLookup.upload(result.armored)
                    viewModel.keyRepository.recordPublishedTo(key.fingerprint, "keys.openpgp.org")
                    state.value = state.value.copy(
                        isUploading = false,
                        successMessage = ZaldaViaApp.appContext.getString(R.string.exchange_vm_status_uploaded),
                    )
                }
                is NeedsRepair -> {
                    // Flagged items are joined with commas, so [a, b] gives "a, b", and an empty
                    // list shows "-".
                    state.value = state.value.copy(
                        isUploading = false,
                        errorMessage = ZaldaViaApp.appContext.getString(
                            R.string.publish_primary_repair_format,
                            result.flagged.joinToString(", ").ifEmpty { "-" },
                            result.shown,
                        ),
                    )
                }
                // An empty result just ends the upload with no message.
                EmptyState.INSTANCE -> state.value = state.value.copy(isUploading = false)
            }
        } catch (e: Exception) {
            state.value = state.value.copy(
                isUploading = false,
                errorMessage = ZaldaViaApp.appContext.getString(
                    R.string.exchange_vm_error_upload_failed_format,
                    ErrorMessages.toUserMessage(e.message) ?: "",
                ),
            )
        }
    }
}
