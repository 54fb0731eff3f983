/*
 * Exports a secret key through the view model, in GNU form when armored is true and in plain form
 * otherwise. It copies the result to the clipboard as a plain-text clip and then reports the
 * outcome through a coroutine in the given scope. The class is itself a (String, Boolean)
 * function, so it can be passed wherever such a callback is expected.
 */
package app.keydetail

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.os.Build
import android.os.PersistableBundle
import com.zaldavia.android.R
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import androidx.compose.material3.SnackbarHostState

class KeyActionDispatcher(
    private val viewModel: KeyDetailViewModel,
    private val checksum: String,
    private val content: Context,
    private val scope: CoroutineScope,
    private val onShared: SnackbarHostState,
) : (String, Boolean) -> Unit {
    override fun invoke(data: String, armored: Boolean) {
        val exported = if (armored) viewModel.exportGnuSecretKey(data) else viewModel.exportSecretKey(data)
        // Success is false when the export yields null, no clipboard service is available or the
        // copy is refused; the toast is still shown.
        val success = (content.getSystemService("clipboard") as? ClipboardManager)?.takeIf { exported != null }?.let { service ->
            val newPlainText = ClipData.newPlainText(
                content.getString(R.string.share_intent_clip_label_private_key),
                exported
            )
            // The sensitive-content extra is only attached on API 33 and above, so older devices
            // get the clip without extras.
            if (Build.VERSION.SDK_INT >= 33) {
                // Flag the clip as sensitive content
                val persistableBundle = PersistableBundle()
                persistableBundle.putBoolean("android.content.extra.IS_SENSITIVE", true)
                newPlainText.description.extras = persistableBundle
            }
            try {
                service.setPrimaryClip(newPlainText)
                true
            } catch (e: SecurityException) {
                false
            }
        } ?: false
        // The message is launched in scope, so invoke returns without waiting for it to be shown.
        scope.launch { showCopiedToast(1, success, content, onShared) }
    }
}
