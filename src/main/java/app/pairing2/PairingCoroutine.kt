/*
 * Runs the host side of pairing. awaitPairingPeer accepts one connection within ten minutes of the
 * listener's start and stores it on the listener, then hostPairing performs the handshake over
 * that socket. Both functions take their state from one PairingListener, so awaitPairingPeer must
 * return before hostPairing runs; otherwise there is no connection and hostPairing fails with
 * CLOSED.
 */
package app.pairing2

import app.pairing3.CryptoUtils
import app.pairing3.ErrorCode
import app.pairing3.FrameChannel
import app.pairing3.FrameReader
import app.pairing3.PairClient
import app.pairing3.PairException
import app.pairing3.PairPayloadData
import app.pairing3.PairingProtocol
import java.net.SocketTimeoutException

internal fun hostPairing(listener: PairingListener): PairClient.Bundle {
    val socket = listener.connection?.apply { tcpNoDelay = true }
        ?: throw PairException(ErrorCode.CLOSED, "no connection")
    val setTimeout = SocketTimeoutSetter(socket)
    val channel = FrameChannel(
        socket.getInputStream(), socket.getOutputStream(),
        SocketCloser(socket)
    )
    val keys = listener.keyPair
    try {
        setTimeout(30_000)
        val hello = channel.withDeadline(30_000L, FrameReader(channel))
        if (!hello.contentEquals(PairingProtocol.MAGIC)) {
            throw PairException(ErrorCode.PROTOCOL, "not a ZaldaVia pairing connection")
        }
        channel.writeRaw(PairingProtocol.MAGIC)
        // This frame must be 33 bytes: a version byte, which must be 1, followed by the peer's
        // 32-byte public key.
        val remoteKey = PairingProtocol.readFrame(channel, 65, 33)
        if (remoteKey[0] != 0x01.toByte()) {
            PairingProtocol.sendError(channel, ErrorCode.VERSION)
            throw PairException(
                ErrorCode.VERSION,
                "the other side speaks pairing version ${remoteKey[0]}"
            )
        }
        val otherPublic = remoteKey.copyOfRange(1, 33)
        val nonceC = CryptoUtils.randomBytes(32)
        // Commit to our nonce first; it is only revealed after the peer's nonce arrives.
        channel.writeFrame(
            66,
            (keys.publicKey + CryptoUtils.mac(nonceC, CryptoUtils.commitLabel, keys.publicKey, otherPublic))
        )
        val nonceH = PairingProtocol.readFrame(channel, 67, 32)
        channel.writeFrame(68, nonceC)
        return PairingProtocol.finishHandshake(
            PairClient.HOST, channel, keys,
            otherPublic, keys.publicKey, nonceH, nonceC, setTimeout
        )
    } catch (error: Exception) {
        // The private key is wiped on any failure, so this listener's key pair cannot be used for
        // a retry; the channel is aborted and the error rethrown wrapped.
        keys.privateKey.fill(0)
        channel.abort()
        throw PairingProtocol.wrapError(error)
    }
}

internal fun awaitPairingPeer(listener: PairingListener): String {
    try {
        while (true) {
            val left = listener.startTime + 10 * 60_000L - System.currentTimeMillis()
            if (left <= 0) throw PairException(ErrorCode.TIMEOUT, "window expired")
            // The accept timeout is the time left, at least 1 ms because 0 would block forever; a
            // listener started nine minutes ago gets 60000 ms.
            listener.serverSocket.soTimeout = left.toInt().coerceAtLeast(1)
            val candidate = try {
                listener.serverSocket.accept()
            } catch (e: SocketTimeoutException) {
                throw PairException(ErrorCode.TIMEOUT, "window expired")
            }
            val server = normalizeAddressBytes(candidate.localAddress)
            val local = listener.addresses
            // Connections that arrived on an address other than the advertised ones are dropped
            // and waiting goes on; normalizing lets a mapped IPv6 form match its IPv4 entry.
            if (local.isEmpty() || local.none { normalizeAddressBytes(it).contentEquals(server) }) {
                runCatching { candidate.close() }
                continue
            }
            // Only peers inside a local network prefix are kept; if close() ran in the meantime,
            // the socket is closed and CLOSED is thrown.
            if (PairPayloadData.inAnyPrefix(candidate.inetAddress, listener.prefixes)) {
                listener.connection = candidate
                if (listener.closed) {
                    runCatching { candidate.close() }
                    throw PairException(ErrorCode.CLOSED, "the pairing window was closed")
                }
                return addressToString(candidate.inetAddress)
            }
            runCatching { candidate.close() }
        }
    } finally {
        // The server socket is closed on every exit, so at most one peer is accepted per listener.
        runCatching { listener.serverSocket.close() }
    }
}
