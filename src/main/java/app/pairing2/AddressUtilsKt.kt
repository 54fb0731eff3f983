/*
 * Helpers that find usable local addresses on up, non-loopback interfaces, format and parse
 * host:port text, compare addresses byte by byte, and turn scanned or typed text into a
 * PairPayload. parsePairingPayload falls back to parseSocketAddress when the text is not a
 * structured payload. normalizeAddressBytes lets the IPv4 form and the IPv4-mapped IPv6 form of
 * one address compare equal.
 */
package app.pairing2

import app.pairing.IpAddresses as PairPayloadData
import com.zaldavia.android.ZaldaViaApp
import java.net.Inet4Address
import java.net.InetAddress
import java.net.InetSocketAddress
import java.net.NetworkInterface

/**
 * With no arguments the string is fetched without formatting, so a literal '%' in the resource
 * comes back unchanged.
 */
internal fun getResourceString(resId: Int, vararg args: Any?): String {
    if (args.isEmpty()) {
        return ZaldaViaApp.instance.getString(resId)
    }
    return ZaldaViaApp.instance.getString(resId, *args)
}

internal fun formatHostPort(
    address: InetAddress,
    port: Int
): String {
    // IPv6 is put in brackets and its scope suffix after '%' is dropped, so fe80::1%wlan0 on port
    // 80 gives [fe80::1]:80.
    return when {
        address is Inet4Address -> "${address.hostAddress}:$port"
        else -> "[${(address.hostAddress ?: "").substringBefore('%')}]:$port"
    }
}

internal fun getLocalAddresses(): List<InetAddress> {
    val addresses = getUpInterfaces().flatMap { it.inetAddresses.asSequence() }
        .filter {
            !it.isLoopbackAddress
                    && !it.isLinkLocalAddress
                    && !it.isMulticastAddress
        }
        .sortedWith(Ipv4FirstComparator())
        .toList()
    // If any IPv4 address exists, only IPv4 addresses are returned; IPv6 addresses are used only
    // when there is no IPv4 address at all.
    val fours = addresses.filterIsInstance<Inet4Address>()
    return fours.ifEmpty { addresses }
}

/**
 * Any exception while listing interfaces yields an empty list, and interface names are lowercased
 * before the prefix check.
 */
internal fun getUpInterfaces(): List<NetworkInterface> = runCatching {
    NetworkInterface.getNetworkInterfaces().asSequence()
        .filter { ni ->
            ni.isUp && !ni.isLoopback && !ni.isVirtual && !ni.isPointToPoint
                    && PairingConnector.INTERFACE_PREFIXES.any { prefix ->
                ni.name.lowercase()
                    .startsWith(prefix)
            }
        }.toList()
}.getOrDefault(emptyList())

internal fun parseSocketAddress(text: String): InetSocketAddress? {
    val trimmed = text.trim()
    val parts: Pair<String, String>
    // In bracketed form, "[2001:db8::1]:443" gives host 2001:db8::1 and port 443; without "]:" the
    // port text is empty and the result is null.
    if (trimmed.startsWith("[")) {
        val hostText = trimmed.substringAfter('[', trimmed).substringBefore(']')
        val rest = trimmed.substringAfter("]:", "")
        parts = hostText to rest
    } else if (trimmed.count { it == ':' } == 1) {
        val hostText = trimmed.substringBefore(':')
        val rest = trimmed.substringAfter(':', trimmed)
        parts = hostText to rest
    } else {
        return null
    }

    val hostText = parts.first
    val port = parts.second.toIntOrNull()?.takeIf { it in 1..65535 } ?: return null
    if (hostText.isBlank()) return null
    // A host that is not a literal goes through InetAddress.getByName, which may do a DNS lookup;
    // any failure gives null.
    return runCatching { InetSocketAddress(InetAddress.getByName(hostText), port) }.getOrNull()
}

internal fun addressToString(address: InetAddress): String {
    return if (address is Inet4Address) {
        address.hostAddress ?: ""
    } else {
        (address.hostAddress ?: "").substringBefore('%')
    }
}

// IPv4-mapped IPv6 addresses are reduced to their four IPv4 bytes.
internal fun normalizeAddressBytes(address: InetAddress): ByteArray {
    val bytes = address.address
    if (bytes.size != 16) return bytes
    for (i in 0 until 10) {
        if (bytes[i] != 0.toByte()) return bytes
    }
    if (bytes[10] != 0xFF.toByte() || bytes[11] != 0xFF.toByte()) return bytes
    return bytes.copyOfRange(12, 16)
}

internal fun parsePairingPayload(text: String): PairPayload? = try {
    val payload = try {
        PairPayloadData.parsePayload(text)
    } catch (e: RuntimeException) {
        null
    }
    if (payload != null) {
        PairPayload(
            payload.endpoints.map {
                // Each endpoint host must be an IP literal; a failed parse throws, and the outer
                // catch turns the whole payload into null.
                val ip = (if (it.host.contains(':')) PairPayloadData.parseIpv6(it.host) else PairPayloadData.parseIpv4(it.host))
                    ?: error("not an IP literal")
                InetSocketAddress(InetAddress.getByAddress(ip), it.port)
            },
            payload.code.copyOf()
        )
    } else if (text.trim().startsWith("zaldavia-pair:", ignoreCase = true)) {
        // A malformed pairing link is not retried as host:port.
        null
    } else {
        val address = parseSocketAddress(text)
        if (address != null) PairPayload(listOf(address), null) else null
    }
} catch (e: RuntimeException) {
    null
}
