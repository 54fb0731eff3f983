package app.decrypt2

import androidx.compose.runtime.MutableState
import app.pgp.FileNameSanitizer
import com.zaldavia.android.data.PGPKeyEntity
import java.io.OutputStream
import java.util.zip.ZipEntry
import java.util.zip.ZipOutputStream

/**
 * Mode 0 writes the body to the stream, wrapped in a single ZIP entry while the flag is set.
 * Other modes pass the picked key on and clear the flag.
 */
internal class ZipExportAction(
    private val body: (Any?) -> Unit,
    private val busy: MutableState<Boolean>,
    private val mode: Int,
) : (Any?) -> Unit {
    override fun invoke(uri: Any?) {
        if (mode == 0) {
            val stream = uri as OutputStream
            if (!busy.value) {
                body(stream)
            } else {
                // While busy is set, the body writes into one ZIP entry. finish() completes the
                // archive without closing the caller's stream.
                val zip = ZipOutputStream(stream)
                // If sanitizing returns null, the entry is named encrypted.gpg instead.
                val entryName =
                    FileNameSanitizer.sanitizeFileName("message.asc") ?: "encrypted.gpg"
                zip.putNextEntry(ZipEntry(entryName))
                body(zip)
                zip.closeEntry()
                zip.finish()
            }
        } else {
            val detail = uri as PGPKeyEntity
            body(detail)
            // Busy is cleared only after the body has run.
            busy.value = false
        }
    }
}
