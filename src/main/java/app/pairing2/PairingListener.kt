/*
 * Holds the host's pairing state: a server socket on an ephemeral port, a fresh X25519 key pair,
 * the start time of the accept window, and the advertised local addresses with their network
 * prefixes. close() can run on a different thread from the accept loop, which is why connection
 * and closed are volatile.
 */
package app.pairing2

import app.pairing3.CryptoUtils
import app.pairing3.NetworkPrefix
import crypto.X25519KeyPair
import org.bouncycastle.math.ec.rfc7748.X25519
import java.io.IOException
import java.net.InetAddress
import java.net.ServerSocket
import java.net.Socket

internal class PairingListener @Throws(IOException::class) constructor() : AutoCloseable {
    val serverSocket = ServerSocket(0)
    val keyPair: X25519KeyPair = run {
        val privateKey = CryptoUtils.randomBytes(32)
        val publicKey = ByteArray(32)
        X25519.scalarMultBase(privateKey, 0, publicKey, 0)
        X25519KeyPair(privateKey.copyOf(), publicKey)
    }
    val startTime: Long = System.currentTimeMillis()
    val addresses: List<InetAddress> = getLocalAddresses()
    /**
     * Prefixes come only from interface addresses that are also usable local addresses; any entry
     * that NetworkPrefix rejects is skipped.
     */
    val prefixes: List<NetworkPrefix> = run {
        val trusted = getLocalAddresses().toSet()
        getUpInterfaces()
            .flatMap { it.interfaceAddresses }
            .filter { it.address in trusted }
            .mapNotNull {
                runCatching { NetworkPrefix(it.address.address, it.networkPrefixLength.toInt()) }.getOrNull()
            }
    }
    @Volatile var connection: Socket? = null
    @Volatile var closed = false

    override fun close() {
        closed = true
        runCatching { serverSocket.close() }
        runCatching { connection?.close() }
    }
}
