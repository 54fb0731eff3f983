/*
 * Produces a shareable file in the app cache's exports folder on the IO dispatcher and returns a
 * content Uri for it from FileProvider. A single export call picks one of three outputs: a zip
 * archive when the flag holds, the given file as it is, or the raw bytes written under a sanitized
 * name.
 */
package app.share

import android.content.Context
import android.net.Uri
import androidx.compose.runtime.MutableState
import androidx.core.content.FileProvider
import app.batchsave.ZipExporter
import app.decrypt2.FileOrBytesWriter
import app.keyscan.ui.AppUtils
import app.pgp.FileNameSanitizer
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import java.io.File
import java.io.FileOutputStream

class ShareExportCoroutine(
    private val input: String,
    private val first: Context,
    private val second: File?,
    private val third: ByteArray?,
    private val fourth: MutableState<Boolean>
) {

    suspend fun export(): Uri = withContext(Dispatchers.IO) {
        val exportDirectory = File(first.cacheDir, "exports")
            .apply { mkdirs() }
        // The zip case wins even when second is set; input "msg.asc" becomes "msg.asc.zip", or the
        // fallback name if sanitizing returns null.
        val file = if (AppUtils.isTrue(fourth)) {
            val archive = FileNameSanitizer.sanitize("$input.zip") ?: "encrypted.gpg.zip"
            val archiveFile = File(exportDirectory, archive)
            // Reject names that would leave the export directory
            if (archiveFile.canonicalFile.parentFile != exportDirectory.canonicalFile) {
                throw IllegalArgumentException("unsafe output name")
            }
            ZipExporter.writeArchive(FileOutputStream(archiveFile), input, FileOrBytesWriter(third, second))
            archiveFile
        } else if (second != null) {
            second
        } else {
            val output = FileNameSanitizer.sanitize(input) ?: "encrypted.pgp"
            val outputFile = File(exportDirectory, output)
            // Reject names that would leave the export directory
            if (outputFile.canonicalFile.parentFile != exportDirectory.canonicalFile) {
                throw IllegalArgumentException("unsafe output name")
            }
            // A null third writes an empty file instead of failing.
            outputFile.writeBytes(third ?: ByteArray(0))
            outputFile
        }
        // The authority is the package name followed by ".fileprovider".
        FileProvider.getUriForFile(first, "${first.packageName}.fileprovider", file)
    }
}
