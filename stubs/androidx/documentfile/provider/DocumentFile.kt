// Stand-in for androidx.documentfile.provider.DocumentFile (androidx.documentfile, served only as an
// Android archive): a document tree or single document the user picked, over java.io.File. A file://
// URI names the file itself; a content:// document URI (DocumentsContract) whose document id is an
// absolute path names that path. Children are handed out with file:// URIs, which the
// ContentResolver opens.
package androidx.documentfile.provider

import android.content.Context
import android.net.Uri
import android.webkit.MimeTypeMap
import java.io.File

abstract class DocumentFile internal constructor(private val parent: DocumentFile?) {
    abstract fun getUri(): Uri
    abstract fun getName(): String?
    abstract fun isDirectory(): Boolean
    abstract fun isFile(): Boolean
    abstract fun exists(): Boolean
    abstract fun canRead(): Boolean
    abstract fun canWrite(): Boolean
    abstract fun length(): Long
    abstract fun delete(): Boolean
    abstract fun listFiles(): Array<DocumentFile>
    abstract fun createFile(mimeType: String, displayName: String): DocumentFile?
    abstract fun createDirectory(displayName: String): DocumentFile?

    fun getParentFile(): DocumentFile? = parent

    fun findFile(displayName: String): DocumentFile? = listFiles().firstOrNull { it.getName() == displayName }

    companion object {
        @JvmStatic
        fun fromFile(file: File): DocumentFile = RawDocumentFile(null, file)

        @JvmStatic
        fun fromSingleUri(context: Context, singleUri: Uri): DocumentFile? = RawDocumentFile(null, fileOf(singleUri))

        @JvmStatic
        fun fromTreeUri(context: Context, treeUri: Uri): DocumentFile? = RawDocumentFile(null, fileOf(treeUri))

        /** content://authority/tree/<id>[/document/<id>] or content://authority/document/<id>. */
        private fun fileOf(uri: Uri): File {
            if (uri.scheme == "file") return File(uri.path!!)
            val segments = uri.pathSegments
            val id = when {
                segments.size >= 4 && segments[0] == "tree" && segments[2] == "document" -> segments[3]
                segments.size >= 2 && (segments[0] == "tree" || segments[0] == "document") -> segments[1]
                else -> throw IllegalArgumentException("Not a document URI: $uri")
            }
            require(id.startsWith("/")) { "No file behind $uri" }
            return File(id)
        }
    }
}

/** A document that is a plain file or folder (the library's RawDocumentFile). */
internal class RawDocumentFile(parent: DocumentFile?, private val file: File) : DocumentFile(parent) {
    override fun getUri(): Uri = Uri.fromFile(file)
    override fun getName(): String? = file.name
    override fun isDirectory() = file.isDirectory
    override fun isFile() = file.isFile
    override fun exists() = file.exists()
    override fun canRead() = file.canRead()
    override fun canWrite() = file.canWrite()
    override fun length() = file.length()
    override fun delete(): Boolean = file.deleteRecursively()
    override fun listFiles(): Array<DocumentFile> =
        (file.listFiles() ?: emptyArray()).map { RawDocumentFile(this, it) as DocumentFile }.toTypedArray()

    override fun createFile(mimeType: String, displayName: String): DocumentFile? {
        // As the library does: the extension of the MIME type is added when the name lacks it.
        val extension = MimeTypeMap.getSingleton().getExtensionFromMimeType(mimeType)
        val name = if (extension != null && !displayName.endsWith(".$extension")) "$displayName.$extension" else displayName
        val target = File(file, name)
        return if (target.createNewFile() || target.isFile) RawDocumentFile(this, target) else null
    }

    override fun createDirectory(displayName: String): DocumentFile? {
        val target = File(file, displayName)
        return if (target.isDirectory || target.mkdir()) RawDocumentFile(this, target) else null
    }
}
