/*
 * Writes encrypted output to a given stream, encrypting the text when one is set and the file
 * otherwise. The two public constructors differ only in the order of their last two parameters,
 * and that order picks the mode. valueSource is read at each invoke, so the latest value is used.
 * In mode 0 a text-less writer with no file fails at file!!.
 */
package app.decrypt2

import androidx.compose.runtime.MutableState
import mime.buildEncryptedBytes
import mime.writeEncrypted
import java.io.File
import java.io.FileInputStream
import java.io.OutputStream

/** Writes the text, or else the file's content, to the output stream using the current value. */
class ContentWriter private constructor(
    private val mode: Int,
    private val text: String?,
    private val valueSource: MutableState<String>,
    private val file: File?,
) : (OutputStream) -> Unit {
    /**
     * Mode 1: in the file branch, a new FileInputStream is opened each time writeEncrypted calls
     * the supplier, and this class never closes it.
     */
    constructor(text: String?, valueSource: MutableState<String>, file: File?) : this(1, text, valueSource, file)

    /**
     * Mode 0: in the file branch, one stream is opened up front, and use closes it after
     * writeEncrypted returns or throws.
     */
    constructor(text: String?, file: File?, valueSource: MutableState<String>) : this(0, text, valueSource, file)

    override fun invoke(out: OutputStream) {
        if (mode == 0) {
            if (text != null) {
                out.write(buildEncryptedBytes(text, valueSource.value))
            } else {
                FileInputStream(file!!).use { inp ->
                    writeEncrypted(out, { inp }, valueSource.value)
                }
            }
        } else {
            if (text != null) {
                out.write(buildEncryptedBytes(text, valueSource.value))
            } else {
                writeEncrypted(out, { FileInputStream(file) }, valueSource.value)
            }
        }
    }
}
