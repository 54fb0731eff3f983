/*
 * Encodes a string or, failing that, a file's contents into the given output stream via TextCodec,
 * using the charset held in charsetState at each call.
 */
package app.pgp.ui

import app.adapter.c1_2
import java.io.File
import java.io.FileInputStream
import java.io.OutputStream
import y7.TextCodec

class ContentWriter private constructor(
    private val mode: Int,
    private val content: String?,
    private val charsetState: c1_2<String>,
    private val uri: File?
) : (OutputStream) -> Unit {

    /**
     * Only the argument order tells this mode 1 constructor apart from the mode 0 one below.
     */
    constructor(content: String?, charsetState: c1_2<String>, uri: File?) : this(1, content, charsetState, uri)

    // Mode 0 requires the file and opens it here; mode 1 leaves opening the file to the codec.
    constructor(content: String?, uri: File?, charsetState: c1_2<String>) : this(0, content, charsetState, uri)

    override fun invoke(out: OutputStream) {
        if (content != null) {
            out.write(TextCodec.encode(content, charsetState.value))
            return
        }
        if (mode == 0) {
            // use closes the stream after encoding, even if encoding throws.
            FileInputStream(uri!!).use { stream ->
                TextCodec.encodeStream(out, { stream }, charsetState.value)
            }
        } else {
            TextCodec.encodeStream(out, { FileInputStream(uri) }, charsetState.value)
        }
    }
}
