/*
 * Wraps a pairing channel in an encrypted session. Each message is a kind byte plus a body, sealed
 * with sendKey or opened with receiveKey under a per-direction counter, and carried in channel
 * frames of kind 4. Any send or receive failure closes the session, which zeroes both keys, and is
 * rethrown as a pairing error. respond answers each owed item once, and startCloser ends the
 * session from background threads.
 */
package app.pairing

import java.io.Closeable
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.jsonObject

class SecureSession(
    owner: PairingRole,
    val channel: PairingChannel,
    val sendKey: ByteArray,
    val receiveKey: ByteArray,
) : Closeable {
    /**
     * Each counter starts at 0; it is passed to seal or open and then incremented once per frame.
     */
    var sendCounter = 0L
    var receiveCounter = 0L

    @Volatile
    var closed = false
    var peerItems: Set<String>? = null
    var acceptedKinds: Set<String>? = null
    val lock = Any()
    /**
     * Item ids that are still owed exactly one result; respond removes them under lock.
     */
    val owedIds = HashSet<String>()
    val replyIds = HashSet<String>()
    val sentIds = HashSet<String>()

    fun <T> parseMessage(bytes: ByteArray, block: (JsonObject) -> T): T {
        try {
            // Exceptions thrown by block are caught too, so they also become a malformed message
            // failure that closes the session.
            val obj = Json.parseToJsonElement(String(bytes, Charsets.UTF_8)).jsonObject
            return block(obj)
        } catch (ex: Exception) {
            failWith("malformed message")
        }
    }

    override fun close() {
        if (closed) {
            return
        }
        closed = true
        // The keys are zeroed in finally, even when closing the channel throws.
        try {
            channel.close()
        } finally {
            // Taken under the sendFrame monitor so a frame being sealed finishes before the key is zeroed.
            synchronized(this) {
                sendKey.fill(0)
            }
            receiveKey.fill(0)
        }
    }

    /**
     * Returns Nothing, so parseMessage's catch needs no value after it.
     */
    fun failWith(message: String): Nothing {
        close()
        throw PairingException(
            PairingFailure.PROTOCOL,
            message,
        )
    }

    fun receiveFrame(): Pair<Byte, ByteArray> {
        try {
            // Waits up to 300000 ms and hands the channel a check of closed.
            val (kind, payload) = channel.pollFrame(300000L) { closed }
            // 4: an encrypted message frame
            if (kind != 4.toByte()) {
                throw PairingException(
                    PairingFailure.PROTOCOL,
                    "unexpected frame",
                )
            }
            val plaintext = SessionCrypto.open(
                receiveKey,
                receiveCounter++,
                payload,
            )
            // The first plaintext byte is the message kind: for example, 5 bytes give kind
            // plaintext[0] and a 4-byte body.
            if (plaintext.isEmpty() || plaintext.size > MAX_MESSAGE) {
                throw PairingException(
                    PairingFailure.PROTOCOL,
                    "bad message",
                )
            }
            val body = plaintext.copyOfRange(
                1,
                plaintext.size,
            )
            return plaintext[0] to body
        } catch (ex: Exception) {
            close()
            throw PairingProtocol.toPairingError(ex)
        }
    }

    @Synchronized
    fun sendFrame(kind: Byte, payload: ByteArray) {
        if (closed) {
            throw PairingException(
                PairingFailure.CLOSED,
                "the session is closed",
            )
        }
        val plaintext = byteArrayOf(kind) + payload
        // Checked before the try, so an oversized message throws IllegalArgumentException and
        // leaves the session open.
        require(
            plaintext.size <= MAX_MESSAGE,
        )
        try {
            channel.send(
                4,
                SessionCrypto.seal(
                    sendKey,
                    sendCounter++,
                    plaintext,
                ),
            )
        } catch (ex: Exception) {
            close()
            throw PairingProtocol.toPairingError(ex)
        }
    }

    fun respond(result: PairResult) {
        synchronized(lock) {
            // An unknown or already answered id throws IllegalStateException before anything is
            // sent.
            if (!owedIds.remove(result.pairId.toString())) {
                error(
                    "no result is owed for item " + result.pairId,
                )
            }
        }
        // LinkedHashMap keeps the keys in id, ok, error order in the encoded JSON.
        val obj = LinkedHashMap<String, JsonElement>()
        obj.put(
            "id",
            JsonPrimitive(result.pairId),
        )
        obj.put(
            "ok",
            JsonPrimitive(result.success),
        )
        obj.put(
            "error",
            JsonPrimitive(result.error),
        )
        val data = JsonObject(obj)
        // 48: a result frame
        sendFrame(
            48,
            encode(data),
        )
    }

    companion object {
        const val MAX_MESSAGE: Int = 1048576

        fun encode(obj: JsonObject): ByteArray = obj.toString().toByteArray(Charsets.UTF_8)

        /** Ends the session in the background: a goodbye is sent first, then the session is closed. */
        fun startCloser(session: SecureSession) {
            val bye = Thread(
                { runCatching { PairingProtocol.sendErrorQuietly(session.channel, PairingFailure.CLOSED) } },
                "zaldavia-pair-bye",
            )
            bye.isDaemon = true
            // The runCatching calls around the goodbye and the join let close run even if sending
            // fails or the wait is interrupted.
            val signal = Thread(
                {
                    bye.start()
                    runCatching { bye.join() }
                    session.close()
                },
                "zaldavia-pair-end",
            )
            signal.isDaemon = true
            signal.start()
        }

        /**
         * Reads big-endian: bytes 00 00 01 02 give 258, and a first byte of 0x80 or more gives a
         * negative result.
         */
        fun readInt32(bytes: ByteArray): Int =
            (bytes[0].toInt() and 0xFF shl 24) or
                (bytes[1].toInt() and 0xFF shl 16) or
                (bytes[2].toInt() and 0xFF shl 8) or
                (bytes[3].toInt() and 0xFF)
    }
}
