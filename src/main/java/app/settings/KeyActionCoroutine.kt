/*
 * Two view-model extensions that run keyOperation on Dispatchers.IO, then reload the key list and
 * publish a message through setError. keyChangeAction sets only a failure text and null on
 * success, while keyGenerateAction sets a text in both cases.
 */
package app.settings

import com.zaldavia.android.R
import app.settings.SshKeyImportViewModel.Companion.string
import app.settings.SshKeyImportViewModel.Companion.errorMessage
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun SshKeyImportViewModel.keyChangeAction(label: String) {
    var failure: String? = null
    try {
        withContext(Dispatchers.IO) { keyOperation(0, label) }
    } catch (_: Exception) {
        failure = string(R.string.ssh_keys_error_change)
    }
    // Keys are reloaded even after a failure, and always before the message is set.
    loadKeys()
    setError(failure)
}

suspend fun SshKeyImportViewModel.keyGenerateAction(label: String) {
    var message: String
    try {
        withContext(Dispatchers.IO) { keyOperation(1, label) }
        message = string(R.string.ssh_keys_generated)
    } catch (e: Exception) {
        message = errorMessage(e, R.string.ssh_keys_error_generate)
    }
    loadKeys()
    setError(message)
}
