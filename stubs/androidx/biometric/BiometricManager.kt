/*
 * canAuthenticate ignores its argument and context and returns the shared static status, unlike
 * androidx, which checks the device's hardware and enrolment.
 */
package androidx.biometric

import android.content.Context

/**
 * Stand-in for androidx.biometric.BiometricManager. There is no biometric hardware here: the answer
 * is [status], which a test may set (default: BIOMETRIC_ERROR_NO_HARDWARE).
 */
class BiometricManager private constructor(private val context: Context) {
    fun canAuthenticate(authenticators: Int): Int = status

    object Authenticators {
        const val BIOMETRIC_STRONG = 0x000F
        const val BIOMETRIC_WEAK = 0x00FF
        const val DEVICE_CREDENTIAL = 0x8000
    }

    companion object {
        const val BIOMETRIC_SUCCESS = 0
        const val BIOMETRIC_STATUS_UNKNOWN = -1
        const val BIOMETRIC_ERROR_UNSUPPORTED = -2
        const val BIOMETRIC_ERROR_HW_UNAVAILABLE = 1
        const val BIOMETRIC_ERROR_NONE_ENROLLED = 11
        const val BIOMETRIC_ERROR_NO_HARDWARE = 12
        const val BIOMETRIC_ERROR_SECURITY_UPDATE_REQUIRED = 15

        @JvmStatic
        var status: Int = BIOMETRIC_ERROR_NO_HARDWARE

        @JvmStatic
        fun from(context: Context): BiometricManager = BiometricManager(context)
    }
}
