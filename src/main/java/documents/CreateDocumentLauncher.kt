package documents

import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri

/**
 * Starts ACTION_CREATE_DOCUMENT for a suggested file name under [requestCode] and hands the chosen
 * URI (null when cancelled or when no picker exists) to the callback of the latest launch.
 * [onPending] is told when a picker is outstanding and when it is done.
 */
class CreateDocumentLauncher(private val requestCode: Int, private val onPending: (Boolean) -> Unit) {
    private var callback: ((Uri?) -> Unit)? = null

    fun launch(activity: Activity, suggestedName: String, callback: (Uri?) -> Unit) {
        this.callback = callback
        val intent = Intent(Intent.ACTION_CREATE_DOCUMENT).apply {
            addCategory(Intent.CATEGORY_OPENABLE)
            type = "*/*"
            putExtra(Intent.EXTRA_TITLE, suggestedName)
        }
        try {
            onPending(true)
            activity.startActivityForResult(intent, requestCode)
        } catch (e: ActivityNotFoundException) {
            onPending(false)
            this.callback = null
            callback(null)
        }
    }

    fun onResult(requestCode: Int, resultCode: Int, data: Intent?) {
        if (requestCode != this.requestCode) return
        onPending(false)
        val uri = if (resultCode == Activity.RESULT_OK) data?.data else null
        val pending = callback
        callback = null
        pending?.invoke(uri)
    }
}
