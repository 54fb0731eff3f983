/*
 * Runs as a callback that hides the passphrase dialog, marks the view model and busy flag as
 * processing, and starts an NFC scan whose session task and DecryptCallback variant depend on the
 * form mode.
 */
package app.pgp.ui

import android.content.Context
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import com.zaldavia.android.MainActivity

class SaveFileTask(
    private val viewModel: CryptoViewModel,
    private val activity: MainActivity?,
    private val fileName: String,
    private val password: MutableState<String>,
    private val formState: State<DataSourceState>,
    private val busy: MutableState<Boolean>,
    private val inputName: String,
    private val outputName: String,
    private val keyPath: String,
    private val context: Context,
    private val errorMessage: String,
) : () -> Unit {
    override fun invoke() {
        // Password and fingerprint are captured before any state changes, so the scan uses the
        // values present at invoke.
        val capturedPassword = password.value
        val cardFingerprint = formState.value.cardMessageKeyFingerprint
        viewModel.inputState.value = viewModel.inputState.value.copy(
            showPassphraseDialog = false,
            isProcessing = true
        )
        busy.value = true

        // FILE mode passes keyPath with callback variant 0. Other modes pass the form's inputText
        // with variant 1.
        val started = when (formState.value.mode) {
            DecryptAction.FILE ->
                activity?.startNfcScan(
                    PgpSessionTask(cardFingerprint, inputName, outputName, viewModel, keyPath, capturedPassword),
                    null,
                    DecryptCallback(activity, busy, viewModel, context, errorMessage, 0)
                )
            else ->
                activity?.startNfcScan(
                    PgpSessionTask(cardFingerprint, inputName, outputName, capturedPassword, formState.value.inputText, viewModel),
                    null,
                    DecryptCallback(activity, busy, viewModel, context, errorMessage, 1)
                )
        }
        // started is null when activity is null, and any result but true counts as failure: busy
        // is reset and setDecryptError gets fileName.
        if (started != true) {
            busy.value = false
            viewModel.setDecryptError(fileName)
        }
    }

}
