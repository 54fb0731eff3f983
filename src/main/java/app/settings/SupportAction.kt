/*
 * Defines a zero-argument callable that runs one support action picked by an integer code: 0
 * clears all data, 1 opens an email draft, and any other code opens a fixed web page in a Custom
 * Tab. Clearing may first require a biometric prompt, and it then starts ClearDataCoroutine with
 * variant 0 in the view model's scope, so the work can outlive this object. If the email or
 * browser intent fails to launch, viewModel.showMessage reports it instead of letting it crash.
 */
package app.settings

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Build
import androidx.appcompat.app.AppCompatActivity
import androidx.browser.customtabs.CustomTabsIntent
import androidx.lifecycle.viewModelScope
import app.build.CommitHashes
import app.keydetail.BiometricStatus
import app.util2.AppHelpers
import com.zaldavia.android.R
import kotlinx.coroutines.launch

// ==================== Support Section ====================

private const val FEEDBACK_EMAIL = "feedback@mail.example"

internal class SupportAction(
    private val action: Int,
    private val context: Context,
    private val viewModel: SettingsViewModel,
) : () -> Unit {
    override fun invoke() {
        when (action) {
            0 -> clearData()
            1 -> sendFeedback()
            2 -> openInBrowser("https://app.example/privacy")
            3 -> openInBrowser("https://app.example/desktop")
            4 -> openInBrowser("https://github.com/example-dev/android-app")
            else -> openInBrowser("https://github.com/example-dev/core-kotlin")
        }
    }

    private fun clearData() {
        val activity = context as? AppCompatActivity
        // The prompt appears only when the context is an AppCompatActivity, the
        // protect_destructive_actions preference is true (true when unset), and biometrics report
        // Available. In any other case, data is cleared with no confirmation.
        if (activity != null &&
            context.getSharedPreferences("zaldavia_prefs", Context.MODE_PRIVATE)
                .getBoolean("protect_destructive_actions", true) &&
            AppHelpers.biometricStatus(context) == BiometricStatus.Available
        ) {
            val title = context.getString(R.string.settings_data_clear_biometric_title)
            val subtitle = context.getString(R.string.settings_data_clear_biometric_subtitle)
            // onError is empty, so only a successful prompt leads to clearing.
            AppHelpers.showBiometricPrompt(
                activity = activity,
                title = title,
                subtitle = subtitle,
                onSuccess = { launchClearData() },
                onError = {},
            )
        } else {
            launchClearData()
        }
    }

    private fun launchClearData() {
        viewModel.viewModelScope.launch { ClearDataCoroutine(viewModel, 0).run() }
    }

    private fun sendFeedback() {
        val commitHash = "a0acfbbf7c8caf95d9d6071f668876da6453fcd0"
        // If the hash fails CommitHashes.isValid, the version has no parenthesised hash; otherwise
        // the first seven characters are added, giving for example "4.8.4 (abc1234)".
        val shortHash = if (CommitHashes.isValid(commitHash)) commitHash.take(7) else ""
        val versionName = if (shortHash.isEmpty()) "4.8.4" else "4.8.4 ($shortHash)"
        val device = "${Build.MANUFACTURER} ${Build.MODEL}"
        val sdk = Build.VERSION.SDK_INT
        val release = Build.VERSION.RELEASE
        // The leading blank lines leave room for the user's text above the separator, and
        // trimIndent removes the shared indentation.
        val body = """


            ---
            App version: $versionName
            Device: $device
            Android: $release (SDK $sdk)
        """.trimIndent()
        // Uri.encode percent-encodes the subject and body, so spaces, parentheses and newlines
        // survive inside the mailto URI.
        val uri = Uri.parse(
            "mailto:$FEEDBACK_EMAIL?subject=" +
                Uri.encode("ZaldaVia Android Feedback ($versionName)") +
                "&body=" + Uri.encode(body),
        )
        val intent = Intent(Intent.ACTION_SENDTO, uri)
        // NEW_TASK lets startActivity work even when context is not an activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        try {
            // If no app handles ACTION_SENDTO, startActivity throws, and the catch shows a message
            // that includes the feedback address.
            context.startActivity(intent)
        } catch (e: Exception) {
            val message = context.getString(R.string.settings_support_feedback_no_email_error, FEEDBACK_EMAIL)
            viewModel.showMessage(message)
        }
    }

    private fun openInBrowser(url: String) {
        try {
            // Parse or launch failures, such as having no browser installed, end in the generic
            // browser error message.
            CustomTabsIntent.Builder().build().launchUrl(context, Uri.parse(url))
        } catch (e: Exception) {
            val message = context.getString(R.string.settings_support_browser_error)
            viewModel.showMessage(message)
        }
    }
}
