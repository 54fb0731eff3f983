/*
 * Saves one output of a DecryptUiState, with index choosing which one: armored text, encrypted
 * data, plain message text, decrypted data, or the signature for any other index. Each case picks
 * a default file name and hands it to saveOutput. saveOutput asks for a save launcher and passes
 * the chosen URI to writeSavedOutput together with onTask.
 */
package app.sharetarget

import android.content.Context
import androidx.compose.runtime.MutableState
import com.zaldavia.android.R
import java.io.File

internal class ProcessTextSaveAction(
    private val context: Context,
    private val onTask: (suspend () -> Unit) -> Unit,
    private val state: MutableState<DecryptUiState>,
    private val errorState: MutableState<String?>,
    private val index: Int,
) : () -> Unit {
    override fun invoke() {
        when (index) {
            0 -> {
                // Text outputs are converted to bytes and passed with no file. Only the encrypted
                // and decrypted cases can pass a File.
                saveOutput("encrypted.asc", state.value.output.toByteArray(), null)
            }
            1 -> {
                val bytes = state.value.encryptedBytes
                val file = state.value.encryptedFile
                // A stored file name is used when present. Otherwise the fixed default applies.
                saveOutput(state.value.encryptedFileName ?: "encrypted.gpg", bytes, file)
            }
            2 -> {
                saveOutput("message.txt", state.value.output.toByteArray(), null)
            }
            3 -> {
                val bytes = state.value.decryptedBytes
                val file = state.value.decryptedFile
                saveOutput(state.value.decryptedFileName ?: "decrypted_file", bytes, file)
            }
            else -> {
                val bytes = state.value.signatureBytes
                saveOutput(state.value.signatureFileName ?: "signature.asc", bytes, null)
            }
        }
    }

    // Asks the hosting screen for a save location; reports an error when there is none
    private fun saveOutput(fileName: String, bytes: ByteArray?, file: File?) {
        val launcher = findSaveFileLauncher(context)
        if (launcher == null) {
            errorState.value = context.getString(R.string.result_save_failed_note)
        } else {
            // Nothing is written until the user picks a location. The callback then forwards
            // bytes, which may be null, alongside file.
            launcher.saveAs(fileName) { uri ->
                writeSavedOutput(uri, file, context, fileName, bytes, onTask)
            }
        }
    }
}
