/*
 * Starts the first read of a pairing on its own daemon thread as soon as a session is built.
 * Callers can wait for that frame, poll it for an error frame from the other side, or refuse the
 * pairing. The read itself is PairingStep step 0. Its frame, or its failure, settles initFuture,
 * which awaitFrame, pollError and resultFuture all read.
 */
package app.pairing

import java.util.concurrent.CompletableFuture
import java.util.concurrent.Executor
import java.util.concurrent.TimeUnit
import java.util.function.Supplier
import prompt.PairingPrompt

class PairingSession(
    val owner: PairingRole,
    val channel: PairingChannel,
    val keys: PairingPrompt,
    val pairingCode: String,
) {
    /**
     * Constructor properties are assigned before this initializer, so the background step can
     * already read channel. Each session starts one new daemon thread here.
     */
    val initFuture: CompletableFuture<Pair<Byte, ByteArray>> =
        CompletableFuture.supplyAsync(
            Supplier {
                @Suppress("UNCHECKED_CAST")
                PairingStep(this, 0)() as Pair<Byte, ByteArray>
            },
            Executor { task -> Thread(task).apply { isDaemon = true }.start() },
        )

    val resultFuture: CompletableFuture<Pair<Byte, ByteArray>> = initFuture
        .handle { frame, error ->
            if (error == null) {
                CompletableFuture.completedFuture(frame)
            } else {
                CompletableFuture.failedFuture<Pair<Byte, ByteArray>>(error)
            }
        }
        .thenCompose { it }

    fun awaitFrame(): Pair<Byte, ByteArray> {
        try {
            // Waits at most five minutes; a timeout or a failed read goes through toPairingError.
            return initFuture.get(5, TimeUnit.MINUTES)
        } catch (ex: Exception) {
            throw PairingProtocol.toPairingError(ex)
        }
    }

    fun pollError(waitMs: Long): PairingException? {
        val frame = try {
            // Zero means no waiting: getNow returns null while the read is still running.
            if (waitMs == 0L) {
                initFuture.getNow(null)
            } else {
                initFuture.get(
                    waitMs,
                    TimeUnit.MILLISECONDS,
                )
            }
        } catch (ex: Exception) {
            // Timeouts and read failures both count as no error frame yet.
            null
        }
        if (frame == null) {
            return null
        }
        return errorFrom(frame)
    }

    fun refuse() {
        PairingProtocol.sendErrorQuietly(
            channel,
            PairingFailure.REFUSED,
        )
        keys.onRefused()
        channel.close()
    }

    companion object {
        /** Turns an 'O' frame from the other side into the matching error, or returns null. */
        fun errorFrom(frame: Pair<Byte, ByteArray>): PairingException? {
            if (frame.first != 'O'.code.toByte()) {
                return null
            }
            val code: Byte = frame.second.firstOrNull() ?: 0
            val failure = PairingFailure.fromCode(code)
            return PairingException(
                failure,
                if (failure == PairingFailure.REFUSED) {
                    "the other side said the codes do not match"
                } else {
                    "the other side ended the pairing"
                },
            )
        }
    }
}
