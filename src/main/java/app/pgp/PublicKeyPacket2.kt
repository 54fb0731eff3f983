/*
 * Derives the fingerprint, hex fingerprint and key ID of a public key from its raw packet body,
 * choosing the hash and length prefix by the version in the first byte. Version 4 hashes with
 * SHA-1 behind a lead byte and a two-byte length; versions 5 and 6 hash with SHA-256 behind their
 * own lead byte and a four-byte big-endian length. encode writes the lead byte and length again in
 * front of the body.
 */
package app.pgp

import org.bouncycastle.util.encoders.Hex
import java.io.ByteArrayOutputStream
import java.security.MessageDigest

/** Computes fingerprint and keyID from a public key packet based on key version. */
class PublicKeyPacket2(val packetBytes: ByteArray) {
    /**
     * The body needs at least six bytes, or reading byte 5 below throws.
     */
    val version: Int = packetBytes[0].toInt() and 0xFF
    val algorithm: Int = packetBytes[5].toInt() and 0xFF
    val fingerprint: ByteArray
    val fingerprintHex: String
    val keyID: Long

    init {
        fingerprint = when (version) {
            4 -> {
                val digest = MessageDigest.getInstance("SHA-1")
                digest.update(0x99.toByte())
                // Big-endian length in two bytes; toByte keeps only the low eight bits of each
                // shifted value.
                digest.update((packetBytes.size shr 8).toByte())
                digest.update(packetBytes.size.toByte())
                digest.digest(packetBytes)
            }
            5 -> {
                val digest = MessageDigest.getInstance("SHA-256")
                digest.update(0x9A.toByte())
                val length = packetBytes.size
                digest.update(
                    byteArrayOf(
                        (length ushr 24).toByte(),
                        (length ushr 16).toByte(),
                        (length ushr 8).toByte(),
                        length.toByte(),
                    )
                )
                digest.digest(packetBytes)
            }
            6 -> {
                val digest = MessageDigest.getInstance("SHA-256")
                digest.update(0x9B.toByte())
                val length = packetBytes.size
                digest.update(
                    byteArrayOf(
                        (length ushr 24).toByte(),
                        (length ushr 16).toByte(),
                        (length ushr 8).toByte(),
                        length.toByte(),
                    )
                )
                digest.digest(packetBytes)
            }
            else -> throw IllegalArgumentException("key version")
        }
        fingerprintHex = Hex.toHexString(fingerprint).uppercase()
        // A v4 SHA-1 fingerprint is 20 bytes, so the ID comes from bytes 12 to 19; for v5 and v6
        // it is the first 8 bytes.
        val offset = if (version == 4) fingerprint.size - 8 else 0
        var id = 0L
        // Builds the ID big-endian; masking with 0xFF stops a negative byte from setting the high
        // bits, so byte 0xAB adds 0xAB, not 0xFF…FFAB.
        for (i in 0 until 8) id = (id shl 8) or (fingerprint[offset + i].toLong() and 0xFF)
        keyID = id
    }

    fun encode(): ByteArray {
        // Extra capacity covers the lead byte plus up to four length bytes.
        val stream = ByteArrayOutputStream(packetBytes.size + 5)
        when (version) {
            4 -> {
                stream.write(0x99)
                stream.write(packetBytes.size shr 8 and 0xFF)
                stream.write(packetBytes.size and 0xFF)
            }
            5 -> {
                stream.write(0x9A)
                writeLength(stream, packetBytes.size)
            }
            6 -> {
                stream.write(0x9B)
                writeLength(stream, packetBytes.size)
            }
            else -> throw IllegalArgumentException("key version $version")
        }
        stream.write(packetBytes)
        return stream.toByteArray()
    }
}
