package app.pairing

import java.net.InetAddress
import java.util.Base64

/**
 * The IP-address helpers: strict IPv4 and IPv6 parsing, the subnet test, the `host:port` split, and the
 * pairing payload parser.
 */
object IpAddresses {
    val loopbackV6: ByteArray = ByteArray(16).also { it[15] = 1 } // ::1
    val ipv4MappedPrefix: ByteArray = ByteArray(16).also {
        it[10] = 0xFF.toByte()
        it[11] = 0xFF.toByte()
    } // ::ffff:0:0/96

    /** A dotted quad; an octet above 255 or with a leading zero is rejected. */
    fun parseIpv4(text: String): ByteArray? {
        val match = AddSigningSubkeyContinuation.ipv4Pattern.matchEntire(text) ?: return null
        val parts = match.groupValues.drop(1)
        if (parts.any { it.toInt() > 255 || it.length > 1 && it.startsWith("0") }) return null
        return ByteArray(4) { parts[it].toInt().toByte() }
    }

    /**
     * IPv6 text with at most one `::` and groups of one to four hex digits, optionally ending with an IPv4
     * tail. A group longer than four hex digits is rejected.
     */
    fun parseIpv6(text: String): ByteArray? {
        if (text.length !in 2..45 || text.any { it !in '0'..'9' && it !in 'a'..'f' && it !in 'A'..'F' && it != ':' && it != '.' }) return null
        val split = text.indexOf("::")
        val groups: List<Int>
        if (split < 0) {
            groups = parseIpv6Groups(text, allowIpv4Tail = true)?.takeIf { it.size == 8 } ?: return null
        } else {
            if (text.indexOf("::", split + 1) >= 0) return null
            val head = parseIpv6Groups(text.substring(0, split), false) ?: return null
            val tail = parseIpv6Groups(text.substring(split + 2), allowIpv4Tail = true) ?: return null
            if (head.size + tail.size > 7) return null
            groups = head + List(8 - head.size - tail.size) { 0 } + tail
        }
        return ByteArray(16) { i -> (if (i % 2 == 0) groups[i / 2] ushr 8 else groups[i / 2]).toByte() }
    }

    /** The groups of [s]; an empty string is no groups. Only the last group may be an IPv4 tail. */
    fun parseIpv6Groups(s: String, allowIpv4Tail: Boolean): List<Int>? {
        if (s.isEmpty()) return emptyList()
        val out = ArrayList<Int>(8)
        val parts = s.split(':')
        for ((i, part) in parts.withIndex()) {
            if (part.contains('.')) {
                if (!allowIpv4Tail || i != parts.lastIndex) return null
                val v4 = parseIpv4(part) ?: return null
                out.add(v4[0].toInt() and 0xff shl 8 or (v4[1].toInt() and 0xff))
                out.add(v4[2].toInt() and 0xff shl 8 or (v4[3].toInt() and 0xff))
            } else {
                if (part.length !in 1..4) return null
                out.add(part.toInt(16))
            }
            if (out.size > 8) return null
        }
        return out
    }

    /** True for loopback, private, link-local and unique-local addresses, or an address inside one of `subnets`. */
    fun isLocalOrInSubnets(address: InetAddress, subnets: List<IpSubnet>): Boolean {
        val bytes = when (address.address.size) {
            4 -> address.address
            16 -> if ((0 until 12).all { address.address[it] == ipv4MappedPrefix[it] }) address.address.sliceArray(12..15) else address.address
            else -> null
        }
        if (bytes != null) {
            val o = bytes[0].toInt() and 0xff
            val x = bytes[1].toInt() and 0xff
            val auto = if (bytes.size == 4) {
                o == 127 || o == 10 || o == 172 && x in 16..31 || o == 192 && x == 168 || o == 169 && x == 254
            } else {
                bytes.contentEquals(loopbackV6) || o == 0xfe && x and 0xc0 == 0x80 || o and 0xfe == 0xfc
            }
            if (auto) return true
        }
        if (subnets.isEmpty() || bytes == null) return false
        return subnets.any { subnet ->
            if (bytes.size != subnet.addressBytes.size) return@any false
            val whole = subnet.prefixLength / 8
            if (!(0 until whole).all { bytes[it] == subnet.addressBytes[it] }) return@any false
            val bits = subnet.prefixLength % 8
            if (bits == 0) return@any true
            val mask = 0xff shl 8 - bits and 0xff
            bytes[whole].toInt() and mask == subnet.addressBytes[whole].toInt() and mask
        }
    }

    /** Splits `host:port`. Needs an IP literal host (IPv6 in brackets) and a port in 1..65535. */
    fun parseHostAndPort(text: String): HostAndPort? {
        val colon = text.lastIndexOf(':')
        if (colon <= 0) return null
        var host = text.substring(0, colon)
        val portText = text.substring(colon + 1)
        if (!AddSigningSubkeyContinuation.portPattern.matches(portText)) return null
        val port = portText.toInt()
        if (port !in 1..65535) return null
        if (host.startsWith("[") && host.endsWith("]") && host.length >= 2) {
            val inner = host.substring(1, host.length - 1)
            if (!inner.contains(':') || parseIpv6(inner) == null) return null
            host = inner.lowercase()
        } else if (parseIpv4(host) == null) {
            return null
        }
        return HostAndPort(host, port)
    }

    /** Parses a pairing payload into its host list and 16-byte key; anything malformed gives null. */
    fun parsePayload(raw: String): AddSigningSubkeyContinuation? {
        val text = raw.trim()
        if (text.length < 16 || text.substring(0, 16).map { if (it in 'A'..'Z') it + 32 else it }
                .joinToString("") != "zaldavia-pair:1?") {
            return null
        }
        var psk: String? = null
        var hosts: String? = null
        for (field in text.substring(16).split('&')) {
            val eq = field.indexOf('=')
            if (eq <= 0) return null
            val value = field.substring(eq + 1)
            when (field.substring(0, eq)) {
                "h" -> if (hosts == null) hosts = value else return null
                "k" -> if (psk == null) psk = value else return null
                else -> {}
            }
        }
        if (psk == null || !AddSigningSubkeyContinuation.pskPattern.matches(psk)) return null
        val pskBytes = try {
            Base64.getUrlDecoder().decode(psk)
        } catch (_: IllegalArgumentException) {
            return null
        }
        // Only the canonical encoding of a 16-byte key is accepted.
        if (pskBytes.size != 16 || AddSigningSubkeyContinuation.pskEncoder.encodeToString(pskBytes) != psk || hosts == null) return null
        val entries = hosts.split(',')
        if (entries.size > 8) return null
        val hostAddresses = entries.map { parseHostAndPort(it) ?: return null }
        return AddSigningSubkeyContinuation(hostAddresses, pskBytes)
    }

}
