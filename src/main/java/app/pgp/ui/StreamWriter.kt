/*
 * Writes either an in-memory byte array or a file's contents to an OutputStream supplied by the
 * caller; both kinds behave identically.
 */
package app.pgp.ui

import functions.Callback1
import streams.CertifierLookup
import java.io.BufferedInputStream
import java.io.File
import java.io.FileInputStream
import java.io.OutputStream

/**
 * The bytes take priority: the file is read only when bytes is null, and when both are null
 * nothing is written.
 */
class StreamWriter(
    val bytes: ByteArray?,
    val file: File?,
    val kind: Int,
) : Callback1<OutputStream, Any?> {
    override fun invoke(stream: OutputStream): Any? {
        when (kind) {
            0 -> {
                val localBytes = bytes
                if (localBytes != null) {
                    stream.write(localBytes)
                } else {
                    // The file is read through an 8192-byte buffer, and use closes the input after
                    // the copy, even when it fails. The output stream stays open for its caller.
                    file?.let { `sourceFile` ->
                        BufferedInputStream(FileInputStream(`sourceFile`), 8192).use { input ->
                            CertifierLookup.copy(input, stream, 8192)
                        }
                    }
                }
                return Unit
            }
            else -> {
                val localBytes = bytes
                if (localBytes != null) {
                    stream.write(localBytes)
                } else {
                    file?.let { `sourceFile` ->
                        BufferedInputStream(FileInputStream(`sourceFile`), 8192).use { input ->
                            CertifierLookup.copy(input, stream, 8192)
                        }
                    }
                }
                return Unit
            }
        }
    }
}
