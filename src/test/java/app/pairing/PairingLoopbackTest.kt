package app.pairing

import app.keyserver.TestKey
import app.pairing2.PairPayload
import app.pairing2.PairingConnector
import app.pairing2.parsePairingPayload
import app.pairing3.PairingHandshake
import app.pairing3.PairItem
import app.pairing3.PairingServer
import com.zaldavia.android.ZaldaViaApp
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.net.InetAddress
import java.net.InetSocketAddress
import java.util.concurrent.Callable
import java.util.concurrent.Executors

/**
 * Host and joiner in one test over 127.0.0.1: the real PairingServer/PairingHandshake (host) and
 * PairingConnector (joiner), then PairingSession and SecureSession from app/pairing.
 */
@RunWith(RobolectricTestRunner::class)
class PairingLoopbackTest {
    /**
     * The host (PairingServer + PairingHandshake, as the pairing screen starts them) and the joiner
     * (PairingConnector.connect on the scanned QR payload); returns (host, joiner) sessions. The test
     * takes the connection itself: PairingHandshake.setupActivation refuses loopback peers by design.
     */
    private fun pair(): Pair<PairingSession, PairingSession> {
        val server = PairingServer()
        val qrKeyHash = PairingCrypto.hash(server.sessionKey.publicKey).copyOf(16)
        val host = Executors.newSingleThreadExecutor().submit(Callable {
            server.activeSocket = server.serverSocket.accept()
            runBlocking { PairingHandshake(server).DecodeUtils() }
        })
        // What the host's QR code says: where to connect and the start of its key's hash.
        val qr = "zaldavia-pair:1?h=127.0.0.1:" + server.serverSocket.localPort + "&k=" +
            AddSigningSubkeyContinuation.pskEncoder.encodeToString(qrKeyHash)
        val joined = PairingConnector.connect(parsePairingPayload(qr)!!)
        assertEquals("127.0.0.1", joined.address)
        return host.get() to joined.endpoint
    }

    @Test
    fun aHostKeyNotInTheQrIsRefused() {
        val server = PairingServer()
        Executors.newSingleThreadExecutor().submit(Callable {
            server.activeSocket = server.serverSocket.accept()
            runCatching { runBlocking { PairingHandshake(server).DecodeUtils() } }
        })
        val target = InetSocketAddress(InetAddress.getLoopbackAddress(), server.serverSocket.localPort)
        val error = runCatching { PairingConnector.connect(PairPayload(listOf(target), ByteArray(16))) }.exceptionOrNull()
        assertEquals(PairingFailure.HANDSHAKE, (error as PairingException).failure)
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
        val ann = TestKey("Ann <ann@example.org>")
        val key = ann.armored.toByteArray()
        hostSession.sendFrame(3, key)
        val (kind, body) = joinerSession.receiveFrame()
        assertEquals(3.toByte(), kind)
        assertArrayEquals(key, body)
        // The joining device checks the item against what the host announced and imports it.
        val keyring = ZaldaViaApp.instance.keyRepository
        val item = PairItem(1, "public-key", "Ann", ann.fingerprint, body.size.toLong())
        runBlocking { PairingConnector(keyring).transferKey(item, body, "127.0.0.1") }
        assertEquals("Ann <ann@example.org>", runBlocking { keyring.keyByFingerprint(ann.fingerprint) }!!.userID)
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
