/*
 * Streams one payload into an output supplied by the caller, with in-memory bytes taking priority
 * over the file. The mode value picks a branch, but every value gives the same result.
 */
package app.decrypt2

import java.io.File
import java.io.FileInputStream
import java.io.InputStream
import java.io.OutputStream

// Writes the in-memory bytes when present, otherwise copies the file's contents
// through a buffered stream. Both modes write the same way.
internal class FileOrBytesWriter(
    private val dataBytes: ByteArray?,
    private val dataFile: File?,
    private val mode: Int,
) : (OutputStream) -> Unit {
    override fun invoke(output: OutputStream) {
        when (mode) {
            0 -> {
                // When both sources are null, nothing is written and no error is raised.
                if (dataBytes != null) {
                    output.write(dataBytes)
                } else if (dataFile != null) {
                    // use closes only the file input stream, so the output stays open for the
                    // caller.
                    FileInputStream(dataFile).buffered().use { input: InputStream ->
                        input.copyTo(output)
                    }
                }
            }
            else -> {
                if (dataBytes != null) {
                    output.write(dataBytes)
                } else if (dataFile != null) {
                    FileInputStream(dataFile).buffered().use { input: InputStream ->
                        input.copyTo(output)
                    }
                }
            }
        }
    }
}
