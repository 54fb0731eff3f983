/*
 * Packs a context, URI and integer mode into a no-argument function, so a caller can defer either
 * opening a stream on the URI or quietly deleting it until the function is invoked.
 */
package app.batchsave

import android.content.Context
import android.net.Uri

internal class CacheJob(
    val context: Context,
    val uri: Uri,
    val mode: Int
) : () -> Any? {
    // Modes 0, 2 and 4 open the stream; every other mode deletes it.
    override fun invoke(): Any? {
        return when (mode) {
            0 -> SafeSave.openStream(context, uri)
            1 -> SafeSave.deleteQuietly(context, uri)
            2 -> SafeSave.openStream(context, uri)
            3 -> SafeSave.deleteQuietly(context, uri)
            4 -> SafeSave.openStream(context, uri)
            else -> SafeSave.deleteQuietly(context, uri)
        }
    }
}
