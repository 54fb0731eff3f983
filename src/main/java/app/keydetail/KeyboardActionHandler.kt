/*
 * Builds keyboard-action lambdas for decrypt, encrypt, sign and verify. Each lambda reads its
 * MutableState when the key is pressed, not when the lambda is built, so the latest text and busy
 * flag decide. Decrypt and encrypt take uiState first, while sign and verify take input first.
 */
package app.keydetail

import androidx.compose.foundation.text.KeyboardActionScope
import androidx.compose.runtime.MutableState

// IME actions that submit only when the input is non-empty and no operation is running.
internal fun decryptKeyboardAction(
    uiState: MutableState<KeyDetailUiState>,
    input: MutableState<String>,
    onSubmit: () -> Unit,
): KeyboardActionScope.() -> Unit = {
    if (!uiState.value.isDecrypting && input.value.isNotEmpty()) {
        // Each guard checks only its own busy flag, so a running encrypt does not block a decrypt.
        onSubmit()
    }
}

internal fun encryptKeyboardAction(
    uiState: MutableState<KeyDetailUiState>,
    input: MutableState<String>,
    onSubmit: () -> Unit,
): KeyboardActionScope.() -> Unit = {
    if (!uiState.value.isEncrypting && input.value.isNotEmpty()) {
        onSubmit()
    }
}

internal fun signKeyboardAction(
    input: MutableState<String>,
    uiState: MutableState<KeyDetailUiState>,
    onSubmit: () -> Unit,
): KeyboardActionScope.() -> Unit = {
    if (input.value.isNotEmpty() && !uiState.value.isSigning) {
        onSubmit()
    }
}

internal fun verifyKeyboardAction(
    input: MutableState<String>,
    uiState: MutableState<KeyDetailUiState>,
    onSubmit: () -> Unit,
): KeyboardActionScope.() -> Unit = {
    if (input.value.isNotEmpty() && !uiState.value.isVerifying) {
        onSubmit()
    }
}
