// Stand-in for the promo-code (licence) server `promo-api.example`, which can't be had here: a small
// HTTP server on 127.0.0.1 that refuses every code. POST /api/redeem.php answers
// 400 {"ok":false,"error":"Invalid promo code"}. The app reaches it through the pref
// `promo_api_url` set to [redeemUrl].
package localpromoserver

import com.sun.net.httpserver.HttpServer
import java.net.InetAddress
import java.net.InetSocketAddress

class LocalPromoServer : AutoCloseable {
    private val server = HttpServer.create(InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0)

    /** Bodies of the requests received. */
    val requests = mutableListOf<String>()

    init {
        server.createContext("/api/redeem.php") { exchange ->
            requests += exchange.requestBody.readBytes().toString(Charsets.UTF_8)
            val body = """{"ok":false,"error":"Invalid promo code"}""".toByteArray()
            exchange.responseHeaders.add("Content-Type", "application/json")
            exchange.sendResponseHeaders(400, body.size.toLong())
            exchange.responseBody.use { it.write(body) }
        }
        server.start()
    }

    val redeemUrl: String get() = "http://127.0.0.1:${server.address.port}/api/redeem.php"

    override fun close() = server.stop(0)
}
