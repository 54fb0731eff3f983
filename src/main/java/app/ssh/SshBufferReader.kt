package app.ssh

import java.nio.charset.StandardCharsets

/** Reads the SSH wire encoding (RFC 4251 uint32 and string fields) from [buffer] at [position]. */
class SshBufferReader(private val buffer: ByteArray, private var position: Int) {
    fun remaining(): Int = buffer.size - position

    fun readUInt32(): Int {
        if (remaining() < 4) throw MalformedKeyException("Truncated SSH structure")
        val v = ((buffer[position].toInt() and 0xff) shl 24) or ((buffer[position + 1].toInt() and 0xff) shl 16) or
            ((buffer[position + 2].toInt() and 0xff) shl 8) or (buffer[position + 3].toInt() and 0xff)
        position += 4
        return v
    }

    /** One `string` field as raw octets. */
    fun readBytes(): ByteArray {
        val length = readUInt32()
        if (length < 0 || length > remaining()) throw MalformedKeyException("Truncated SSH structure")
        val out = buffer.copyOfRange(position, position + length)
        position += length
        return out
    }

    /** One `string` field as UTF-8 text. */
    fun readString(): String = String(readBytes(), StandardCharsets.UTF_8)
}
