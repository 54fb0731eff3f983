package app.util

import android.content.Context
import android.net.Uri
import android.provider.DocumentsContract
import android.webkit.MimeTypeMap
import java.io.File

/** Small helpers of the app (members are added by their callers' parts). */
object MiscUtils {
    /**
     * Whether the document [uri] exists: a file:// URI by its file, any other by a row for it in
     * its provider (as androidx.documentfile's DocumentsContractApi19.exists).
     */
    @JvmStatic
    fun exists(context: Context, uri: Uri): Boolean {
        if (uri.scheme == "file") return File(uri.path ?: return false).exists()
        return try {
            context.contentResolver.query(uri, arrayOf(DocumentsContract.Document.COLUMN_DOCUMENT_ID), null, null, null)
                ?.use { it.count > 0 } ?: false
        } catch (e: Exception) {
            false
        }
    }

    /**
     * The text of [column] of the document [uri], or null; for a file:// URI the document columns
     * come from the file (`mime_type`, `_display_name`).
     */
    @JvmStatic
    fun queryString(context: Context, uri: Uri, column: String): String? {
        if (uri.scheme == "file") {
            val file = File(uri.path ?: return null)
            if (!file.exists()) return null
            return when (column) {
                DocumentsContract.Document.COLUMN_MIME_TYPE -> if (file.isDirectory) {
                    DocumentsContract.Document.MIME_TYPE_DIR
                } else {
                    MimeTypeMap.getSingleton().getMimeTypeFromExtension(file.extension) ?: "application/octet-stream"
                }
                DocumentsContract.Document.COLUMN_DISPLAY_NAME -> file.name
                else -> null
            }
        }
        return try {
            context.contentResolver.query(uri, arrayOf(column), null, null, null)?.use { cursor ->
                if (cursor.moveToFirst() && !cursor.isNull(0)) cursor.getString(0) else null
            }
        } catch (e: Exception) {
            null
        }
    }
}
