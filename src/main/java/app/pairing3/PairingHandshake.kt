package app.pairing3

import app.pairing.PairingFailure as ErrorCode
import app.pairing.IpAddresses
import app.pairing.PairingChannel
import app.pairing.PairingCrypto
import app.pairing.PairingException
import app.pairing.PairingProtocol
import app.pairing.PairingRole
import app.pairing2.SocketCloser
import app.pairing2.SocketTimeoutSetter
import app.pairing2.addressToString
import app.pairing2.normalizeAddressBytes
import java.net.SocketTimeoutException

internal class PairingHandshake(
    private val server: PairingServer
) {
    /**
     * HOST role: run the pairing handshake over [PairingServer.activeSocket]
     * (installed by [setupActivation]).
     *
     * On any failure the private key is wiped, the channel is closed and the
     * error is mapped by [PairingProtocol.toPairingError].
     */
    suspend fun DecodeUtils(): app.pairing.PairingSession {
        val socket = server.activeSocket
            ?: throw PairingException(ErrorCode.CLOSED, "no connection")
        socket.setTcpNoDelay(true)
        val input = socket.getInputStream()
        val output = socket.getOutputStream()
        val applyDeadline = SocketTimeoutSetter(socket, 1)
        val shutdown = SocketCloser(socket, 1)
        val localIdentity = server.sessionKey
        val channel = PairingChannel(input, output, shutdown)
        try {
            applyDeadline(30000)
            val magic = channel.runWithTimeout(30000L,
                { channel.read(PairingProtocol.MAGIC.size) })
            // The magic is echoed only after the peer's matches, so a non-pairing client gets no
            // reply.
            if (!magic.contentEquals(PairingProtocol.MAGIC)) {
                throw PairingException(
                    ErrorCode.PROTOCOL,
                    "not a ZaldaVia pairing connection"
                )
            }
            channel.write(PairingProtocol.MAGIC)

            // PAIR1: the pairing version byte followed by the peer's
            // 32-byte static key.
            val pair1 = PairingProtocol.receiveExpected(
                channel, 0x41.toByte(), 1 + 32)
            // Only version 1 is accepted; the peer is sent VERSION before the local failure is
            // thrown.
            if (pair1[0] != 1.toByte()) {
                PairingProtocol.sendErrorQuietly(
                    channel, ErrorCode.VERSION)
                throw PairingException(
                    ErrorCode.VERSION,
                    "the other side speaks pairing version ${pair1[0]}"
                )
            }
            // Bytes 1 to 32 of the 33-byte PAIR1 body that receiveExpected was asked for.
            val peerStatic = pair1.copyOfRange(1, 1 + 32)

            // PAIR2: our static key plus a tag, keyed with a fresh nonce,
            // over the binding label and both static keys.
            val hostNonce = PairingCrypto.randomBytes(32)
            val hostStatic = localIdentity.publicKey
            // The tag commits to hostNonce and both static keys, but hostNonce itself is sent only
            // in PAIR4, after the importer's nonce has arrived.
            val hostTag = PairingCrypto.commit(hostNonce,
                PairingCrypto.COMMIT_LABEL, hostStatic, peerStatic)
            channel.send(0x42.toByte(),
                hostStatic + hostTag)

            // PAIR3: the importer's 32 bytes.
            val importerNonce = PairingProtocol.receiveExpected(
                channel, 0x43.toByte(), 32)

            // PAIR4: our nonce.
            channel.send(0x44.toByte(), hostNonce)
            return PairingProtocol.completeHandshake(
                PairingRole.HOST, channel, localIdentity, peerStatic,
                localIdentity.publicKey, importerNonce, hostNonce,
                applyDeadline)
        } catch (e: Exception) {
            // The session key's private bytes are zeroed on every failure, including a bad magic
            // or version.
            localIdentity.privateKey.fill(0)
            channel.close()
            throw PairingProtocol.toPairingError(e)
        }
    }

    /**
     * HOST role: wait for a peer's handshake connection until the pairing
     * window expires. Connections accepted on an address not listed in
     * [PairingServer.addresses], or coming from outside
     * [PairingServer.localAddresses], are closed and the wait goes on.
     * The server socket is closed when this returns or throws.
     *
     * Returns the accepted peer's host address.
     */
    suspend fun setupActivation(): String {
        try {
            while (true) {
                // Time left in the 600000 window measured from server.startTime; started 599500
                // ago leaves 500.
                val remaining = server.startTime +
                        600000 - System.currentTimeMillis()
                if (remaining <= 0) {
                    throw PairingException(
                        ErrorCode.TIMEOUT, "window expired")
                }
                server.serverSocket.soTimeout =
                    remaining.toInt().coerceAtLeast(1)
                val socket = try {
                    server.serverSocket.accept()
                } catch (e: SocketTimeoutException) {
                    throw PairingException(
                        ErrorCode.TIMEOUT, "window expired")
                }

                // The local address the connection came in on must be one
                // of the listed addresses.
                val serverAddress =
                    normalizeAddressBytes(socket.getLocalAddress())
                val listedAddress = server.addresses
                    .any {
                        normalizeAddressBytes(it).contentEquals(serverAddress)
                    }
                // The peer must be on one of our local networks.
                val clientInside = listedAddress &&
                    IpAddresses.isLocalOrInSubnets(
                        socket.getInetAddress(), server.localAddresses)
                if (!clientInside) {
                    runCatching {
                        socket.close()
                    }
                    // Rejected peers do not end the wait; remaining is recomputed on the next
                    // pass.
                    continue
                }

                server.activeSocket = socket
                // closed is checked only after activeSocket has been set.
                if (server.closed) {
                    // The window was closed while accepting: drop this
                    // socket too.
                    runCatching {
                        socket.close()
                    }
                    throw PairingException(
                        ErrorCode.CLOSED,
                        "the pairing window was closed")
                }
                return addressToString(socket.getInetAddress())
            }
        } finally {
            // The server socket is closed on return and on every exception, so one window yields
            // at most one accepted connection.
            runCatching {
                server.serverSocket.close()
            }
        }
    }
}
