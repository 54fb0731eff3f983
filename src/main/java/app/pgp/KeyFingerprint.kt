/*
 * Computes a fingerprint and key ID from a raw key packet body, with the version byte at index 0
 * choosing the hash and prefix. The digest is built during construction, so an unsupported version
 * throws IllegalArgumentException there, and the hex form and key ID both come from that digest.
 * encode() rebuilds the prefixed byte sequence around the packet.
 */
package app.pgp

import org.bouncycastle.util.encoders.Hex
import java.io.ByteArrayOutputStream
import java.io.IOException
import java.security.MessageDigest
import java.security.NoSuchAlgorithmException

class KeyFingerprint @Throws(NoSuchAlgorithmException::class) constructor(val packet: ByteArray) {
    val version: Int = packet[0].toInt() and 0xFF
    /**
     * Index 5 must exist, so a packet shorter than six bytes throws during construction.
     */
    val keyAlgorithm: Int = packet[5].toInt() and 0xFF
    val digest: ByteArray = when (version) {
        // The length is hashed as two big-endian bytes, so only its low 16 bits count.
        4 -> MessageDigest.getInstance("SHA-1")
            .apply { update(0x99.toByte()); update((packet.size shr 8).toByte()); update(packet.size.toByte()) }
            .digest(packet)
        5 -> MessageDigest.getInstance("SHA-256")
            .apply {
                update(0x9A.toByte())
                // Versions 5 and 6 hash a four-byte big-endian length instead.
                update(
                    byteArrayOf(
                        (packet.size ushr 24).toByte(), (packet.size ushr 16).toByte(),
                        (packet.size ushr 8).toByte(), packet.size.toByte()
                    )
                )
            }
            .digest(packet)
        6 -> MessageDigest.getInstance("SHA-256")
            .apply {
                update(0x9B.toByte())
                update(
                    byteArrayOf(
                        (packet.size ushr 24).toByte(), (packet.size ushr 16).toByte(),
                        (packet.size ushr 8).toByte(), packet.size.toByte()
                    )
                )
            }
            .digest(packet)
        else -> throw IllegalArgumentException("key version")
    }
    val fingerprintHex: String = Hex.toHexString(digest).uppercase()

    val keyId: Long

    init {
        // Version 4 takes the last eight digest bytes: a 20-byte SHA-1 digest gives skip 12, so
        // bytes 12 to 19 are used. Versions 5 and 6 take the first eight.
        val skip = if (version == 4) digest.size - 8 else 0
        var id = 0L
        repeat(8) { i -> id = (id shl 8) or (digest[skip + i].toLong() and 0xFF) }
        keyId = id
    }

    @Throws(IOException::class)
    fun encode(): ByteArray {
        // The starting capacity leaves room for one prefix byte plus up to four length bytes, and
        // the stream grows if more is needed.
        val out = ByteArrayOutputStream(packet.size + 5)
        when (version) {
            4 -> {

                out.write(0x99)
                out.write((packet.size shr 8) and 0xFF)
                out.write(packet.size and 0xFF)
            }
            5 -> {

                out.write(0x9A)
                PacketFormat.writeLength(out, packet.size)
            }
            6 -> {

                out.write(0x9B)
                PacketFormat.writeLength(out, packet.size)
            }
            else -> throw IllegalArgumentException("key version $version")
        }
        out.write(packet)
        return out.toByteArray()
    }
}
