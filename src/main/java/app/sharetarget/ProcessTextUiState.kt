/*
 * Immutable screen state for processing text: stage, action, input, candidate and selected keys,
 * entered secrets, output and error. output and showPqcPrompt have defaults.
 */
package app.sharetarget

import com.zaldavia.android.data.PGPKeyEntity

data class ProcessTextUiState(
    val phase: KeyStage,
    val mode: KeyAction,
    val text: String?,
    val recipients: List<PGPKeyEntity>,
    val signers: List<PGPKeyEntity>,
    val selectedRecipients: Set<String>,
    val signMessage: Boolean,
    val signer: PGPKeyEntity?,
    val passphrase: String,
    val cardPin: String,
    val output: String = "",
    val errorMessage: String?,
    val showPqcPrompt: Boolean = false,
)
