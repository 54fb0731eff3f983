/*
 * Adapts BiometricPrompt's callback to two lambdas. Only the error and success events are
 * forwarded.
 */
package app.keydetail

import androidx.biometric.BiometricPrompt

/**
 * BiometricPrompt callback that forwards successful authentication and errors to the caller.
 */
class BiometricCallback(
    private val onSucceeded: (BiometricPrompt.AuthenticationResult) -> Unit,
    private val onError: (Int, String) -> Unit
) : BiometricPrompt.AuthenticationCallback() {
    override fun onAuthenticationError(errorCode: Int, errString: CharSequence) {
        // The CharSequence is flattened to a String for the caller.
        onError(errorCode, errString.toString())
    }

    override fun onAuthenticationSucceeded(result: BiometricPrompt.AuthenticationResult) {
        onSucceeded(result)
    }
}
