package app.pairing

import app.keys.X25519KeyPair
import app.pairing.PairingFailure as PairingError
import prompt.PairingPrompt
import org.bouncycastle.math.ec.rfc7748.X25519
import java.net.SocketTimeoutException
import java.util.concurrent.ExecutionException
import java.util.concurrent.TimeoutException

object PairingProtocol {
    /** The first bytes each side sends; the host echoes them (joined from app/pairing3/PairingProtocol.kt). */
    @JvmField
    val MAGIC: ByteArray = "PGPP".toByteArray(Charsets.US_ASCII)

    /** Label bytes mixed into the handshake transcript. */
    @JvmField
    val transcriptLabel: ByteArray = "".toByteArray(Charsets.UTF_8)

    /** Sends an error frame carrying [error]'s code, ignoring any failure to send it. */
    fun sendErrorQuietly(channel: PairingChannel, error: PairingError) {
        runCatching { channel.send(79.toByte(), byteArrayOf(error.code.toByte())) }
    }

    /** Receives one frame and refuses anything but `want` of `length` bytes; an error frame surfaces as the peer's own reason. */
    fun receiveExpected(channel: PairingChannel, want: Byte, length: Int): ByteArray {
        val (msgType, payload) = channel.runWithTimeout(30000L) { channel.readFrame(channel.read(1)[0], length.toLong()) }
        if (msgType == 79.toByte() && payload.size == 1) {
            val reason = PairingError.fromCode(payload[0])
            throw PairingException(reason, "the other side ended the pairing (" + reason.name.lowercase() + ")")
        }
        if (msgType != want || payload.size != length) throw PairingException(PairingError.PROTOCOL, "unexpected pairing message")
        return payload
    }

    /**
     * The shared tail of the handshake, after both public keys are on the wire: the key agreement, the
     * session keys derived from it and the transcript, and the six-digit confirmation code.
     */
    fun completeHandshake(role: PairingRole, channel: PairingChannel, mine: X25519KeyPair, hostPublic: ByteArray, guestPublic: ByteArray, psk: ByteArray, publicName: ByteArray, onStep: (Int) -> Unit): PairingSession {
        val theirs = if (role == PairingRole.HOST) {
            hostPublic
        } else {
            guestPublic
        }
        val dh = ByteArray(32)
        val agree = X25519.calculateAgreement(mine.privateKey, 0, theirs, 0, dh, 0)
        mine.privateKey.fill(0)
        if (!agree) {
            sendErrorQuietly(channel, PairingError.HANDSHAKE)
            throw PairingException(PairingError.HANDSHAKE, "the other side sent an invalid key")
        }

        val th = PairingCrypto.hash(
            PairingCrypto.transcriptPrefix,
            transcriptLabel,
            byteArrayOf(1.toByte()),
            hostPublic,
            guestPublic,
            psk,
            publicName,
        )
        val okm = PairingCrypto.hmac(th, dh)
        val keys = PairingPrompt(
            PairingCrypto.hmac(okm, PairingCrypto.firstKeyInfo, byteArrayOf(1.toByte())),
            PairingCrypto.hmac(okm, PairingCrypto.secondKeyInfo, byteArrayOf(1.toByte())),
            PairingCrypto.hmac(okm, PairingCrypto.thirdKeyInfo, byteArrayOf(1.toByte())),
        )
        okm.fill(0)
        dh.fill(0)
        onStep(300_000)

        val digest = PairingCrypto.hash(PairingCrypto.codeInfo, th)
        val code = (((digest[0].toLong() and 0xFFL) shl 24) or ((digest[1].toLong() and 0xFFL) shl 16) or ((digest[2].toLong() and 0xFFL) shl 8) or (digest[3].toLong() and 0xFFL)) % 1_000_000
        val codigits = code.toString().padStart(6, '0')
        return PairingSession(role, channel, keys, codigits.substring(0, 3) + " " + codigits.substring(3))
    }

    /** Maps any failure on an open channel to a [PairingException]. */
    fun toPairingError(cause: Throwable): PairingException = when (cause) {
        is PairingException -> cause
        is SocketTimeoutException -> PairingException(PairingError.TIMEOUT, "the other side stopped answering")
        is ExecutionException -> toPairingError(cause.cause ?: cause)
        is TimeoutException -> PairingException(PairingError.TIMEOUT, "the other side stopped answering")
        else -> PairingException(PairingError.CLOSED, cause.message ?: "connection lost")
    }
}
