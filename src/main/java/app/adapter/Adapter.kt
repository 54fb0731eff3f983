package app.adapter

import java.io.ByteArrayOutputStream
import java.nio.charset.StandardCharsets

/**
 * Builds an SSH wire encoding (RFC 4251): uint32 values and length-prefixed string fields.
 * [kind] is the role number the callers pass (2 for an SSH buffer).
 */
class Adapter(@JvmField val kind: Int) {
    private val out = ByteArrayOutputStream()

    fun writeUInt32(value: Int) {
        out.write(value ushr 24)
        out.write(value ushr 16)
        out.write(value ushr 8)
        out.write(value)
    }

    /** One `string` field holding [bytes]. */
    fun writeBytes(bytes: ByteArray) {
        writeUInt32(bytes.size)
        out.write(bytes)
    }

    /** One `string` field holding the UTF-8 octets of [text]. */
    fun writeString(text: String) = writeBytes(text.toByteArray(StandardCharsets.UTF_8))

    fun toByteArray(): ByteArray = out.toByteArray()
}
