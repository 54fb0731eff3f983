package app.util2

import android.content.Context
import android.os.Build
import androidx.biometric.BiometricManager
import androidx.biometric.BiometricPrompt
import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentActivity
import app.keydetail.BiometricStatus
import com.zaldavia.android.R

/** The biometric check and prompt the settings' "delete all data" asks for (SupportAction). */
object AppHelpers {
    /** A strong biometric (or, from API 30, the device credential), as the check and the prompt both take it. */
    private val authenticators get() = if (Build.VERSION.SDK_INT >= 30) 32783 else if (Build.VERSION.SDK_INT >= 28) 15 else 255

    /** Whether a strong biometric (or, from API 30, the device credential) can be used. */
    fun biometricStatus(context: Context): BiometricStatus {
        return when (BiometricManager.from(context).canAuthenticate(authenticators)) {
            0 -> BiometricStatus.Available
            11 -> BiometricStatus.NoneEnrolled
            else -> BiometricStatus.Unavailable
        }
    }

    /** Shows the biometric prompt; [onSuccess] on success, [onError] with the message otherwise. */
    fun showBiometricPrompt(
        activity: FragmentActivity,
        title: String,
        subtitle: String,
        onSuccess: () -> Unit,
        onError: (String) -> Unit,
    ) {
        val prompt = BiometricPrompt(activity, ContextCompat.getMainExecutor(activity), object : BiometricPrompt.AuthenticationCallback() {
            override fun onAuthenticationSucceeded(result: BiometricPrompt.AuthenticationResult) = onSuccess()
            override fun onAuthenticationError(errorCode: Int, errString: CharSequence) = onError(errString.toString())
        })
        prompt.authenticate(
            BiometricPrompt.PromptInfo.Builder()
                .setTitle(title)
                .setSubtitle(subtitle)
                // The authenticators biometricStatus checks; androidx refuses a negative button beside the device credential.
                .setAllowedAuthenticators(authenticators)
                .setNegativeButtonText(if (Build.VERSION.SDK_INT >= 30) "" else activity.getString(R.string.cancel))
                .build()
        )
    }

    /**
     * The text of a refused group name (FileTitleContent's supporting text): the name-required
     * message for a blank name, else the save message (the strings hold no other).
     */
    @JvmStatic
    fun getGroupNameError(error: app.keyring2.GroupValidationError, composer: androidx.compose.runtime.Composer): String =
        app.compose.bridge.ComposeCalls.stringResource(
            if (error == app.keyring2.GroupValidationError.BLANK) R.string.groups_error_name_required else R.string.groups_error_save,
            composer,
        )
}
