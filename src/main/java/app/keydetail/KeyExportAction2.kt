/*
 * Defines the key export flow's actions as objects that are themselves () -> Unit, so each can be
 * passed wherever a plain callback is expected. ExportAction clears the selection, builds the task
 * objects it needs, and either runs them at once or puts them behind a biometric prompt, depending
 * on the device's biometric status and whether the context is an activity.
 * ExportUnlockErrorDismiss retries the pending refresh and then shows the exported message as a
 * snackbar.
 */
package app.keydetail

import android.content.Context
import androidx.appcompat.app.AppCompatActivity
import androidx.compose.material3.SnackbarHostState
import com.zaldavia.android.R
import com.zaldavia.android.shared.ui.BiometricStatus
import com.zaldavia.android.shared.ui.getBiometricStatus
import com.zaldavia.android.shared.ui.showBiometricPrompt
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * Actions of the key detail export flow.
 */
sealed interface KeyExportAction2 : () -> Unit {

    /** Export action: clears the selection and runs the export, behind a biometric prompt when one is available. */
    class ExportAction(
        private val viewModel: KeyDetailViewModel,
        private val context: Context,
        private val scope: CoroutineScope,
        private val messages: SnackbarHostState,
    ) : KeyExportAction2 {
        override fun invoke() {
            viewModel.clearSelection()
            // Both objects are built before branching, so the same instances serve the direct run,
            // the prompt's success path and, through ActionDispatcher2, its failure path.
            val emailBytes = CallbackLambda(viewModel, scope, messages)
            val leakCheckContext = ActionTask(viewModel, emailBytes, context)
            when (context.getBiometricStatus()) {
                BiometricStatus.Available -> {
                    // Showing the prompt needs an AppCompatActivity; with any other context, such
                    // as an application context, the task runs at once without the prompt.
                    val activityContext = context as? AppCompatActivity
                    if (activityContext == null) {
                        leakCheckContext.invoke()
                    } else {
                        showBiometricPrompt(
                            activity = activityContext,
                            title = context.getString(R.string.key_detail_export_biometric_title),
                            subtitle = context.getString(R.string.key_detail_export_biometric_subtitle),
                            onSuccess = leakCheckContext,
                            onFailure = ActionDispatcher2(emailBytes),
                        )
                    }
                }

                // Unknown and Unavailable both skip the prompt and run the task immediately.
                BiometricStatus.Unknown,
                BiometricStatus.Unavailable ->
                    leakCheckContext.invoke()
            }
        }
    }

    /** Retries the pending refresh and shows a snackbar. */
    class ExportUnlockErrorDismiss(
        private val viewModel: KeyDetailViewModel,
        private val scope: CoroutineScope,
        private val messages: SnackbarHostState,
        private val context: Context,
    ) : KeyExportAction2 {
        override fun invoke() {
            // The retry runs synchronously first; showSnackbar suspends until the snackbar is
            // dismissed or times out, so it is launched in scope instead of blocking invoke.
            viewModel.retryPendingRefresh()
            scope.launch {
                messages.showSnackbar(context.getString(R.string.key_detail_toast_exported))
            }
        }
    }
}
