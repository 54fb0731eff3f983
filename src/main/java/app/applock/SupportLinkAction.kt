/*
 * Acts as a no-argument callback for settings support actions picked by the integer action. Action
 * 0 starts clearing all data, behind a biometric prompt when protection is on and biometrics are
 * available. Action 1 opens an email draft carrying device details. Actions 2 to 4 and every other
 * value each open a fixed web page. Failures to launch an email app or a page are reported through
 * the view model's showError instead of being thrown.
 */
package app.applock

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Build
import androidx.lifecycle.viewModelScope
import biometric.BiometricStatus
import com.zaldavia.android.R
import kotlinx.coroutines.launch
import app.pairing2.FileNameBuilder

class SupportLinkAction(
    private val action: Int,
    private val context: Context,
    private val viewModel: SettingsViewModel
) : () -> Unit {
    override operator fun invoke() {
        when (action) {
            0 -> {
                // A prompt is considered only when this cast succeeds; otherwise clearing starts
                // at once.
                val activity = context as? j.j_2
                if (activity != null) {
                    val prefs = context.getSharedPreferences("zaldavia_prefs", Context.MODE_PRIVATE)
                    // The preference defaults to true when unset; the prompt is skipped when
                    // protection is off or the biometric status is anything but Available.
                    if (!prefs.getBoolean("protect_destructive_actions", true) || FileNameBuilder.isBiometricAvailable(context) != BiometricStatus.Available) {
                        // Launched in the view model's scope, so the clear keeps running after
                        // this callback returns.
                        viewModel.viewModelScope.launch { ClearAllDataAction(viewModel, 0)() }
                    } else {
                        // A failed or cancelled prompt does nothing, leaving all data in place.
                        FileNameBuilder.showBiometricPrompt(activity, context.getString(R.string.settings_data_clear_biometric_title), context.getString(R.string.settings_data_clear_biometric_subtitle), onSuccess = { viewModel.viewModelScope.launch { ClearAllDataAction(viewModel, 0)() } }, onError = { })
                    }
                } else {
                    viewModel.viewModelScope.launch { ClearAllDataAction(viewModel, 0)() }
                }
            }
            1 -> {
                val manufacturer = "${android.os.Build.MANUFACTURER} ${android.os.Build.MODEL}"
                val sdk = android.os.Build.VERSION.SDK_INT
                // The two leading blank lines leave room for the user's text above the separator;
                // trimIndent strips the shared indentation.
                val body = """


                    ---
                    App version: 4.7.1
                    Device: ${manufacturer}
                    Android: ${Build.VERSION.RELEASE} (SDK ${sdk})
                    """.trimIndent()
                // Subject and body are URI-encoded so spaces and newlines survive in the mailto
                // query.
                val uri = Uri.parse("mailto:feedback@keyapp.example?subject=${Uri.encode("KeyApp Android Feedback (4.7.1)")}&body=${Uri.encode(body)}")
                // NEW_TASK is needed because the context may not be an Activity.
                val intent = Intent(Intent.ACTION_SENDTO, uri).apply { addFlags(Intent.FLAG_ACTIVITY_NEW_TASK) }
                // startActivity throws when no app handles SENDTO, and that is shown as an error
                // naming the address.
                try { context.startActivity(intent) } catch (e: Exception) { viewModel.showError(context.getString(R.string.settings_support_feedback_no_email_error, "feedback@keyapp.example")) }
            }
            2 -> {
                // Each link branch follows the same pattern, showing a browser error if the page
                // cannot be opened.
                try { a2.t0_2(2).a().F(context, Uri.parse("https://keyapp.example/privacy")) } catch (e: Exception) { viewModel.showError(context.getString(R.string.settings_support_browser_error)) }
            }
            3 -> {
                try { a2.t0_2(2).a().F(context, Uri.parse("https://keyapp.example/desktop")) } catch (e: Exception) { viewModel.showError(context.getString(R.string.settings_support_browser_error)) }
            }
            4 -> {
                try { a2.t0_2(2).a().F(context, Uri.parse("https://github.com/example-dev/KeyAppAndroid")) } catch (e: Exception) { viewModel.showError(context.getString(R.string.settings_support_browser_error)) }
            }
            else -> {
                // Catches every action value not matched above, including negatives and anything
                // above 4.
                try { a2.t0_2(2).a().F(context, Uri.parse("https://github.com/example-dev/KeyAppCore-Kotlin")) } catch (e: Exception) { viewModel.showError(context.getString(R.string.settings_support_browser_error)) }
            }
        }
    }
}
