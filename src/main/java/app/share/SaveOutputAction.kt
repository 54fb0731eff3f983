/*
 * Saves the current result's output to a folder resolved from the context, with kind choosing
 * among output text as message.txt, the decrypted file, output text as encrypted.asc, or the
 * encrypted file. Each branch turns its content into bytes, resolves the folder, and hands
 * saveFile a PgpActionLambda holding the name, the bytes and onSaved. When no folder resolves, a
 * failure note is written into message instead.
 */
package app.share

import android.content.Context
import androidx.compose.runtime.MutableState
import com.zaldavia.android.R
import util.ResultUtils

internal class SaveOutputAction(private val kind: Int, private val context: Context, private val onSaved: (String) -> Unit, private val uiState: MutableState<ErrorState>, private val message: MutableState<String?>) : () -> Any? {
    override fun invoke(): Any? {
        // The state is read once per call, so each save uses the result as it stands at that
        // moment.
        val result = uiState.value
        when (kind) {
            0 -> {
                val content = result.outputText.toByteArray(kotlin.text.Charsets.UTF_8)
                val folder = ResultUtils.resolveFolder(context)
                if (folder == null) {
                    message.value = context.getString(R.string.result_save_failed_note)
                } else {
                    folder.saveFile("message.txt", PgpActionLambda(null, context, "message.txt", content, onSaved, 0))
                }
            }
            1 -> {
                // A missing name falls back to a default, e.g. a result with no decryptedFileName
                // is saved as decrypted_file.
                val filename = result.decryptedFileName ?: "decrypted_file"
                val content = result.decryptedBytes
                val folder = ResultUtils.resolveFolder(context)
                if (folder == null) {
                    message.value = context.getString(R.string.result_save_failed_note)
                } else {
                    // The decrypted file object travels with the bytes, whereas the text branches
                    // pass null in its place.
                    folder.saveFile(filename, PgpActionLambda(result.decryptedFile, context, filename, content, onSaved, 0))
                }
            }
            2 -> {
                val content = result.outputText.toByteArray(kotlin.text.Charsets.UTF_8)
                val folder = ResultUtils.resolveFolder(context)
                if (folder == null) {
                    message.value = context.getString(R.string.result_save_failed_note)
                } else {
                    folder.saveFile("encrypted.asc", PgpActionLambda(null, context, "encrypted.asc", content, onSaved, 0))
                }
            }
            else -> {
                // Every kind other than 0, 1 and 2 saves the encrypted file, with its name
                // defaulting to encrypted.gpg.
                val filename = result.encryptedFileName ?: "encrypted.gpg"
                val content = result.encryptedBytes
                val folder = ResultUtils.resolveFolder(context)
                if (folder == null) {
                    message.value = context.getString(R.string.result_save_failed_note)
                } else {
                    folder.saveFile(filename, PgpActionLambda(result.encryptedFile, context, filename, content, onSaved, 0))
                }
            }
        }
        // Returns Unit in every case, and a missing folder shows up only through message.
        return Unit
    }
}
