/*
 * No prompt is ever shown: the static answer decides the outcome, and a success always carries the
 * biometric result type.
 */
package androidx.biometric

import androidx.fragment.app.FragmentActivity
import java.security.Signature
import java.util.concurrent.Executor
import javax.crypto.Cipher
import javax.crypto.Mac

/**
 * Stand-in for androidx.biometric.BiometricPrompt. No sensor exists here: [authenticate] hands the
 * request to [answer], which a test sets (the default cancels, as a user dismissing the prompt
 * would); the callback runs on the given executor, as on a device.
 */
class BiometricPrompt(
    private val activity: FragmentActivity,
    private val executor: Executor,
    private val callback: AuthenticationCallback,
) {
    fun authenticate(info: PromptInfo) = authenticate(info, null)

    fun authenticate(info: PromptInfo, crypto: CryptoObject?) {
        lastPromptInfo = info
        val outcome = answer(info)
        executor.execute {
            if (outcome == null) callback.onAuthenticationSucceeded(AuthenticationResult(crypto, AUTHENTICATION_RESULT_TYPE_BIOMETRIC))
            else if (outcome == ERROR_FAILED) callback.onAuthenticationFailed()
            else callback.onAuthenticationError(outcome, "biometric error $outcome")
        }
    }

    /**
     * Empty here, whereas androidx dismisses a prompt that is showing.
     */
    fun cancelAuthentication() {}

    abstract class AuthenticationCallback {
        open fun onAuthenticationError(errorCode: Int, errString: CharSequence) {}
        open fun onAuthenticationSucceeded(result: AuthenticationResult) {}
        open fun onAuthenticationFailed() {}
    }

    class AuthenticationResult(val cryptoObject: CryptoObject?, val authenticationType: Int)

    class CryptoObject private constructor(val signature: Signature?, val cipher: Cipher?, val mac: Mac?) {
        constructor(signature: Signature) : this(signature, null, null)
        constructor(cipher: Cipher) : this(null, cipher, null)
        constructor(mac: Mac) : this(null, null, mac)
    }

    class PromptInfo private constructor(
        val title: CharSequence,
        val subtitle: CharSequence?,
        val description: CharSequence?,
        val negativeButtonText: CharSequence,
        val isConfirmationRequired: Boolean,
        val allowedAuthenticators: Int,
    ) {
        class Builder {
            private var title: CharSequence = ""
            private var subtitle: CharSequence? = null
            private var description: CharSequence? = null
            private var negative: CharSequence = ""
            private var confirm = true
            private var authenticators = BiometricManager.Authenticators.BIOMETRIC_WEAK
            fun setTitle(title: CharSequence) = apply { this.title = title }
            fun setSubtitle(subtitle: CharSequence?) = apply { this.subtitle = subtitle }
            fun setDescription(description: CharSequence?) = apply { this.description = description }
            fun setNegativeButtonText(text: CharSequence) = apply { negative = text }
            fun setConfirmationRequired(required: Boolean) = apply { confirm = required }
            fun setAllowedAuthenticators(value: Int) = apply { authenticators = value }
            /**
             * Builds with no checks, whereas androidx's build() throws IllegalArgumentException
             * for an empty title, among other invalid combinations.
             */
            fun build() = PromptInfo(title, subtitle, description, negative, confirm, authenticators)
        }
    }

    companion object {
        const val ERROR_HW_UNAVAILABLE = 1
        const val ERROR_UNABLE_TO_PROCESS = 2
        const val ERROR_TIMEOUT = 3
        const val ERROR_NO_SPACE = 4
        const val ERROR_CANCELED = 5
        const val ERROR_LOCKOUT = 7
        const val ERROR_VENDOR = 8
        const val ERROR_LOCKOUT_PERMANENT = 9
        const val ERROR_USER_CANCELED = 10
        const val ERROR_NO_BIOMETRICS = 11
        const val ERROR_HW_NOT_PRESENT = 12
        const val ERROR_NEGATIVE_BUTTON = 13
        const val ERROR_NO_DEVICE_CREDENTIAL = 14
        const val AUTHENTICATION_RESULT_TYPE_BIOMETRIC = 2

        /** Not an androidx code: the answer "not recognised" (onAuthenticationFailed). */
        const val ERROR_FAILED = -1

        /** The prompt's answer: null = authenticated, else an error code (or [ERROR_FAILED]). */
        @JvmStatic
        var answer: (PromptInfo) -> Int? = { ERROR_USER_CANCELED }

        @JvmStatic
        var lastPromptInfo: PromptInfo? = null
    }
}
