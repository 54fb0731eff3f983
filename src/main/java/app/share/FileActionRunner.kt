/*
 * Shares or copies the share-target output, with kind choosing the action; each call reads
 * state.value afresh, so it acts on whatever output is current when invoked.
 */
package app.share

import android.content.Context
import android.webkit.MimeTypeMap
import androidx.compose.runtime.MutableState
import java.io.File
import java.util.Locale

/**
 * Share and copy actions on the share-target output, selected by [kind]:
 * 0 and 3 share the text, 2 and else copy it, 1 shares the decrypted file, 4 the encrypted file.
 */
internal class FileActionRunner(
    val context: Context,
    val state: MutableState<ShareTargetUiState>,
    val kind: Int,
) : () -> Unit {

    override fun invoke() {
        when (kind) {
            0 -> FileActions.shareText(context, state.value.outputText, false)
            1 -> {
                val name = state.value.decryptedFileName ?: "decrypted_file"
                val bytes = state.value.decryptedFileBytes
                val file: File? = state.value.decryptedFile
                // The MIME type comes from the lowercased text after the last dot: report.PDF
                // gives pdf and application/pdf, while a name without a dot gives an empty
                // extension, no match, and application/octet-stream.
                val ext = name.substringAfterLast('.', "").lowercase(Locale.ROOT)
                val mime = MimeTypeMap.getSingleton().getMimeTypeFromExtension(ext)
                FileActions.shareFile(context, bytes, file, name, mime ?: "application/octet-stream")
            }
            2 -> FileActions.copyToClipboard(context, state.value.outputText, true)
            3 -> FileActions.shareText(context, state.value.outputText, true)
            // The encrypted file is always shared as application/pgp-encrypted, named
            // encrypted.gpg when no name is set.
            4 -> FileActions.shareFile(
                context,
                state.value.encryptedFileBytes,
                state.value.encryptedFile,
                state.value.encryptedFileName ?: "encrypted.gpg",
                "application/pgp-encrypted",
            )
            else -> FileActions.copyToClipboard(context, state.value.outputText, false)
        }
    }
}
