/*
 * Holds the exchange screen's whole state as one immutable value. The view model replaces it with
 * copy calls, and the screen reads it from a state flow.
 */
package app.exchange

import com.zaldavia.android.data.PGPKeyEntity

import app.scanner.KeyRingEntry

import app.scanner.QrRenderer

import app.scanner.TooLargeInfo

/**
 * Defaults describe the start: show-key section, no key chosen, no QR output or error, baseline QR
 * policy, first frame and no search running.
 */
data class ExchangeUiState(
    val section: BatchJob = BatchJob.SHOW_KEY,
    val myKeyPairs: List<PGPKeyEntity> = emptyList(),
    val selectedKey: PGPKeyEntity? = null,
    val qrStore: QrRenderer? = null,
    val qrError: String? = null,
    val qrPolicy: KeyRingEntry = KeyRingEntry.BASELINE,
    val armoredPublicKey: String? = null,
    val qrTooLarge: Boolean = false,
    val qrTooLargeInfo: TooLargeInfo? = null,
    // The QR texts of the shown key when the upload job frames it (ExchangeUploadJob), and the
    // one on screen.
    val qrFrames: List<String> = emptyList(),
    val qrIndex: Int = 0,
    val searchQuery: String = "",
    val searchResult: String? = null,
    val isSearching: Boolean = false,
    val isUploading: Boolean = false,
    val importedNotice: String? = null,
    val scannedText: String? = null,
    val showImportConfirm: Boolean = false,
    val errorMessage: String? = null,
    val successMessage: String? = null,
)
