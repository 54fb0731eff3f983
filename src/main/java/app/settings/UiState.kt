package app.settings

import app.sshkeys.KeyData

/**
 * Full UI state for the SSH key management screen.
 */
data class UiState(
    val loaded: Boolean,
    val loadFailed: Boolean,
    val keys: List<KeyData>,
    val working: Boolean,
    val message: String?,
    val importPrompt: ImportPrompt?
)
