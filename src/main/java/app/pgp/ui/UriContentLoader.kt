/*
 * Reads what a Uri points to; kind chooses between parsing an opened stream with armorParser and
 * calling readUri on the view model.
 */
package app.pgp.ui

import android.net.Uri
import app.ui.util.AppHelpers

/** Loads the content behind [uri]; [kind] selects how it is read. */
class UriContentLoader(val kind: Int, val repository: EncryptViewModel, val uri: Uri) {

    fun load(): Any? {
        when (kind) {
            0 -> {
                val context = AppHelpers.getInstance()
                val contentResolver = context.contentResolver
                // A null stream yields null, and use closes the stream after parsing.
                val stream = contentResolver.openInputStream(uri)
                if (stream != null) {
                    return stream.use { repository.armorParser.parse(it) }
                } else {
                    return null
                }
            }
            // Kinds 1 and 2 pass 4_194_304 (4 × 1_048_576) and return content only for a CardData
            // result; any other kind returns readUri's result as it is.
            1 -> return (repository.readUri(uri, 4_194_304L) as? CardData)?.content
            2 -> return (repository.readUri(uri, 4_194_304L) as? CardData)?.content
            else -> return repository.readUri(uri, 1_048_576L)
        }
    }
}
