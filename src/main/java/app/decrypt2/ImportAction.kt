/*
 * Runs as a no-argument action that clears the input flags, marks the encrypt state as loading and
 * hands one of three task objects, picked by the selected output mode, to the activity's B method
 * together with a CryptoOperationCallback. When that start result is not true, the synced flag is
 * rolled back and an error is set for the route.
 */
package app.decrypt2

import android.content.Context
import app.keys.scan.ActionHandler
import com.zaldavia.android.MainActivity

/**
 * Dispatches the encryption task based on mode, and clears input state.
 */
class ImportAction(
    @JvmField val sessionFlag: a2.c1_2<Boolean>,
    @JvmField val readyFlag: a2.c1_2<String>,
    @JvmField val nameState: a2.c1_2<BundleSummaryState>,
    @JvmField val syncedFlag: a2.c1_2<Boolean>,
    @JvmField val context: Context,
    @JvmField val activity: MainActivity?,
    @JvmField val route: String,
    @JvmField val fileName: String,
    @JvmField val mimeType: String,
    @JvmField val keyId: String,
    @JvmField val passphrase: String,
    @JvmField val outputDir: String,
    @JvmField val label: String,
    @JvmField val viewModel: DecryptViewModel
) : () -> Unit {
    override fun invoke() {
        sessionFlag.value = false
        // Read before the clear below so the task still receives the text that was entered;
        // swapping the two lines would pass the cleared value instead.
        val textSnapshot = readyFlag.value
        readyFlag.value = ""
        val inputSnapshot = nameState.value.inputText
        // Loading is switched on and any old error dropped before a task is chosen, and syncedFlag
        // goes true with it; both are undone further down if nothing starts.
        viewModel.encryptState.value = viewModel.encryptState.value.copy(isLoading = true, errorMessage = null)
        syncedFlag.value = true
        val recipients = nameState.value.selectedRecipients
        // started is null when activity is null, otherwise whatever B returns; each branch tags
        // its callback with its own code (2, 3 or 4).
        val started: Boolean? = if (nameState.value.mode == BundleOutputMode.FILE) {
            val fileBytes = nameState.value.selectedFileBytes
            val current = nameState.value
            // True only when no bytes are held yet but a URI is: bytes null with a URI set gives
            // true, while bytes present gives false whatever the URI.
            val needRead = current.selectedFileBytes == null && current.selectedFileUri != null
            val outName = nameState.value.selectedFileName
            val safeActivity = activity
            if (safeActivity != null) {
                val params = PgpEncryptTask(fileName, mimeType, fileBytes, needRead, keyId, passphrase, context, recipients, outputDir, textSnapshot, outName)
                val callback = CryptoOperationCallback(safeActivity, syncedFlag, viewModel, context, label, 2)
                safeActivity.B(params, null, callback)
            } else null
        } else if (nameState.value.mode == BundleOutputMode.BUNDLE) {
            val safeActivity = activity
            if (safeActivity != null) {
                val params = ActionHandler(fileName, mimeType, context, recipients, outputDir, viewModel, textSnapshot)
                val callback = CryptoOperationCallback(safeActivity, syncedFlag, viewModel, context, label, 3)
                safeActivity.B(params, null, callback)
            } else null
        } else {
            // Every mode other than FILE and BUNDLE lands here, and asRaw is true only for TEXT.
            val asRaw = nameState.value.mode == BundleOutputMode.TEXT
            val safeActivity = activity
            if (safeActivity != null) {
                val params = PgpTextCryptTask(fileName, mimeType, asRaw, context, recipients, outputDir, inputSnapshot, textSnapshot, nameState)
                val callback = CryptoOperationCallback(safeActivity, syncedFlag, viewModel, context, label, 4)
                safeActivity.B(params, null, callback)
            } else null
        }
        // Covers both a missing activity (null) and a false result; in either case syncedFlag
        // returns to false and route is passed to setEncryptError.
        if (started != true) {
            syncedFlag.value = false
            viewModel.setEncryptError(route)
        }
    }
}
