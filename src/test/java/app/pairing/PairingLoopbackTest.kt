package app.pairing

import app.keys.X25519KeyPair
import org.bouncycastle.math.ec.rfc7748.X25519
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import java.net.InetAddress
import java.net.ServerSocket
import java.net.Socket
import java.util.concurrent.Callable
import java.util.concurrent.Executors

/**
 * Host and joiner in one test over 127.0.0.1: the handshake frames as PairingHandshake (host) and
 * PairingConnector (joiner) send them, then PairingProtocol.completeHandshake, PairingSession and
 * SecureSession from app/pairing.
 */
class PairingLoopbackTest {
    private fun keyPair(): X25519KeyPair {
        val priv = PairingCrypto.randomBytes(32)
        val pub = ByteArray(32)
        X25519.scalarMultBase(priv, 0, pub, 0)
        return X25519KeyPair(priv, pub)
    }

    private fun channel(s: Socket) = PairingChannel(s.getInputStream(), s.getOutputStream()) { s.close() }

    /** Both ends' handshakes; returns (host, joiner) sessions. */
    private fun pair(): Pair<PairingSession, PairingSession> {
        val server = ServerSocket(0, 1, InetAddress.getLoopbackAddress())
        val host = Executors.newSingleThreadExecutor().submit(Callable {
            val socket = server.accept()
            val ch = channel(socket)
            val me = keyPair()
            val hostPublic = me.publicKey.copyOf()
            check(ch.read(4).contentEquals(PairingProtocol.MAGIC))
            ch.write(PairingProtocol.MAGIC)
            val joinerPublic = PairingProtocol.receiveExpected(ch, 0x41, 33).copyOfRange(1, 33)
            val hostNonce = PairingCrypto.randomBytes(32)
            ch.send(0x42, hostPublic + PairingCrypto.commit(hostNonce, PairingCrypto.COMMIT_LABEL, hostPublic, joinerPublic))
            val joinerNonce = PairingProtocol.receiveExpected(ch, 0x43, 32)
            ch.send(0x44, hostNonce)
            PairingProtocol.completeHandshake(PairingRole.HOST, ch, me, joinerPublic, hostPublic, joinerNonce, hostNonce) { socket.soTimeout = it }
        })
        val socket = Socket(InetAddress.getLoopbackAddress(), server.localPort)
        val ch = channel(socket)
        val me = keyPair()
        val joinerPublic = me.publicKey.copyOf()
        ch.write(PairingProtocol.MAGIC)
        check(ch.read(4).contentEquals(PairingProtocol.MAGIC))
        ch.send(0x41, byteArrayOf(1) + joinerPublic)
        val hello = PairingProtocol.receiveExpected(ch, 0x42, 64)
        val nonce = PairingCrypto.randomBytes(32)
        ch.send(0x43, nonce)
        val hostNonce = PairingProtocol.receiveExpected(ch, 0x44, 32)
        val hostPublic = hello.copyOfRange(0, 32)
        assertArrayEquals(hello.copyOfRange(32, 64), PairingCrypto.commit(hostNonce, PairingCrypto.COMMIT_LABEL, hostPublic, joinerPublic))
        val joiner = PairingProtocol.completeHandshake(PairingRole.JOINER, ch, me, joinerPublic, hostPublic, nonce, hostNonce) { socket.soTimeout = it }
        return host.get() to joiner
    }

    @Test
    fun pairedDevicesShowOneCodeAndAKeyArrives() {
        val (host, joiner) = pair()
        assertTrue(host.pairingCode.matches(Regex("[0-9]{3} [0-9]{3}")))
        assertEquals(host.pairingCode, joiner.pairingCode)

        // Both users confirmed the code: each side proves the confirm key, as the pairing screen does.
        val joinerNonce = PairingCrypto.randomBytes(16)
        joiner.channel.write(PairingProtocol2.PDR_MAGIC)
        joiner.channel.send(1, joinerNonce + PairingCrypto.hmac(joiner.keys.pairingKey, PairingProtocol2.ID_LABEL, joinerNonce))
        val (type, proof) = host.awaitFrame()
        assertEquals(1.toByte(), type)
        assertArrayEquals(PairingCrypto.hmac(host.keys.pairingKey, PairingProtocol2.ID_LABEL, joinerNonce), proof.copyOfRange(16, 48))
        val hostNonce = PairingCrypto.randomBytes(16)
        host.channel.write(PairingProtocol2.PDR_MAGIC)
        host.channel.send(2, hostNonce + PairingCrypto.hmac(host.keys.pairingKey, PairingProtocol2.ID_ACK_LABEL, joinerNonce, hostNonce))
        assertEquals(2.toByte(), joiner.awaitFrame().first)

        val hostSession = SecureSession(PairingRole.HOST, host.channel, host.keys.confirmKey.copyOf(), host.keys.sasKey.copyOf())
        val joinerSession = SecureSession(PairingRole.JOINER, joiner.channel, joiner.keys.sasKey.copyOf(), joiner.keys.confirmKey.copyOf())
        val key = "-----BEGIN PGP PUBLIC KEY BLOCK-----\n\nmDMEZ0test\n-----END PGP PUBLIC KEY BLOCK-----\n".toByteArray()
        hostSession.sendFrame(3, key)
        val (kind, body) = joinerSession.receiveFrame()
        assertEquals(3.toByte(), kind)
        assertArrayEquals(key, body)
        hostSession.close()
        joinerSession.close()
    }

    @Test
    fun mismatchedCodesAreRefused() {
        val (host, joiner) = pair()
        joiner.refuse()
        val error = PairingSession.errorFrom(host.awaitFrame())
        assertEquals(PairingFailure.REFUSED, error!!.failure)
        assertEquals("the other side said the codes do not match", error.message)
    }
}
