/*
 * An OutputStream that drops every byte written to it, whether one at a time or in blocks.
 */
package app.obleza

import java.io.OutputStream

class NullOutputStream : OutputStream() {
    override fun write(b: Int) {}
    override fun write(b: ByteArray, off: Int, len: Int) {}
}
