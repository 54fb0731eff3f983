/*
 * Starts saving the decrypted output through the activity. It flags the view model as saving,
 * builds an EncryptAction from the current DecryptUiState and hands it, with a
 * CryptoOperationCallback, to launchSaveDocument. If the launch does not report true, it clears
 * resultFlag and shows message as a decrypt error.
 */
package app.decrypt2

import android.content.Context
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import com.zaldavia.android.MainActivity

private class SaveNoteAction(
    private val viewModel: EncDecViewModel,
    private val activity: MainActivity?,
    private val message: String,
    private val busyFlag: MutableState<String>,
    private val settingsState: State<*>,
    private val resultFlag: MutableState<Boolean>,
    private val fileName: String,
    private val mimeType: String,
    private val outputPath: String,
    private val context: Context,
    private val label: String,
) : () -> Unit {
    override fun invoke() {
        // The text in busyFlag is passed to EncryptAction as senderFp in both branches.
        val senderFp = busyFlag.value
        val outputText = (settingsState.value as DecryptUiState).outputText

        // (1) Mark the save as running.
        val current = viewModel.uiState.value
        viewModel.uiState.value = current.copy(isSaving = true, saveMessage = null)
        resultFlag.value = true

        // (2) Hand the write to the activity; file mode and text mode pass different data.
        val result = if ((settingsState.value as DecryptUiState).mode == KeyEvent2.FILE) {
            activity?.launchSaveDocument(
                EncryptAction(outputText, fileName, mimeType, viewModel, outputPath, senderFp),
                null,
                CryptoOperationCallback(activity, resultFlag, viewModel, context, label, 0),
            )
        } else {
            val inputText = (settingsState.value as DecryptUiState).inputText
            activity?.launchSaveDocument(
                EncryptAction(outputText, fileName, mimeType, senderFp, inputText, viewModel),
                null,
                CryptoOperationCallback(activity, resultFlag, viewModel, context, label, 1),
            )
        }

        // (3) The save did not start: clear the flag and show the error.
        if (result != true) {
            // A null activity makes result null, so that case ends here too.
            resultFlag.value = false
            viewModel.setDecryptError(message)
        }
    }
}
