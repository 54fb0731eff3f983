/*
 * Turns an integer action code into a state change on a ShareTargetViewModel, packaged as a
 * no-argument function that always returns Unit. Action 0 moves to recipient picking. Action 1
 * decides how a decryption key will be supplied. Action 6 checks the shared content and launches
 * decryption in viewModelScope. Codes 2 through 5, and any other unlisted code, reset the state.
 * Each branch reads uiState.value and writes through uiState.update, and it sets the Processing
 * phase before launching asynchronous work.
 */
package app.share

import androidx.lifecycle.viewModelScope
import app.bundle.EmptyInput
import app.bundle.PgpFile
import app.bundle.PgpText
import app.shared.PgpHelpers
import com.zaldavia.android.R
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

class ShareTargetActionRunner(private val viewModel: ShareTargetViewModel, private val action: Int) : () -> Any {
    override fun invoke(): Any {
        when (action) {
            0 -> {
                viewModel.uiState.update { it.copy(phase = SharePhase.PickRecipients, errorMessage = null) }
            }
            1 -> {
                val b2 = viewModel.uiState.value
                // A stored card fingerprint sends the flow to PIN entry, and clears any earlier
                // PIN so it is not reused.
                if (b2.cardDecryptKeyFingerprint != null) {
                    viewModel.uiState.update { it.copy(phase = SharePhase.CardPin, cardPin = "", errorMessage = null) }
                } else {
                    // The number of key pairs picks the phase: zero gives an Error with a message,
                    // exactly one is selected directly and goes to NeedPassphrase, and two or more
                    // go to PickDecryptKey.
                    val availableKeyPairs2 = viewModel.uiState.value.availableKeyPairs
                    viewModel.uiState.update {
                        if (availableKeyPairs2.isEmpty()) {
                            it.copy(phase = SharePhase.Error, errorMessage = PgpHelpers.getInstance().getString(R.string.share_target_decrypt_no_key_pairs))
                        } else if (availableKeyPairs2.size == 1) {
                            it.copy(phase = SharePhase.NeedPassphrase, selectedKey = availableKeyPairs2[0], errorMessage = null)
                        } else {
                            it.copy(phase = SharePhase.PickDecryptKey, errorMessage = null)
                        }
                    }
                }
            }
            2 -> viewModel.resetState()
            3 -> viewModel.resetState()
            4 -> viewModel.resetState()
            5 -> viewModel.resetState()
            6 -> {
                val b12 = viewModel.uiState.value
                val shareSource = b12.content
                val parseFingerprint: String
                if (shareSource is PgpText) {
                    val message = shareSource.text
                    val obj21 = PgpTextParser.parseFingerprint(message).message
                    // When no message is found in the text, the content is refused unless it is
                    // flagged assumePgp; in that case the whole raw text is decrypted as is.
                    if (obj21 == null && !shareSource.assumePgp) {
                        viewModel.uiState.update {
                            it.copy(phase = SharePhase.Error, errorMessage = PgpHelpers.getInstance().getString(R.string.share_target_error_not_pgp_for_decrypt))
                        }
                        return Unit
                    }
                    parseFingerprint = obj21 ?: message
                } else if (shareSource is PgpFile) {
                    val inlineText = shareSource.inlineText
                    // A file with no inline text is decrypted from its bytes when they are
                    // present, and from its uri otherwise.
                    if (inlineText == null) {
                        val bytes = shareSource.bytes
                        if (bytes != null) {
                            val fileName = shareSource.fileName
                            // The snapshot is read before the phase update, so the decrypt call
                            // receives the state as it was before Processing.
                            val snapshot = viewModel.uiState.value
                            viewModel.uiState.update { it.copy(phase = SharePhase.Processing, errorMessage = null) }
                            viewModel.viewModelScope.launch { viewModel.decryptFileBytes(fileName, snapshot, bytes) }
                            return Unit
                        }
                        val uri = shareSource.uri
                        val fileName = shareSource.fileName
                        val snapshot = viewModel.uiState.value
                        viewModel.uiState.update { it.copy(phase = SharePhase.Processing, errorMessage = null) }
                        viewModel.viewModelScope.launch { viewModel.decryptFileUri(fileName, snapshot, uri) }
                        return Unit
                    }
                    parseFingerprint = PgpTextParser.parseFingerprint(inlineText).message ?: inlineText
                } else {
                    // Content of any kind other than text, file or EmptyInput throws; EmptyInput
                    // ends with a no-input error.
                    if (shareSource != EmptyInput) {
                        throw NoWhenBranchMatchedException()
                    }
                    viewModel.uiState.update {
                        it.copy(phase = SharePhase.Error, errorMessage = PgpHelpers.getInstance().getString(R.string.share_target_error_no_input))
                    }
                    return Unit
                }
                // b12 was read before this update, so decryptText also gets the pre-Processing
                // state, along with the extracted message or the fallback text.
                viewModel.uiState.update { it.copy(phase = SharePhase.Processing, errorMessage = null) }
                viewModel.viewModelScope.launch { viewModel.decryptText(b12, parseFingerprint) }
            }
            else -> viewModel.resetState()
        }
        return Unit
    }
}
