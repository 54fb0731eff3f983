/*
 * Output stream that silently discards every byte written to it.
 */
package app.keys2

import java.io.OutputStream

class NullOutputStream : OutputStream() {
    override fun write(b: Int) {}
    override fun write(b: ByteArray, off: Int, len: Int) {}
}
