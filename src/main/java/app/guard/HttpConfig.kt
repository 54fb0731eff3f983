package app.guard

import java.io.Closeable
import java.io.DataInputStream
import java.io.IOException
import java.io.InputStream
import java.io.OutputStream
import java.net.InetAddress
import java.net.InetSocketAddress
import java.net.Proxy
import java.net.ServerSocket
import java.net.Socket
import java.util.concurrent.atomic.AtomicInteger

/**
 * Local SOCKS5 bridge to the user's proxy at [host]:[port]. The HTTP client talks to a SOCKS5
 * listener on the loopback address ([proxyConfig]); each connection is relayed to the proxy, which
 * is asked for the same target with the SOCKS user name and password when they are set (the JVM's
 * own SOCKS client has no per-connection credentials). Host names are passed on unresolved, so the
 * proxy resolves them (needed for .onion addresses).
 */
class HttpConfig(
    private val host: String,
    private val port: Int,
    private val username: String?,
    private val password: String?,
) : Closeable {
    private val socket = ServerSocket(0, 50, InetAddress.getLoopbackAddress())
    private val count = AtomicInteger()

    @Volatile
    private var closed = false

    val proxyConfig: Proxy = Proxy(Proxy.Type.SOCKS, InetSocketAddress(InetAddress.getLoopbackAddress(), socket.localPort))

    init {
        Thread(::acceptLoop, "zaldavia-socks-bridge").apply { isDaemon = true }.start()
    }

    // One daemon thread per connection, at most 64 at once.
    private fun acceptLoop() {
        while (!closed) {
            val client = try {
                socket.accept()
            } catch (e: IOException) {
                if (closed) return
                continue
            }
            if (count.incrementAndGet() > 64) {
                count.decrementAndGet()
                runCatching { client.close() }
                continue
            }
            Thread({ runCatching { client.use { relay(it) } }; count.decrementAndGet() }, "zaldavia-socks-bridge-conn")
                .apply { isDaemon = true }.start()
        }
    }

    private fun relay(client: Socket) {
        val cin = DataInputStream(client.getInputStream())
        val cout = client.getOutputStream()
        // Greeting from the local client: no authentication.
        cin.readUnsignedByte()
        cin.skipBytes(cin.readUnsignedByte())
        cout.write(byteArrayOf(5, 0))
        // Request: VER CMD RSV ATYP ADDR PORT, passed on to the proxy as it came.
        val head = ByteArray(4).also { cin.readFully(it) }
        val addr = when (head[3].toInt()) {
            1 -> ByteArray(4).also { cin.readFully(it) }
            4 -> ByteArray(16).also { cin.readFully(it) }
            else -> { val n = cin.readUnsignedByte(); byteArrayOf(n.toByte()) + ByteArray(n).also { cin.readFully(it) } }
        }
        val targetPort = ByteArray(2).also { cin.readFully(it) }
        Socket().use { upstream ->
            upstream.connect(InetSocketAddress(host, port), 30_000)
            val uin = DataInputStream(upstream.getInputStream())
            val uout = upstream.getOutputStream()
            val auth = username != null && password != null
            uout.write(if (auth) byteArrayOf(5, 1, 2) else byteArrayOf(5, 1, 0))
            uin.readUnsignedByte()
            if (uin.readUnsignedByte() == 2) {
                val u = username!!.toByteArray()
                val p = password!!.toByteArray()
                uout.write(byteArrayOf(1, u.size.toByte()) + u + byteArrayOf(p.size.toByte()) + p)
                uin.readUnsignedByte()
                if (uin.readUnsignedByte() != 0) throw IOException("The proxy refused the SOCKS user name or password")
            }
            uout.write(head + addr + targetPort)
            // The proxy's reply goes back to the client unchanged; then bytes flow both ways.
            val reply = ByteArray(4).also { uin.readFully(it) }
            val bound = when (reply[3].toInt()) {
                1 -> ByteArray(4 + 2).also { uin.readFully(it) }
                4 -> ByteArray(16 + 2).also { uin.readFully(it) }
                else -> { val n = uin.readUnsignedByte(); byteArrayOf(n.toByte()) + ByteArray(n + 2).also { uin.readFully(it) } }
            }
            cout.write(reply + bound)
            cout.flush()
            val back = Thread({ pump(uin, cout); runCatching { client.shutdownOutput() } }, "zaldavia-socks-bridge-back").apply { isDaemon = true; start() }
            pump(cin, uout)
            runCatching { upstream.shutdownOutput() }
            back.join()
        }
    }

    private fun pump(from: InputStream, to: OutputStream) {
        runCatching { from.copyTo(to); to.flush() }
    }

    override fun close() {
        closed = true
        runCatching { socket.close() }
    }
}
