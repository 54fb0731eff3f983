package app.keydetail

import auth.AuthResult
import share.BiometricCallback

// Biometric callback that forwards success and error results to the given functions.
internal class BiometricAuthCallback(
    private val onAuthenticationSuccess: (AuthResult) -> Unit,
    private val onAuthenticationError: (Int, String) -> Unit,
) : BiometricCallback() {
    override fun onAuthenticationSuccess(result: AuthResult) {
        onAuthenticationSuccess.invoke(result)
    }

    override fun onAuthenticationError(
        errorCode: Int,
        errString: CharSequence,
    ) {
        // The forwarded function takes a String, so the CharSequence error text is converted
        // first.
        onAuthenticationError.invoke(errorCode, errString.toString())
    }
}
