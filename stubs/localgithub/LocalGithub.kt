// Stand-in for github.com's key export, https://github.com/<user>.gpg (the import screen's GitHub
// method): a small HTTPS server on 127.0.0.1 with the local keyserver's TLS identity (whose
// certificate also names github.com), answering the armored keys put for a user, an empty export for
// a user without keys and 404 for others. Started by tests; the app reaches it through its proxy
// settings, with the SOCKS proxy stand-in routing github.com to [address].
package localgithub

import com.sun.net.httpserver.HttpsConfigurator
import com.sun.net.httpserver.HttpsServer
import java.io.File
import java.net.InetAddress
import java.net.InetSocketAddress
import java.security.KeyStore
import javax.net.ssl.KeyManagerFactory
import javax.net.ssl.SSLContext

class LocalGithub : AutoCloseable {
    private val users = HashMap<String, String>()
    private val server = HttpsServer.create(InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0)

    init {
        val password = "changeit".toCharArray()
        val ks = KeyStore.getInstance("PKCS12").apply { File(System.getProperty("localkeyserver.keystore")).inputStream().use { load(it, password) } }
        val kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm()).apply { init(ks, password) }
        server.httpsConfigurator = HttpsConfigurator(SSLContext.getInstance("TLS").apply { init(kmf.keyManagers, null, null) })
        server.createContext("/") { ex ->
            ex.use {
                val user = ex.requestURI.rawPath.removePrefix("/").removeSuffix(".gpg").lowercase()
                val armored = synchronized(users) { users[user] }
                val bytes = armored?.toByteArray() ?: ByteArray(0)
                ex.responseHeaders.add("Content-Type", "text/plain; charset=utf-8")
                ex.sendResponseHeaders(if (armored == null) 404 else 200, if (bytes.isEmpty()) -1 else bytes.size.toLong())
                if (bytes.isNotEmpty()) ex.responseBody.use { it.write(bytes) }
            }
        }
        server.start()
    }

    /** Where the proxy sends connections to github.com. */
    val address: InetSocketAddress get() = InetSocketAddress(InetAddress.getLoopbackAddress(), server.address.port)

    /** The user's exported keys (armored; "" for a user without keys). */
    fun put(user: String, armored: String) = synchronized(users) { users[user.lowercase()] = armored }

    override fun close() = server.stop(0)
}
