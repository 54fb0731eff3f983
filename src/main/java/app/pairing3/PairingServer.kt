package app.pairing3

import app.keys.X25519KeyPair as SessionKey
import app.pairing.IpSubnet
import app.pairing.PairingCrypto
import app.pairing2.getLocalAddresses
import app.pairing2.getUpInterfaces
import java.net.InetAddress
import java.net.ServerSocket
import java.net.Socket
import org.bouncycastle.math.ec.rfc7748.X25519

/**
 * One pairing session's listening endpoint.
 *
 * The server socket listens on an ephemeral port on the wildcard address.
 * The session key is a fresh X25519 key pair generated for this session.
 */
internal class PairingServer : AutoCloseable {
    /**
     * Port 0 lets the system pick a free ephemeral port.
     */
    val serverSocket: ServerSocket = ServerSocket(0)
    @Volatile var activeSocket: Socket? = null

    internal val sessionKey: SessionKey = run {
        val privateKey = PairingCrypto.randomBytes(32)
        val publicKey = ByteArray(32)
        X25519.scalarMultBase(privateKey, 0, publicKey, 0)
        // SessionKey receives its own copy of the private key.
        SessionKey(privateKey.copyOf(), publicKey)
    }

    /** When this session was created (epoch ms). */
    internal val startTime: Long = System.currentTimeMillis()
    internal val addresses: List<InetAddress> = getLocalAddresses()

    /** Subnets of the interface addresses that [NetworkUtils.listLocalAddresses] offers. */
    internal val localAddresses: List<IpSubnet> = run {
        // Taken separately from addresses, so each list is its own snapshot at construction time.
        val wanted = getLocalAddresses().toSet()
        getUpInterfaces().flatMap { it.interfaceAddresses }
                .filter { it.address in wanted }
                .mapNotNull {
                    // Addresses that IpSubnet rejects are skipped rather than failing
                    // construction.
                    runCatching { IpSubnet(it.address.address, it.networkPrefixLength.toInt()) }.getOrNull()
                }
    }


    @Volatile
    var closed = false
        private set

    override fun close() {
        // Set first, and volatile, so code woken by the sockets closing already sees it.
        closed = true
        runCatching { serverSocket.close() }
        // Each close is guarded so one failure does not skip the other.
        runCatching { activeSocket?.close() }
    }
}
