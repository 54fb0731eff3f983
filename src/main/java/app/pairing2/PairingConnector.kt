/*
 * Joiner side of pairing. connect tries each address in turn and runs the handshake over a framed
 * channel. It returns the finished attempt with a peer label. The handshake order is a magic
 * exchange, then the joiner's X25519 public key, then the host key with a nonce commitment. Next
 * comes an optional check of the host key hash, a nonce swap, a commitment check and
 * completeHandshake. transferKey then verifies and imports each received item through the shared
 * key repository.
 */
package app.pairing2

import app.keyring3.KeyRepository
import app.keys.X25519KeyPair
import app.pairing.PairingFailure as ErrorCode
import app.pairing.PairingChannel as FrameChannel
import app.pairing.PairingException as PairException
import app.pairing.PairingProtocol2
import app.pairing3.PairItem
import app.pairing.PairingCrypto
import app.pairing.PairingProtocol
import app.pairing.PairingRole
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import org.bouncycastle.math.ec.rfc7748.X25519
import java.net.Socket
import java.util.Arrays

/**
 * Joiner side of pairing: connects to a pairing host and transfers key material.
 */
class PairingConnector(val store: KeyRepository) {

    /**
     * Verification runs first, so if it throws, importPairItem is never reached. The result is
     * whatever importPairItem returns.
     */
    suspend fun transferKey(item: PairItem, bytes: ByteArray, source: String): ByteArray? {
        withContext(Dispatchers.IO) { store.verifyPairItem(item, bytes) }
        return withContext(Dispatchers.IO) { store.importPairItem(item, bytes, source) }
    }

    companion object {
        /**
         * Matches the start of an ASCII-armored OpenPGP block.
         */
        val ARMOR_HEADER = Regex("-----BEGIN PGP ")
        val INTERFACE_PREFIXES = listOf(
            "wlan", "swlan", "ap", "p2p", "eth", "en", "rndis", "usb", "ncm", "bt-pan",
        )

        fun connect(endpoint: PairPayload): PairEndpoint {
            // The entries are cast to socket addresses without a check.
            @Suppress("UNCHECKED_CAST") val hosts = endpoint.entries as List<java.net.SocketAddress>
            // shorter timeout when there are other addresses to try
            val timeoutMs = if (hosts.size > 1) 3000 else 10000
            // Only the last connect failure is kept and rethrown if no address works.
            var failure: Exception? = null
            for (address in hosts) {
                val socket = Socket()
                try {
                    socket.connect(address, timeoutMs)
                } catch (e: Exception) {
                    failure = e
                    runCatching { socket.close() }
                    continue
                }
                socket.tcpNoDelay = true
                // The peer label comes from the connected socket's address, not from the endpoint
                // entry.
                val peer = addressToString(socket.inetAddress)
                val input = socket.getInputStream()
                val output = socket.getOutputStream()
                val setTimeout = { ms: Int -> socket.soTimeout = ms }
                val closeSocket = { socket.close() }
                val expectedHash = endpoint.bytes
                // This check runs after a socket is open but outside the handshake try. A wrong
                // length closes the socket and throws IllegalArgumentException directly.
                if (expectedHash != null && expectedHash.size != 16) {
                    runCatching { closeSocket() }
                    throw IllegalArgumentException("the expected host key hash is 16 bytes")
                }
                val channel = FrameChannel(input, output, closeSocket)
                // A fresh X25519 key pair is made for each connection attempt. The KeyPair holds a
                // copy of the private scalar.
                val privateKey = PairingCrypto.randomBytes(32)
                val publicKey = ByteArray(32)
                X25519.scalarMultBase(privateKey, 0, publicKey, 0)
                val keyPair = X25519KeyPair(privateKey.copyOf(), publicKey)
                val attempt = try {
                    // The socket read timeout and runWithTimeout both allow 30 seconds for the
                    // magic reply.
                    setTimeout(30000)
                    val magic = PairingProtocol.MAGIC
                    channel.write(magic)
                    val reply = channel.runWithTimeout(30000L) { channel.read(PairingProtocol.MAGIC.size) }
                    if (!Arrays.equals(reply, magic)) {
                        throw PairException(ErrorCode.PROTOCOL, "not a ZaldaVia pairing host")
                    }
                    // The payload is 33 bytes: a leading byte 1 followed by the 32-byte public
                    // key.
                    channel.send(65, byteArrayOf(1) + publicKey)
                    // host key (32 bytes) followed by the host's nonce commitment (32 bytes)
                    val hostHello = PairingProtocol.receiveExpected(channel, 66, 64)
                    val hostKey = hostHello.copyOfRange(0, 32)
                    val hostCommitment = hostHello.copyOfRange(32, 64)
                    if (expectedHash != null) {
                        // The host key hash is cut to 16 bytes and compared in constant time with
                        // the expected hash.
                        val hash = PairingCrypto.hash(hostKey).copyOf(expectedHash.size)
                        if (!PairingProtocol2.constantTimeEquals(hash, expectedHash)) {
                            val code = ErrorCode.HANDSHAKE
                            PairingProtocol.sendErrorQuietly(channel, code)
                            throw PairException(code, "the host key does not match the QR code")
                        }
                    }
                    val nonce = PairingCrypto.randomBytes(32)
                    channel.send(67, nonce)
                    val hostNonce = PairingProtocol.receiveExpected(channel, 68, 32)
                    // The host sent its commitment before receiving the joiner's nonce. It must
                    // equal a commit recomputed over the revealed host nonce, the label and both
                    // public keys.
                    val commitment = PairingCrypto.commit(hostNonce, PairingCrypto.COMMIT_LABEL, hostKey, publicKey)
                    if (!PairingProtocol2.constantTimeEquals(commitment, hostCommitment)) {
                        val code = ErrorCode.HANDSHAKE
                        PairingProtocol.sendErrorQuietly(channel, code)
                        throw PairException(code, "the host changed its nonce")
                    }
                    // completeHandshake's result becomes the attempt returned to the caller.
                    PairingProtocol.completeHandshake(
                        PairingRole.JOINER,
                        channel,
                        keyPair,
                        publicKey,
                        hostKey,
                        nonce,
                        hostNonce,
                        setTimeout,
                    )
                } catch (e: Exception) {
                    // On any handshake failure, the private key copy is zeroed, the channel is
                    // closed and the error is converted to a pairing error. The remaining
                    // addresses are not tried.
                    keyPair.privateKey.fill(0)
                    channel.close()
                    throw PairingProtocol.toPairingError(e)
                }
                // The first address that connects and completes the handshake wins.
                return PairEndpoint(attempt, peer)
            }
            // An empty address list ends with a CLOSED pairing error. Otherwise the last connect
            // exception is thrown.
            throw failure ?: PairException(ErrorCode.CLOSED, "no address to connect to")
        }
    }
}
