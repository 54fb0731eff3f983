/*
 * Turns picker results into model updates, with variant choosing the target: 0 and 1 add batch
 * files, 2 and 3 set the encryption file, and any other value goes to the decrypt path. For each
 * URI a display name and size are resolved. When the name is missing, the text after the last '/'
 * of the last path segment is used, then a per-branch default name. An unknown size is passed as
 * -1.
 */
package app.decrypt2

import android.content.Context
import android.net.Uri
import app.files.getFileNameAndSize

class UriImporter(
    private val context: Context,
    private val model: EncDecViewModel,
    // Which picker result this instance handles.
    private val variant: Int
) : (Any?) -> Unit {

    /**
     * This constructor takes its arguments in the other order and uses variant 4, which reaches
     * the decrypt path below.
     */
    constructor(model: EncDecViewModel, context: Context) : this(context, model, 4)

    override fun invoke(arg: Any?) {
        when (variant) {
            0 -> {
                @Suppress("UNCHECKED_CAST")
                val uris = arg as List<Uri>
                for (uri in uris) {
                    try {
                        val (name, size) = getFileNameAndSize(context, uri)
                        // In the attachment branch (variant 0), a URI without a name or path
                        // segment is named "attachment". A URI that throws is skipped silently, so
                        // the other URIs are still added.
                        val resolved = name
                            ?: uri.lastPathSegment?.substringAfterLast('/')
                            ?: "attachment"
                        val mime = context.contentResolver.getType(uri) ?: "application/octet-stream"
                        model.addBatchFile(resolved, mime, size ?: -1L, uri)
                    } catch (_: Exception) {
                    }
                }
                return
            }

            1 -> {
                @Suppress("UNCHECKED_CAST")
                val uris = arg as List<Uri>
                for (uri in uris) {
                    try {
                        val (name, size) = getFileNameAndSize(context, uri)
                        val resolved = name
                            ?: uri.lastPathSegment?.substringAfterLast('/')
                            ?: "photo"
                        val mime = context.contentResolver.getType(uri) ?: "image/*"
                        model.addBatchFile(resolved, mime, size ?: -1L, uri)
                    } catch (_: Exception) {
                    }
                }
                return
            }

            2 -> {
                val uri = arg as Uri?
                if (uri != null) {
                    // Unlike variant 3, this branch has no try, ignores the size and writes
                    // encryptState directly instead of calling setEncryptFile.
                    val (name, _) = getFileNameAndSize(context, uri)
                    val resolved = name
                        ?: uri.lastPathSegment?.substringAfterLast('/')
                        ?: "file"
                    val state = model.encryptState
                    state.value = state.value.copy(encryptFileName = resolved, encryptFileUri = uri)
                }
                return
            }

            3 -> {
                val uri = arg as Uri?
                if (uri != null) {
                    try {
                        val (name, size) = getFileNameAndSize(context, uri)
                        val resolved = name
                            ?: uri.lastPathSegment?.substringAfterLast('/')
                            ?: "file"
                        model.setEncryptFile(resolved, size ?: -1L, uri)
                    } catch (_: Exception) {
                    }
                }
                return
            }
        }

        // Reached by variant 4 and by any other value outside 0 to 3; the argument must then be a
        // List of Uri.
        @Suppress("UNCHECKED_CAST")
        val files = arg as List<Uri>
        // Two or more URIs start a batch decrypt, one URI sets a single decrypt file, and an empty
        // list does nothing.
        if (files.size >= 2) {
            val attachments = ArrayList<Attachment>()
            for (uri in files) {
                try {
                    val (name, size) = getFileNameAndSize(context, uri)
                    val resolved = name
                        ?: uri.lastPathSegment?.substringAfterLast('/')
                        ?: "file"
                    val mime = context.contentResolver.getType(uri) ?: "application/octet-stream"
                    attachments.add(Attachment(resolved, mime, size ?: -1L, uri = uri))
                } catch (_: Exception) {
                }
            }
            // The batch starts even if every URI failed and the attachment list is empty.
            model.startDecryptBatch(attachments)
        } else {
            val uri = files.firstOrNull()
            if (uri != null) {
                try {
                    val (name, size) = getFileNameAndSize(context, uri)
                    val resolved = name
                        ?: uri.lastPathSegment?.substringAfterLast('/')
                        ?: "file"
                    model.setDecryptFile(resolved, size ?: -1L, uri)
                } catch (_: Exception) {
                }
            }
        }
    }

}
