/*
 * Defers one SafeSave call on a Uri until invoked, chosen by kind.
 */
package app.batch

import android.content.Context
import android.net.Uri

class ContextUriAction(
    val context: Context?,
    val uri: Uri,
    val kind: Int,
) : () -> Any? {
    override fun invoke(): Any? {
        return when (kind) {
            0, 2, 4 -> SafeSave.openOutput(context!!, uri)
            else -> {
                // Other kinds delete and return Unit; a null context throws.
                SafeSave.deleteDocument(context!!, uri)
                Unit
            }
        }
    }
}
