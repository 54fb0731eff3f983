package wire

import java.io.ByteArrayOutputStream
import java.math.BigInteger

/** Writes the SSH wire encoding (RFC 4251 5): strings and mpints, each prefixed by its uint32 length. */
class SshWireWriter(initialSize: Int) {
    private val out = ByteArrayOutputStream(initialSize)

    fun writeUInt32(value: Int) {
        out.write(value ushr 24); out.write(value ushr 16); out.write(value ushr 8); out.write(value)
    }

    fun writeBytes(bytes: ByteArray) {
        writeUInt32(bytes.size)
        out.write(bytes)
    }

    fun writeString(text: String) = writeBytes(text.toByteArray(Charsets.US_ASCII))

    /** A non-negative integer as an mpint: big-endian two's complement, a leading 0 when the top bit is set. */
    fun writeMpint(value: BigInteger) = writeBytes(value.toByteArray())

    fun toByteArray(): ByteArray = out.toByteArray()
}
