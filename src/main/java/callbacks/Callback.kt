package callbacks

import android.net.Uri

/** A host that can ask the user where to save a new document (MainActivity). */
interface Callback {
    /** Opens the system "create document" picker for [suggestedName]; [callback] gets the chosen URI, or null. */
    fun createDocument(suggestedName: String, callback: (Uri?) -> Unit)
}
