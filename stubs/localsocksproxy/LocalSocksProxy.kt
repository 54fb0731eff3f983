// Stand-in for the user's SOCKS5 proxy (Orbot's Tor SOCKS port, or a custom proxy): a small SOCKS5
// server on 127.0.0.1 (RFC 1928, with RFC 1929 user name and password when asked for) that relays
// CONNECT requests. Like Tor, it resolves the host names it is given itself; names it is told about
// (`route`, e.g. a keyserver's .onion address) lead to the address given, others are resolved as usual.
// It records each target and user name, started by tests; the app reaches it through its proxy settings.
package localsocksproxy

import java.io.Closeable
import java.io.DataInputStream
import java.io.InputStream
import java.io.OutputStream
import java.net.InetAddress
import java.net.InetSocketAddress
import java.net.ServerSocket
import java.net.Socket
import java.util.Collections

class LocalSocksProxy(private val username: String? = null, private val password: String? = null) : Closeable {
    private val server = ServerSocket(0, 50, InetAddress.getLoopbackAddress())
    private val routes = Collections.synchronizedMap(HashMap<String, InetSocketAddress>())

    /** "host:port" of each CONNECT, in order. */
    val targets: MutableList<String> = Collections.synchronizedList(ArrayList())

    /** The user name each authenticated connection gave. */
    val users: MutableList<String> = Collections.synchronizedList(ArrayList())

    val port: Int get() = server.localPort

    /** Connections to [host] go to [to]. */
    fun route(host: String, to: InetSocketAddress) { routes[host] = to }

    init {
        Thread({
            while (!server.isClosed) {
                val client = runCatching { server.accept() }.getOrNull() ?: continue
                Thread({ client.use { serve(it) } }, "socks-stand-in-conn").apply { isDaemon = true }.start()
            }
        }, "socks-stand-in").apply { isDaemon = true }.start()
    }

    private fun serve(client: Socket) {
        val cin = DataInputStream(client.getInputStream())
        val cout = client.getOutputStream()
        cin.readUnsignedByte()
        val methods = ByteArray(cin.readUnsignedByte()).also { cin.readFully(it) }
        if (username != null) {
            if (2.toByte() !in methods) { cout.write(byteArrayOf(5, 0xFF.toByte())); return }
            cout.write(byteArrayOf(5, 2))
            cin.readUnsignedByte()
            val user = String(ByteArray(cin.readUnsignedByte()).also { cin.readFully(it) })
            val pass = String(ByteArray(cin.readUnsignedByte()).also { cin.readFully(it) })
            val ok = user == username && pass == password
            cout.write(byteArrayOf(1, if (ok) 0 else 1))
            if (!ok) return
            users += user
        } else {
            cout.write(byteArrayOf(5, 0))
        }
        val head = ByteArray(4).also { cin.readFully(it) }
        val host = when (head[3].toInt()) {
            1 -> InetAddress.getByAddress(ByteArray(4).also { cin.readFully(it) }).hostAddress
            4 -> InetAddress.getByAddress(ByteArray(16).also { cin.readFully(it) }).hostAddress
            else -> String(ByteArray(cin.readUnsignedByte()).also { cin.readFully(it) })
        }
        val port = cin.readUnsignedShort()
        targets += "$host:$port"
        val upstream = Socket()
        try {
            upstream.connect(routes[host] ?: InetSocketAddress(host, port), 10_000)
        } catch (e: Exception) {
            cout.write(byteArrayOf(5, 5, 0, 1, 0, 0, 0, 0, 0, 0))
            return
        }
        upstream.use {
            cout.write(byteArrayOf(5, 0, 0, 1, 127, 0, 0, 1, 0, 0))
            cout.flush()
            val back = Thread({ pump(upstream.getInputStream(), cout) }, "socks-stand-in-back").apply { isDaemon = true; start() }
            pump(cin, upstream.getOutputStream())
            runCatching { upstream.shutdownOutput() }
            back.join()
        }
    }

    private fun pump(from: InputStream, to: OutputStream) {
        runCatching { from.copyTo(to); to.flush() }
    }

    override fun close() = server.close()
}
