/*
 * Stands in for a document tree the user picks, backed by a flat directory under the app's files
 * directory. The "root" id names that directory, and any other id is the name of a file in it.
 */
package app.decrypt2

import android.database.Cursor
import android.database.MatrixCursor
import android.os.CancellationSignal
import android.os.ParcelFileDescriptor
import android.provider.DocumentsContract.Document
import android.provider.DocumentsProvider
import java.io.File

/** A folder the user picks (the system's document tree), played by a directory. */
class FolderProvider : DocumentsProvider() {
    /**
     * Calls mkdirs on every access, so the directory exists before any lookup or create.
     */
    private val root get() = File(context!!.filesDir, "picked").apply { mkdirs() }
    /**
     * Ids are not checked against the parent: any id other than "root" resolves directly under the
     * directory.
     */
    private fun file(id: String) = if (id == "root") root else File(root, id)
    override fun onCreate() = true
    override fun queryRoots(projection: Array<out String>?): Cursor = MatrixCursor(arrayOf("root_id"))
    override fun queryDocument(id: String, projection: Array<out String>?): Cursor =
        MatrixCursor(arrayOf(Document.COLUMN_DOCUMENT_ID, Document.COLUMN_DISPLAY_NAME)).apply { addRow(arrayOf(id, file(id).name)) }
    override fun queryChildDocuments(parent: String, projection: Array<out String>?, sort: String?): Cursor =
        MatrixCursor(arrayOf(Document.COLUMN_DOCUMENT_ID)).apply { root.list()?.forEach { addRow(arrayOf(it)) } }
    /**
     * The id returned is the display name itself. An existing file of that name is left as it is,
     * because createNewFile only creates when the name is free.
     */
    override fun createDocument(parent: String, mimeType: String, name: String): String = name.also { File(root, it).createNewFile() }
    override fun isChildDocument(parent: String, id: String) = parent == "root"
    override fun openDocument(id: String, mode: String, signal: CancellationSignal?): ParcelFileDescriptor =
        ParcelFileDescriptor.open(file(id), ParcelFileDescriptor.parseMode(mode))
}
