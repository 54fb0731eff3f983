/*
 * Adapts one writer callback to two uses chosen by kind: streaming output, optionally inside a
 * single-entry zip archive, or forwarding a picked key.
 */
package app.pgp.ui

import androidx.compose.runtime.MutableState
import app.pgp.FileNameSanitizer
import com.zaldavia.android.data.PGPKeyEntity
import java.io.OutputStream
import java.util.zip.ZipEntry
import java.util.zip.ZipOutputStream

// Kind 0 writes the output, wrapped in a zip entry when the toggle is on;
// other kinds forward the picked key and close the picker.
class ExportStreamAction(
    private val writer: (Any?) -> Unit,
    private val zipState: MutableState<Boolean>,
    private val kind: Int,
) : Object(), (Any?) -> Unit {
    override fun invoke(any: Any?) {
        when (this.kind) {
            0 -> {
                val out = any as OutputStream
                if (this.zipState.value) {
                    // finish() completes the archive without closing the caller's stream, which
                    // the caller still owns.
                    val zipOut = ZipOutputStream(out)
                    // The entry name comes from sanitizing a fixed name, falling back to
                    // encrypted.gpg when the sanitizer returns null.
                    zipOut.putNextEntry(
                        ZipEntry(FileNameSanitizer.sanitizeFileName("message.asc") ?: "encrypted.gpg")
                    )
                    this.writer(zipOut)
                    zipOut.closeEntry()
                    zipOut.finish()
                } else {
                    this.writer(out)
                }
            }

            else -> {
                val picked = any as PGPKeyEntity
                this.writer(picked)
                // The shared boolean is reset after forwarding, so in this kind it serves as the
                // picker's open flag rather than the zip toggle.
                this.zipState.value = false
            }
        }
    }

}
