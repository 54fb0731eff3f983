/*
 * Holds an established pairing. Building it starts deriveFuture from ReplySupplier and chains
 * resultFuture after it. Callers then block on awaitResult, peek with pollError, or end the
 * pairing with refuse.
 */
package app.pairing3

import app.adapter.SigningDao
import app.concurrent.TaskExecutor
import app.qrscan.ActionDispatcher
import app.keyring.BiInvoker
import app.settings.MultiFunction
import java.util.concurrent.CompletableFuture
import java.util.concurrent.TimeUnit

class PairingSession(val role: PairRole, val connection: FrameChannel, val keys: SigningDao, val code: String) {
    val deriveFuture: CompletableFuture<Pair<Number, ByteArray>> = CompletableFuture.supplyAsync(ReplySupplier(this), TaskExecutor(1))
    val resultFuture: CompletableFuture<*>

    init {
        val multiFunction = MultiFunction(4)
        val future1 = deriveFuture.handle(BiInvoker(multiFunction, 1)).thenCompose(ActionDispatcher(6)::invoke)
        resultFuture = future1
    }

    @Throws(PairException::class)
    fun awaitResult(): Pair<Number, ByteArray> = try {
        // The 300000 ms wait matches the deadline that deriveSession arms, and every exception is
        // mapped through toPairingError.
        deriveFuture.get(300000L, TimeUnit.MILLISECONDS)
    } catch (e: Exception) {
        throw PairingProtocol.toPairingError(e)
    }

    fun pollError(timeoutMs: Long): PairException? = (try {
        // A timeout of zero means no blocking. An unfinished, failed or timed-out future gives
        // null, and so does a frame that is not type 79.
        if (timeoutMs == 0L) deriveFuture.getNow(null) else deriveFuture.get(timeoutMs, TimeUnit.MILLISECONDS)
    } catch (ignored: Exception) {
        null
    })?.let { toError(it) }

    fun refuse() {
        // The abort is sent before the keys are wiped and the connection is closed. Because
        // sendAbort swallows send errors, the wipe and the close still run.
        PairingProtocol.sendAbort(connection, ErrorCode.REFUSED)
        keys.wipe()
        connection.close()
    }

    companion object {
        fun toError(result: Pair<Number, ByteArray>): PairException? {
            if (result.first.toByte() == 79.toByte()) {
                val payload = result.second
                // When ua.k.O yields null, code 0 is used.
                val byte = ua.k.O(payload) ?: 0.toByte()

                val code = ErrorCode.fromByte(byte)
                return PairException(code, if (code == ErrorCode.REFUSED) "the other side said the codes do not match" else "the other side ended the pairing")
            }
            return null
        }
    }
}
