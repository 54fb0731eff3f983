package app.pairing3

import app.pairing.IpAddresses
import com.zaldavia.android.ZaldaViaApp
import java.net.Inet4Address
import java.net.InetAddress
import java.net.InetSocketAddress
import java.net.NetworkInterface
import java.util.Collections

object NetworkUtils {
    /** Resolves a string resource through the application, formatting it when [args] are given. */
    fun getString2(resId: Int, vararg args: Any?): String =
            if (args.isEmpty()) ZaldaViaApp.instance.getString(resId) else ZaldaViaApp.instance.getString(resId, *args)

    /**
     * Formats [address] and [port] as `address:port`, bracketing IPv6
     * addresses as `[address]:port` and dropping their `%scope` zone id.
     */
    internal fun formatHostPort(address: InetAddress, port: Int): String =
            if (address is Inet4Address) "${address.hostAddress}:$port" else "[${address.hostAddress.orEmpty().substringBefore('%')}]:$port"


    /**
     * Usable local addresses (not loopback, link-local or multicast), sorted
     * with IPv4 first; only the IPv4 ones are returned when there are any.
     */
    internal fun listLocalAddresses(): List<InetAddress> =
            listActiveInterfaces()
            .flatMap { Collections.list(it.inetAddresses) }
            .filterNot { it.isLoopbackAddress || it.isLinkLocalAddress || it.isMulticastAddress }
            .sortedWith(
                    compareByDescending<InetAddress> { it is Inet4Address }
                    .thenBy { it.hostAddress }
            )
            .let { sorted ->
                val v4 = sorted.filterIsInstance<Inet4Address>()
                if (v4.isNotEmpty()) v4 else sorted
            }

    /**
     * Interfaces that are up, not loopback, virtual or point-to-point, and
     * whose name starts with one of [Constants.localInterfacePrefixes].
     * Empty when the interfaces cannot be listed.
     */
    internal fun listActiveInterfaces(): List<NetworkInterface> = runCatching {
            // getNetworkInterfaces can throw or return null, and Collections.list(null) throws;
            // runCatching turns both into an empty list.
            Collections.list(NetworkInterface.getNetworkInterfaces()).filter { iface ->
            val name = iface.name.lowercase()
            // The name is lowercased before the prefix match.
            iface.isUp &&
            !iface.isLoopback &&
            !iface.isVirtual &&
            !iface.isPointToPoint &&
            Constants.localInterfacePrefixes.any { name.startsWith(it) }
        }
    }.getOrDefault(emptyList())

    /**
     * Parses a hand-written `host:port` target.
     *
     * IPv6 needs its bracketed form to disambiguate the colons:
     *
     * ```
     *   192.168.1.50:41234    ->  IPv4
     *   [fe80::1]:41234       ->  IPv6
     * ```
     *
     * A bare IPv6 address with a port is ambiguous and rejected, as are a
     * blank host, a port outside 1..65535 and a host that cannot be resolved.
     */
    internal fun parseHostPort(text: String): InetSocketAddress? {
        val t = text.trim()
        val host: String
        val port: Int?
        when {
            t.startsWith("[") -> {
                // "[fe80::1]:41234" gives host "fe80::1" and port 41234; without "]:" the port is
                // blank, parses as null and is rejected.
                host = t.substringAfter('[').substringBefore(']')
                port = t.substringAfter("]:", "").toIntOrNull()
            }

            // Exactly one colon means an IPv4 literal or a name; an unbracketed IPv6 address has
            // more and falls through to null.
            t.count { it == ':' } == 1 -> {
                host = t.substringBefore(':')
                port = t.substringAfter(':').toIntOrNull()
            }

            else -> return null
        }
        // Port 0 is rejected as well; the range is 1..65535.
        if (host.isBlank() || port == null || port !in 1 until 65536) return null
        return runCatching {
                // A host name may need a DNS lookup, which blocks; a failed lookup yields null.
                InetSocketAddress(InetAddress.getByName(host), port)
            }
            .getOrNull()
    }

    /** The host address without brackets; an IPv6 `%scope` zone id is dropped. */
    internal fun hostAddressOf(address: InetAddress): String =
            when (address) {
            is Inet4Address ->
                address.hostAddress ?: ""

            else ->
                address.hostAddress.orEmpty().substringBefore('%')
        }

    /**
     * The raw 4- or 16-byte address; an IPv4-mapped IPv6 address
     * (`::ffff:1.2.3.4`) is reduced to its 4 IPv4 bytes.
     */
    internal fun toCanonicalBytes(a: InetAddress): ByteArray {
        val raw = a.address
        return if (raw.size == 16 && raw.copyOfRange(0, 10).all { it == 0.toByte() } &&
            raw[10] == 0xFF.toByte() && raw[11] == 0xFF.toByte())
                raw.copyOfRange(12, 16)
        else
                raw
    }

    /**
     * Parses the text of a pairing QR into what to dial.
     *
     * - `zaldavia-pair:` tokens carry their candidate addresses, in order, and a key.
     * - `IP:PORT` / `[IPv6]:PORT` — a bare host:port with no key.
     *
     * Returns null when the text cannot be parsed.
     */
    internal fun parsePairingToken(text: String): HostAndPort? = try {
            // A parse failure only means the text is not a token; the scheme check below decides
            // what happens next.
            val parsed = try { IpAddresses.parse(text) } catch (e: RuntimeException) { null }
            if (parsed != null) {
            HostAndPort(
                hosts = parsed.hosts.map { h ->
                val bytes = when {
                    ':' in h.host ->
                        IpAddresses.parseIpv6(h.host)

                    else ->
                        IpAddresses.parseIpv4(h.host)
                }
                ?: error("not an IP literal")
                // getByAddress on literal bytes does no lookup; a host that is not an IP literal
                // throws above and rejects the whole token.
                InetSocketAddress(InetAddress.getByAddress(bytes), h.port)
            },
                key = parsed.key.copyOf()
            )
        } else if (!text.trim().startsWith("zaldavia-pair:", ignoreCase = true)) {
            // A bare host:port; text that has the scheme but failed to parse is rejected.
            parseHostPort(text)?.let { listOf(it) }?.let { HostAndPort(it, null) }
        } else
            null
    } catch (e: RuntimeException) {
        // Any RuntimeException, including one bad host among several, rejects the whole token.
        null
    }
}
