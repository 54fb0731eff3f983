/*
 * Runs one share, copy or preference action chosen by an integer id when invoked as a callback.
 * Most ids read the ShareTargetUiState from st and hand its text or file to the sharetarget
 * helpers. Id 0 instead writes a preference and puts true into st.
 */
package app.passentry

import android.content.Context
import android.webkit.MimeTypeMap
import androidx.compose.runtime.MutableState
import app.sharetarget.ShareTargetUiState
import app.sharetarget.copyToClipboard
import app.sharetarget.shareFile
import app.sharetarget.shareText
import com.zaldavia.android.R

internal class ShareActions(
    private val c: Context,
    private val st: MutableState<Any?>,
    private val id: Int,
) : () -> Unit {
    override fun invoke() {
        when (id) {
            // Ids 1 and 2 send outputText with decrypt mode true; ids 4 and 5 send the same text
            // with it false.
            1 -> c.shareText((st.value as ShareTargetUiState).outputText, isDecryptMode = true)
            2 -> {
                val s = st.value as ShareTargetUiState
                c.copyToClipboard(s.outputText, isDecryptMode = true)
            }
            3 -> {
                val s = st.value as ShareTargetUiState
                val name = s.encryptedFileName ?: "encrypted.gpg"
                c.shareFile(
                    s.encryptedFileBytes, s.encryptedFile, name,
                    "application/pgp-encrypted", R.string.share_target_share_chooser_encrypted,
                )
            }
            5 -> {
                val s = st.value as ShareTargetUiState
                c.copyToClipboard(s.outputText, isDecryptMode = false)
            }
            4 -> {
                val s = st.value as ShareTargetUiState
                c.shareText(s.outputText, isDecryptMode = false)
            }
            6 -> {
                val s = st.value as ShareTargetUiState
                val name = s.decryptedFileName ?: "decrypted_file"
                // The MIME type comes from the lowercased text after the last dot, so report.PDF
                // gives pdf. A name with no dot gives an empty extension, and an unmatched
                // extension falls back to application/octet-stream.
                val ext = name.substringAfterLast('.', "").lowercase()
                val mime = MimeTypeMap.getSingleton().getMimeTypeFromExtension(ext)
                    ?: "application/octet-stream"
                c.shareFile(
                    s.decryptedFileBytes, s.decryptedFile, name, mime,
                    R.string.share_target_share_chooser_encrypted,
                )
            }
            // Stores the fixed value 484 under the notice-hidden key in private preferences; apply
            // updates memory at once and writes to disk in the background.
            0 -> {
                c.getSharedPreferences(
                    "zaldavia_prefs",
                    Context.MODE_PRIVATE,
                ).edit().putInt("passpony_notice_hidden_version",
                    484,
                ).apply()
                st.value = true
            }
            else -> {
                // Any other id shares the signature bytes with no file object, as
                // application/pgp-signature.
                val s = st.value as ShareTargetUiState
                val name = s.signatureFileName ?: "signature.asc"
                c.shareFile(
                    s.signatureBytes, null, name, "application/pgp-signature",
                    R.string.sign_file_share_button,
                )
            }
        }
    }
}
