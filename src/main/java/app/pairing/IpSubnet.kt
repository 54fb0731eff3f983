/*
 * Holds a 4- or 16-byte address prefix and rejects any other size when constructed.
 */
package app.pairing

/** An IPv4 or IPv6 address prefix. */
class IpSubnet(bytes: ByteArray, val prefixLength: Int) {
    val addressBytes: ByteArray = bytes.copyOf()

    init {
        if (bytes.size != 4 && bytes.size != 16) {
            throw IllegalArgumentException("")
        }
        // The prefix length runs from 0 up to 32 bits for IPv4, or up to 128 for IPv6.
        if (prefixLength < 0 || prefixLength > bytes.size * 8) {
            throw IllegalArgumentException("a prefix length that fits the address")
        }
    }
}
