/*
 * Runs one step of the share-target decrypt and sign flow on a DecryptViewModel, with the step
 * chosen by the integer kind. Some kinds call a view-model method such as goBack,
 * setSignRequested, resetAction, continueWith or signFile. Others rewrite uiState through update
 * to move to the next ShareTargetPhase and clear stale fields like passphrase and errorMessage.
 * Kind 13 starts decryption: it turns the shared content into armored text, a byte array or a URI,
 * sets the Processing phase, then launches the matching decrypt call in viewModelScope. Kinds
 * outside 0 to 14 fall back to resetAction.
 */
package app.sharetarget

import androidx.lifecycle.viewModelScope
import com.zaldavia.android.ZaldaViaApp
import com.zaldavia.android.R
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

/**
 * The instance keeps no mutable state, so invoking it again repeats the same step against whatever
 * the view model holds at that moment.
 */
internal class ProcessTextAction(
    private val viewModel: DecryptViewModel,
    private val kind: Int,
) : () -> Unit {
    override fun invoke() {
        when (kind) {
            0 -> viewModel.goBack()
            1 -> viewModel.setSignRequested(true)
            2 -> viewModel.setSignRequested(false)
            3 -> viewModel.goBack()
            4 -> {
                // Going back to recipient selection drops the chosen signer, the typed passphrase
                // and any pending selection or action, so a later step cannot reuse them.
                viewModel.uiState.update {
                    it.copy(
                        phase = ShareTargetPhase.PickRecipients,
                        signer = null,
                        passphrase = "",
                        passphraseVisible = false,
                        errorMessage = null,
                    )
                }
                viewModel.pendingSelection = null
                viewModel.pendingAction = null
            }
            5 -> {
                val uiState = viewModel.uiState
                // A card key takes priority: the flow asks for its PIN, starting from an empty
                // one, and keyPairs is not consulted.
                if (uiState.value.cardKey != null) {
                    uiState.update {
                        it.copy(phase = ShareTargetPhase.CardPin, cardPin = "", errorMessage = null)
                    }
                } else {
                    // The phase follows the number of key pairs. With none it goes to Error with a
                    // message. With exactly one it goes to NeedPassphrase with that key preset as
                    // decryptKey. With, say, two it goes to PickDecryptKey so the user can choose.
                    val keyPairs = uiState.value.keyPairs
                    uiState.update {
                        if (keyPairs.isEmpty()) {
                            it.copy(
                                phase = ShareTargetPhase.Error,
                                errorMessage = ZaldaViaApp.instance.getString(R.string.share_target_decrypt_no_key_pairs),
                            )
                        } else if (keyPairs.size == 1) {
                            it.copy(
                                phase = ShareTargetPhase.NeedPassphrase,
                                decryptKey = keyPairs[0],
                                errorMessage = null,
                            )
                        } else {
                            it.copy(phase = ShareTargetPhase.PickDecryptKey, errorMessage = null)
                        }
                    }
                }
            }
            6 -> viewModel.resetAction()
            7 -> viewModel.uiState.update { state ->
                val signers = state.signers
                val fingerprint = state.signerFingerprint
                // Prefer the last used signer, then the default key, then the first one
                val signer = signers.firstOrNull { fingerprint.isNotEmpty() && it.fingerprint == fingerprint }
                    ?: signers.firstOrNull { it.isDefault }
                    ?: signers.firstOrNull()
                state.copy(
                    phase = ShareTargetPhase.PickSigner,
                    signer = signer,
                    passphrase = "",
                    errorMessage = null,
                )
            }
            8 -> viewModel.resetAction()
            9 -> viewModel.resetAction()
            // pendingAction is passed as it stands, so it may be null after kind 4 has cleared it.
            10 -> viewModel.continueWith(viewModel.pendingAction)
            11 -> viewModel.signFile()
            12 -> viewModel.resetAction()
            13 -> {
                val b = viewModel
                val uiState = b.uiState
                // st is the state from before the switch to Processing, and decryptArmored
                // receives that snapshot rather than the later one.
                val st = uiState.value
                val content = st.content
                var armoredText: String
                when (content) {
                    is SharedText -> {
                        armoredText = content.text
                        val content2 = ParseArmored.parseArmoredBlocks(armoredText).message
                        // Text with no armored message block is rejected unless assumePgp is set.
                        // In that case the whole shared text is decrypted as it is.
                        if (content2 == null && !content.assumePgp) {
                            uiState.update {
                                it.copy(
                                    phase = ShareTargetPhase.Error,
                                    errorMessage = ZaldaViaApp.instance.getString(R.string.share_target_error_not_pgp_for_decrypt),
                                )
                            }
                            return
                        }
                        if (content2 != null) {
                            armoredText = content2
                        }
                    }
                    is SharedInput -> {
                        val text = content.text
                        // With no text, inline fileBytes take precedence over fileUri. Each of
                        // these paths sets Processing, launches its own decrypt coroutine and
                        // returns, so the armored path below is skipped.
                        if (text == null) {
                            val fileBytes = content.fileBytes
                            if (fileBytes != null) {
                                val input = content.fileName
                                // current is captured before the Processing update, so
                                // decryptSharedBytes sees the earlier state.
                                val current = uiState.value
                                uiState.update {
                                    it.copy(phase = ShareTargetPhase.Processing, statusText = "", errorMessage = null)
                                }
                                b.viewModelScope.launch {
                                    b.decryptSharedBytes(input, current, fileBytes)
                                }
                                return
                            }
                            // This is reached only when fileBytes is null.
                            val fileUri = content.fileUri
                            val input = content.fileName
                            val current = uiState.value
                            uiState.update {
                                it.copy(phase = ShareTargetPhase.Processing, statusText = "", errorMessage = null)
                            }
                            b.viewModelScope.launch {
                                b.decryptSharedUri(input, current, fileUri)
                            }
                            return
                        }
                        // Shared input without an armored block is used whole rather than
                        // rejected, unlike SharedText without assumePgp.
                        armoredText = ParseArmored.parseArmoredBlocks(text).message ?: text
                    }
                    NoInput -> {
                        uiState.update {
                            it.copy(
                                phase = ShareTargetPhase.Error,
                                errorMessage = ZaldaViaApp.instance.getString(R.string.share_target_error_no_input),
                            )
                        }
                        return
                    }
                }
                // The phase becomes Processing before the launch, and the decrypt coroutine runs
                // on after invoke has returned.
                uiState.update {
                    it.copy(phase = ShareTargetPhase.Processing, statusText = "", errorMessage = null)
                }
                b.viewModelScope.launch {
                    b.decryptArmored(st, armoredText)
                }
            }
            14 -> viewModel.resetAction()
            else -> viewModel.resetAction()
        }
    }
}
