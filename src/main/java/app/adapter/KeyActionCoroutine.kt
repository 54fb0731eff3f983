package app.adapter

import android.net.Uri
import app.sharetarget.ShareTargetUiState
import app.sharetarget.ShareTargetViewModel
import com.zaldavia.android.ZaldaViaApp
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Encrypts a shared file too big to hold (ShareTargetViewModel.encrypt): its bytes are read from
 * [uri], then encrypted like a held file into "name.gpg".
 */
fun KeyActionCoroutine(
    viewModel: ShareTargetViewModel,
    state: ShareTargetUiState,
    signChoice: Boolean?,
    fileName: String?,
    uri: Uri?,
    continuation: Any?,
    kind: Int,
): suspend CoroutineScope.() -> Unit = {
    val bytes = withContext(Dispatchers.IO) {
        uri?.let { ZaldaViaApp.instance.contentResolver.openInputStream(it)?.use { s -> s.readBytes() } } ?: ByteArray(0)
    }
    keys.runShareEncryption(viewModel, state, signChoice, true, bytes, fileName, (fileName ?: "shared_file") + ".gpg")
}
