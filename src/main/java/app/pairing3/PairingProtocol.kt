/*
 * Runs the pairing handshake over a FrameChannel. It reads and checks typed frames, then ties an
 * X25519 agreement to a hash of both greetings and both ephemeral keys. From that it derives the
 * session keys and a six-digit code that both sides compare. A type 79 frame means abort in either
 * direction, and toPairingError turns any failure into a PairException.
 */
package app.pairing3

import app.adapter.SigningDao
import app.dorlelor.camera.ObjectHolder
import app.ui.util.EmailFormatter
import org.bouncycastle.math.ec.rfc7748.X25519
import java.net.SocketTimeoutException
import java.security.InvalidKeyException
import java.security.NoSuchAlgorithmException
import java.util.Locale
import java.util.concurrent.ExecutionException
import java.util.concurrent.TimeoutException

object PairingProtocol {
    val MAGIC: ByteArray = "PGPP".toByteArray(pb.a_2.b)

    // Frame type 79 carries a one-byte error code and ends the pairing.
    fun sendAbort(conn: FrameChannel, code: ErrorCode) {
        // runCatching drops send failures, so a caller can send an abort and still throw its own
        // error.
        runCatching { conn.sendFrame(79.toByte(), byteArrayOf(code.value.toByte())) }
    }

    @Throws(PairException::class)
    fun readPairingMessage(conn: FrameChannel, kind: Byte, length: Int): ByteArray {
        val message = conn.withTimeout(30000L) { conn.readFrame(length) } as Pair<Number, ByteArray>
        val type = message.first.toByte()
        val payload = message.second
        // A peer abort counts only with exactly one payload byte; a type 79 frame of any other
        // size falls through to the mismatch check. Locale.ROOT keeps the lowercased name
        // independent of the device locale.
        if (type == 79.toByte() && payload.size == 1) {
            val code = ErrorCode.fromByte(payload[0])
            throw PairException(code, "the other side ended the pairing (${code.name.lowercase(Locale.ROOT)})")
        }
        if (type != kind || payload.size != length) {
            throw PairException(ErrorCode.PROTOCOL, "unexpected pairing message")
        }
        return payload
    }

    @Throws(InvalidKeyException::class, NoSuchAlgorithmException::class, PairException::class)
    fun deriveSession(
        role: PairRole,
        conn: FrameChannel,
        ourEphemeral: ObjectHolder,
        greetingHost: ByteArray,
        greetingGuest: ByteArray,
        hostEphemeral: ByteArray,
        guestEphemeral: ByteArray,
        armDeadline: (Int) -> Unit,
    ): PairingSession {
        // The HOST role takes greetingHost as the peer value; any other role takes greetingGuest.
        val otherKey = if (role == PairRole.HOST) greetingHost else greetingGuest
        val agreement = ByteArray(32)
        // When calculateAgreement returns false, shared stays null and the pairing is aborted with
        // HANDSHAKE.
        val shared = if (X25519.calculateAgreement(ourEphemeral.second as ByteArray, 0, otherKey, 0, agreement, 0)) agreement else null
        ua.k.K(ourEphemeral.second as ByteArray)
        if (shared == null) {
            sendAbort(conn, ErrorCode.HANDSHAKE)
            throw PairException(ErrorCode.HANDSHAKE, "the other side sent an invalid key")
        }
        // Both sides must hash these fields in this exact order, or their keys and codes will
        // differ.
        val transcript = CryptoUtils.hash(CryptoUtils.TRANSCRIPT_LABEL, MAGIC, byteArrayOf(1), greetingHost, greetingGuest, hostEphemeral, guestEphemeral)
        val root = CryptoUtils.hmac(transcript, shared)
        val hostKey = CryptoUtils.hmac(root, CryptoUtils.HOST_KEY_LABEL, byteArrayOf(1))
        val guestKey = CryptoUtils.hmac(root, CryptoUtils.GUEST_KEY_LABEL, byteArrayOf(1))
        // The host, guest and auth keys come from one root with distinct labels and are passed to
        // SigningDao in that order.
        val keys = SigningDao(hostKey, guestKey, CryptoUtils.hmac(root, CryptoUtils.AUTH_KEY_LABEL, byteArrayOf(1)))
        ua.k.K(root)
        ua.k.K(shared)
        armDeadline(300000)
        val fingerprint = CryptoUtils.hash(CryptoUtils.CODE_LABEL, transcript)
        // The first four bytes of the fingerprint, read big-endian, give a six-digit code.
        val number = (((fingerprint[0].toLong() and 0xffL) shl 24) or
            ((fingerprint[1].toLong() and 0xffL) shl 16) or
            ((fingerprint[2].toLong() and 0xffL) shl 8) or
            (fingerprint[3].toLong() and 0xffL)) % 1_000_000L
        // Masking with 0xff stops negative bytes from sign-extending. For example, bytes 00 01 E2
        // 40 give 123456, which is below the 1,000,000 bound, and the code is joined as 123 and
        // 456 around a space.
        var digits = pb.l_2.S0(6, number.toString())
        var digits2 = digits.substring(0, 3)
        digits = digits.substring(3)
        return PairingSession(role, conn, keys, EmailFormatter.concat(digits2, " ", digits))
    }

    /**
     * An ExecutionException is judged by its cause, so a wrapped timeout still maps to TIMEOUT.
     * Anything else becomes CLOSED, carrying its own message or "connection lost".
     */
    fun toPairingError(error: Throwable): PairException = when (error) {
        is PairException -> error
        is SocketTimeoutException -> PairException(ErrorCode.TIMEOUT, "the other side stopped answering")
        is ExecutionException -> toPairingError(error.cause ?: error)
        is TimeoutException -> PairException(ErrorCode.TIMEOUT, "the other side stopped answering")
        else -> PairException(ErrorCode.CLOSED, error.message ?: "connection lost")
    }

}
